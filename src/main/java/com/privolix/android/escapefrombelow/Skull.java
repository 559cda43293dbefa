/*
 * A sprite that patrols horizontally across x from 0 to 512, bobs up and down, steps through a
 * looping animation on a clock timer, and falls or changes opacity once dead. update moves it and
 * advances the animation frame. draw calls updateVer to rebuild the quad, texture and alpha values
 * from the current frame's vars, copies them into direct native-order buffers and renders them
 * with blending. The constructor picks the facing, start frame and type at random; type selects
 * the sprite-sheet row and how death looks.
 */
package com.privolix.android.escapefrombelow;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Skull {

	private final FloatBuffer vertexBuffer;
	private final ShortBuffer drawListBuffer;
	private State[] states;
	private Frame[] frames;

	public class State {
		String name = "";
		private Frame[] frames;
	}

	/**
	 * Index 0 and 1 of vars pick the cell column and row, 4 and 5 give the sheet's grid size, 2
	 * and 3 are halved width and height (doubled in updateVer), 6 is the hold time in milliseconds
	 * and 7 is the index of the next frame.
	 */
	public class Frame {
		float[] vars = { 0, 0, 0, 0, 0, 0, 0, 0 }; // x,y,width,height,framesx,framesy,ms,nextframe
	}

	static final int COORDS_PER_VERTEX = 3;
	static float squareCoords[] = { -0.5f, 0.5f, 0.0f, // top left
			-0.5f, -0.5f, 0.0f, // bottom left
			0.5f, -0.5f, 0.0f, // bottom right
			0.5f, 0.5f, 0.0f }; // top right

	private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw

	float[] vertices2 = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	float[] textureCoords2;

	float color[] = { 1.0f, 1.0f, 1.0f, 1.0f };
	float[] color2 = new float[] { 0.f, 1.f, 1.f, color[3], 0.f, 1.f, 1.f,
			color[3], 0.f, 1.f, 1.f, color[3], 0.f, 1.f, 1.f, color[3],
			0.f, 1.f, 1.f, color[3], 0.f, 1.f, 1.f, color[3] };

	float[] loc = { 0, 0 };

	float xoffset = 0;

	float yoffset2 = 0;

	boolean lr = false;

	boolean ud = false;

	float yoffset = 0;

	boolean up = true;

	int frame = 0;

	float timems = 0;

	boolean dead = false;

	float grav = 0;

	float speed = 1;

	Random rand = new Random();

	float type = 0;

	int curState = 0;

	public Skull() {
		up = rand.nextBoolean();
		frame = rand.nextInt(4);
		// nextInt(5) yields 0 to 4, and 3 and 4 fold to 0, so type 0 comes up three times in five
		// while types 1 and 2 come up once each.
		type = rand.nextInt(5);
		if (type > 2) {
			type = 0;
		}

		states = new State[1];
		for (int i = 0; i < states.length; i++) {
			states[i] = new State();
			states[i].frames = new Frame[8];
			for (int j = 0; j < states[i].frames.length; j++) {
				states[i].frames[j] = new Frame();
			}
		}
		// Frames 0 to 3 loop as 0→1→2→3→0 with 150 ms each. Since the constructor starts at 0 to 3
		// and the chain stays there, the default frames 4 to 7 are never reached.
		states[0].frames[0].vars = new float[] { 0, type, 32, 16, 4, 4, 150, 1 };
		states[0].frames[1].vars = new float[] { 1, type, 32, 16, 4, 4, 150, 2 };
		states[0].frames[2].vars = new float[] { 2, type, 32, 16, 4, 4, 150, 3 };
		states[0].frames[3].vars = new float[] { 3, type, 32, 16, 4, 4, 150, 0 };
		frames = new Frame[14];
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new Frame();
		}
		frames[0].vars = new float[] { 0, 1, 16, 32, 8, 4, 200, 1 };
		frames[1].vars = new float[] { 1, 1, 16, 32, 8, 4, 200, 2 };
		frames[2].vars = new float[] { 2, 1, 16, 32, 8, 4, 200, 3 };
		frames[3].vars = new float[] { 3, 1, 16, 32, 8, 4, 200, 0 };

		// initialize vertex byte buffer for shape coordinates
		ByteBuffer bb = ByteBuffer.allocateDirect(
		// (# of coordinate values * 4 bytes per float)
				squareCoords.length * 4);
		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(squareCoords);
		vertexBuffer.position(0);
		// initialize byte buffer for the draw list
		ByteBuffer dlb = ByteBuffer.allocateDirect(
		// (# of coordinate values * 2 bytes per short)
				drawOrder.length * 2);
		dlb.order(ByteOrder.nativeOrder());
		drawListBuffer = dlb.asShortBuffer();
		drawListBuffer.put(drawOrder);
		drawListBuffer.position(0);
	}

	/**
	 * Returns a uniform random x in [0, 512), for example 0.25 gives 128. The y term multiplies by
	 * (y - y), which is zero, so loc[1] is exactly y.
	 */
	public float setLoc(float y) {
		float xstart = 0;
		float xend = 512;
		if (xstart < 0) {
			xstart = 0;
		}
		if (xend > 512) {
			xend = 512;
		}
		loc = new float[] {
				xstart + (xend - xstart) * rand.nextFloat(),
				(y) + (y - y) * rand.nextFloat() };
		return (loc[0]);
	}

	public void setSpeed(float multiplyer) {
		speed = multiplyer;
	}

	public void updateVer() {
		// Six vertices in the order top-left, top-left, top-right, bottom-left, bottom-right,
		// bottom-right. As a triangle strip, the first and last triangles are degenerate and the
		// middle two form the quad. With width 32 and height 16, x spans loc[0]-32 to loc[0]+32
		// and the top sits 32 above loc[1]+yoffset2.
		vertices2 = new float[] {
				// x,y,z pos (2 triangles)
				loc[0] + -(states[curState].frames[frame].vars[2] * 2) * 0.5f,
				loc[1]
						+ yoffset2
						+ (states[curState].frames[frame].vars[3] * 2),
				0.0f,
				loc[0] + -(states[curState].frames[frame].vars[2] * 2) * 0.5f,
				loc[1]
						+ yoffset2
						+ (states[curState].frames[frame].vars[3] * 2),
				0.0f,
				loc[0] + (states[curState].frames[frame].vars[2] * 2) * 0.5f,
				loc[1]
						+ yoffset2
						+ (states[curState].frames[frame].vars[3] * 2),
				0.0f,
				loc[0] + -(states[curState].frames[frame].vars[2] * 2) * 0.5f,
				loc[1] + yoffset2 + 0.f, 0.0f,
				loc[0] + (states[curState].frames[frame].vars[2] * 2) * 0.5f,
				loc[1] + yoffset2 + 0.f, 0.0f,
				loc[0] + (states[curState].frames[frame].vars[2] * 2) * 0.5f,
				loc[1] + yoffset2 + 0.f, 0.0f };
		int mirr = 1;
		// Moving right (up true) negates every u value.
		if (up) {
			mirr = -1;
		}
		// u runs from col/framesx to (col+1)/framesx and v likewise over rows. For column 1 of 4
		// that is 0.25 to 0.5. The (0,0) pairs belong to the duplicated first and last vertices.
		textureCoords2 = new float[] {
				// x,y texturecoords (2 triangles)
				0.0f,
				0.0f,
				mirr
						* (states[curState].frames[frame].vars[0] * (1 / states[curState].frames[frame].vars[4])),
				(states[curState].frames[frame].vars[1] * (1 / states[curState].frames[frame].vars[5])),
				mirr
						* ((states[curState].frames[frame].vars[0] * (1 / states[curState].frames[frame].vars[4]))
						+ (1 / states[curState].frames[frame].vars[4])),
				(states[curState].frames[frame].vars[1] * (1 / states[curState].frames[frame].vars[5])),
				mirr
						* (states[curState].frames[frame].vars[0] * (1 / states[curState].frames[frame].vars[4])),
				(states[curState].frames[frame].vars[1] * (1 / states[curState].frames[frame].vars[5]))
						+ (1 / states[curState].frames[frame].vars[5]),
				mirr
						* ((states[curState].frames[frame].vars[0] * (1 / states[curState].frames[frame].vars[4]))
						+ (1 / states[curState].frames[frame].vars[4])),
				(states[curState].frames[frame].vars[1] * (1 / states[curState].frames[frame].vars[5]))
						+ (1 / states[curState].frames[frame].vars[5]),
				0.0f, 0.0f };
		if (dead) {
			switch ((int)type) {
			case 0:
				color[3] = 1f;
				break;
			case 1:
				color[3] = 0f;
				break;
			case 2:
				color[3] -= .03f;
				break;
			}
		}
		color2 = new float[] { 1.f, 1.f, 1.f, color[3], 1.f, 1.f, 1.f,
				color[3], 1.f, 1.f, 1.f, color[3], 1.f, 1.f, 1.f, color[3],
				1.f, 1.f, 1.f, color[3], 1.f, 1.f, 1.f, color[3] };

	}

	public void update(float time) {
		if (!dead) {
			if (up) {
				// Distance is speed*0.06*time, so speed 1 over 16 time units moves 0.96.
				loc[0] += speed * 60 * .001f * time;
			} else {
				loc[0] -= speed * 60 * .001f * time;
			}
		} else {
			if ((int)type != 2) {
				// grav accumulates -0.009*time on every call and is added to y, so the fall
				// accelerates. Type 2 stays in place instead.
				grav = grav + (-0.009000001f * time);
				loc[1] += (grav);
			}
		}
		// Reverses direction at the edges. x can overshoot by one step before it turns.
		if (loc[0] <= 0) {
			up = true;
		}
		if (loc[0] > 512) {
			up = false;
		}
		if (xoffset > 32) {
			lr = false;
		}
		if (xoffset < -32) {
			lr = true;
		}
		// yoffset2 changes by 0.25 per call and turns once it passes ±16, so it bobs between about
		// -16.25 and 16.25.
		if (yoffset2 > 16) {
			ud = false;
		}
		if (yoffset2 < -16) {
			ud = true;
		}
		if (lr) {
			xoffset += 1;
		} else {
			xoffset -= 1;
		}
		if (ud) {
			yoffset2 += .25f;
		} else {
			yoffset2 -= .25f;
		}
		// timems starts at 0, so the first call advances the frame at once.
		if (SystemClock.uptimeMillis() > timems) {
			// The frame index changes before the new deadline is computed, so the delay is the new
			// frame's vars[6].
			frame = (int) states[curState].frames[frame].vars[7];
			timems = SystemClock.uptimeMillis()
					+ states[curState].frames[frame].vars[6];
		}

	}

	/**
	 * t is the texture name bound for this draw. The modelview matrix is pushed twice and popped
	 * twice, then reset to identity.
	 */
	public void draw(GL10 gl, int t, float alpha) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		updateVer();

		ByteBuffer byteBuf = ByteBuffer.allocateDirect(vertices2.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBuffer = byteBuf.asFloatBuffer();
		vertexBuffer.put(vertices2);
		vertexBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(textureCoords2.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		FloatBuffer texCoodBuffer = byteBuf.asFloatBuffer();
		texCoodBuffer.put(textureCoords2);
		texCoodBuffer.position(0);

		// Alpha resets to 0.25 on each call, after updateVer has run. For dead type 2 it therefore
		// comes out as 0.235 on every frame instead of fading further. Type 0 draws opaque and
		// type 1 fully transparent.
		color[3] = .25f;
		
		if (dead) {
			switch ((int)type) {
			case 0:
				color[3] = 1f;
				break;
			case 1:
				color[3] = 0f;
				break;
			case 2:
				color[3] -= .015f;
				break;
			}
		}
		
		// One cyan RGBA entry per vertex for all six vertices.
		float[] col = new float[] { 0.f, 1.f, 1.f, color[3], 0.f, 1.f, 1.f,
				color[3], 0.f, 1.f, 1.f, color[3], 0.f, 1.f, 1.f, color[3],
				0.f, 1.f, 1.f, color[3], 0.f, 1.f, 1.f, color[3] };
		byteBuf = ByteBuffer.allocateDirect(col.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());

		FloatBuffer colorBuf = byteBuf.asFloatBuffer();
		colorBuf.put(col);
		colorBuf.position(0);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, t);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		gl.glPushMatrix();

		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuf);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoodBuffer);

		// 18 floats divided by 3 gives the 6 strip vertices.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices2.length / COORDS_PER_VERTEX);

		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glPopMatrix();
		gl.glPopMatrix();
		gl.glLoadIdentity();
	}
}
