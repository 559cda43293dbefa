package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Draws one 128 by 128 textured quad with its lower-left corner at the origin of the current
 * modelview matrix.
 */
public class But {

	private final FloatBuffer vertexBuffer;
	private final ShortBuffer drawListBuffer;

	// number of coordinates per vertex in this array
	static final int COORDS_PER_VERTEX = 3;
	static float squareCoords[] = { -0.5f, 0.5f, 0.0f, // top left
			-0.5f, -0.5f, 0.0f, // bottom left
			0.5f, -0.5f, 0.0f, // bottom right
			0.5f, 0.5f, 0.0f }; // top right

	private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw
															// vertices

	float color[] = { 0.2f, 0.70980392f, 0.89803922f, 1.0f };

	public But() {
		// initialize vertex byte buffer for shape coordinates
		ByteBuffer bb = ByteBuffer.allocateDirect(squareCoords.length * 4); // (# of coordinate values * 4 bytes per float)
		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(squareCoords);
		vertexBuffer.position(0);

		// initialize byte buffer for the draw list
		ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2); // (# of coordinate values * 2 bytes per short)
		dlb.order(ByteOrder.nativeOrder());
		drawListBuffer = dlb.asShortBuffer();
		drawListBuffer.put(drawOrder);
		drawListBuffer.position(0);
	}

	// mirrors the texture horizontally when set
	boolean l = false;

	public void draw(GL10 gl, int tex) {

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();

		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);

		// move drawn quad to destination
		float v[] = new float[12];
		float t[] = new float[8];

		// Vertices go upper-left, upper-right, lower-left, lower-right, so the triangle strip
		// forms triangles 0-1-2 and 1-2-3. Going round the corners instead would draw a bow-tie.
		v[0] = 0.f;
		v[1] = 128;
		v[2] = 0.f;

		v[3] = 128;
		v[4] = 128;
		v[5] = 0.f;

		v[6] = 0.f;
		v[7] = 0.f + 0.f;
		v[8] = 0.f;

		v[9] = 0.f + 128;
		v[10] = 0.f;
		v[11] = 0.f;

		// calculate texture coords
		t[0] = 0;
		t[1] = 0;

		t[2] = 1;
		t[3] = 0;

		t[4] = 0;
		t[5] = 1;

		t[6] = 1;
		t[7] = 1;

		// Only u is swapped between 0 and 1; v stays the same, so the image flips left to right,
		// never up and down.
		if (l) {
			t[0] = 1;
			t[1] = 0;

			t[2] = 0;
			t[3] = 0;

			t[4] = 1;
			t[5] = 1;

			t[6] = 0;
			t[7] = 1;
		}
		// GL reads the arrays from native memory, so the buffers are direct and in native byte
		// order: 12 floats take 48 bytes.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(v.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer buff = byteBuffer.asFloatBuffer();
		buff.put(v);
		buff.position(0);

		byteBuffer = ByteBuffer.allocateDirect(t.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer buff2 = byteBuffer.asFloatBuffer();
		buff2.put(t);
		buff2.position(0);
		gl.glColor4f(1, 1, 1, 1);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, tex);
		gl.glEnable(GL10.GL_BLEND);
		// The result is src + dst * (1 - src), so black texels leave the background unchanged and
		// bright ones lighten it.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_COLOR);
		gl.glPushMatrix();

		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, buff);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buff2);
		// 12 coordinates / 3 per vertex = 4 strip vertices.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, v.length / COORDS_PER_VERTEX);
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);

		gl.glPopMatrix();
		gl.glPopMatrix();
		gl.glLoadIdentity();
	}
}
