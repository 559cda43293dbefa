/*
 * Draws a drifting cloud layer as one textured 512 by 768 quad with OpenGL ES 1.x, and supplies
 * table-based sin, cos and atan2 approximations. Each draw call advances a phase by the elapsed
 * milliseconds; that phase drives a sideways texture drift and a small vertical wobble, and the
 * depth argument becomes the quad's alpha. update increases pos[1] only once go is true. The
 * static tables are filled in static initializers when the class loads, before any method runs.
 */
package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class Clouds {
    static final int COORDS_PER_VERTEX = 3;
    static float squareCoords[] = {
            -0.5f, 0.5f, 0.0f, // top left
            -0.5f,  -0.5f, 0.0f, // bottom left
            0.5f,  -0.5f, 0.0f, // bottom right
            0.5f, 0.5f, 0.0f }; // top right

    private final FloatBuffer vertexBuffer;
    private final ShortBuffer drawListBuffer;
    private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw
		float color[] = { 0.2f, 0.70980392f, 0.89803922f, 1.0f };

	  public Clouds() {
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
	
	static final int modulus = 360;
	static final int precision = 1;
	/**
	 * One entry per whole degree: sin[i] holds the sine of i degrees.
	 */
	static final float sin[] = new float[modulus];

	static {
		for (int i = 0; i < sin.length; i++)
			sin[i] = (float) Math.sin((i * Math.PI) / 180);
	}

	private static float sinLookup(int angle) {
		// Negative angles use sin(-a) = -sin(a), and the modulus keeps every index within 0..359.
		return angle >= 0 ? sin[angle % modulus] : -sin[-angle % modulus];
	}

	public static float sin(float rad) {
		// The argument is in degrees despite its name; adding 0.5 before the cast rounds positive
		// input, so 30.6 reads sin[31].
		return sinLookup((int) (rad * precision + 0.5f));
	}

	public static float cos(float f) {
		// Shifting by 90 degrees gives cosine, so cos(0) reads sin[90] = 1.
		return sinLookup((int) ((f + 90) * precision + 0.5f));
	}

	private final static int SIZE = 1024;
	private final static int EZIS = -SIZE;
	private final static float STRETCH = (float) Math.PI;
	private final static float ATAN2_TABLE_PPY[] = new float[SIZE + 1];
	private final static float ATAN2_TABLE_PPX[] = new float[SIZE + 1];
	private final static float ATAN2_TABLE_PNY[] = new float[SIZE + 1];
	private final static float ATAN2_TABLE_PNX[] = new float[SIZE + 1];
	private final static float ATAN2_TABLE_NPY[] = new float[SIZE + 1];
	private final static float ATAN2_TABLE_NPX[] = new float[SIZE + 1];
	private final static float ATAN2_TABLE_NNY[] = new float[SIZE + 1];
	private final static float ATAN2_TABLE_NNX[] = new float[SIZE + 1];
	static {
		for (int i = 0; i <= SIZE; i++) {
			// STRETCH / PI is 1, so PPY[i] is atan(i/1024), running from 0 to π/4; the other seven
			// tables mirror it into the remaining octants.
			ATAN2_TABLE_PPY[i] = (float) (StrictMath.atan((float) i / SIZE)
					* STRETCH / Math.PI);
			ATAN2_TABLE_PPX[i] = 0.5f * (float) Math.PI - ATAN2_TABLE_PPY[i];
			ATAN2_TABLE_PNY[i] = -ATAN2_TABLE_PPY[i];
			ATAN2_TABLE_PNX[i] = ATAN2_TABLE_PPY[i] - 0.5f * (float) Math.PI;
			ATAN2_TABLE_NPY[i] = (float) Math.PI - ATAN2_TABLE_PPY[i];
			ATAN2_TABLE_NPX[i] = ATAN2_TABLE_PPY[i] + 0.5f * (float) Math.PI;
			ATAN2_TABLE_NNY[i] = ATAN2_TABLE_PPY[i] - (float) Math.PI;
			ATAN2_TABLE_NNX[i] = -0.5f * (float) Math.PI - ATAN2_TABLE_PPY[i];
		}
	}

	// table-based approximation of atan2
	public static final float atan2(float y, float x) {
		// Each branch picks the octant in which the divided ratio has magnitude at most 1, so the
		// index stays within 0..1024; y = x = 1 reads PPY[1024] = π/4. For x = y = 0 the ratio is
		// NaN, which casts to index 0 and returns 0.
		return x >= 0
				? y >= 0
						? x >= y ? ATAN2_TABLE_PPY[(int) (SIZE * y / x + 0.5)]
								: ATAN2_TABLE_PPX[(int) (SIZE * x / y + 0.5)]
						: x >= -y ? ATAN2_TABLE_PNY[(int) (EZIS * y / x + 0.5)]
								: ATAN2_TABLE_PNX[(int) (EZIS * x / y + 0.5)]
				: y >= 0 ? -x >= y ? ATAN2_TABLE_NPY[(int) (EZIS * y / x + 0.5)]
						: ATAN2_TABLE_NPX[(int) (EZIS * x / y + 0.5)]
						: x <= y ? ATAN2_TABLE_NNY[(int) (SIZE * y / x + 0.5)]
								: ATAN2_TABLE_NNX[(int) (SIZE * x / y + 0.5)];
	}

    /**
     * scroll is the horizontal texture offset that draw accumulates.
     */
    float scroll = 0, vscroll=0, max=-256, speed=1.5f;
    float sine = 0;
	float vertices2[] = {
	      0, 0, 0,
	      0, 0, 0,
	      0+0, 0+0, 0,
	      0+0, 0, 0
	};
	public void update(float delta)
	{
		if (go)
			pos[1] += speed*60*.001f*delta;
	}
	
	boolean go = false;
	float[] pos = new float[] {0, -608};
	boolean up=true, right=true;
	public void draw(GL10 gl, int texture, float timeElapsedInMS, float depth)
	{
		// The phase grows by 0.03 per elapsed millisecond and feeds both the drift and the wobble.
		sine += .030000001f*(timeElapsedInMS);
		// Dividing by 75 before reading the result as degrees makes the drift oscillate slowly,
		// and scaling by the frame time keeps its rate independent of frame rate.
		scroll -= .0005f*sin((float) Math.toDegrees(sine / 75))*60*.001f*timeElapsedInMS;

		gl.glMatrixMode(GL11.GL_MODELVIEW);
		gl.glPushMatrix(); 
		gl.glEnableClientState(GL11.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);

		// s is a wobble between about -7 and 7.
		float s = sin((float) Math.toDegrees(sine*.02f))*7;
		
		float t2[] = new float[8];
		
		// The corners are in triangle-strip order (top left, top right, bottom left, bottom
		// right), and all four are shifted by the wobble scaled to this frame.
		vertices2 = new float[12];
		vertices2[0] = 0;
		vertices2[1] = 0+768+s*60*.001f*timeElapsedInMS;
		vertices2[2] = 0;
		vertices2[3] = 512;
		vertices2[4] = 0+768+s*60*.001f*timeElapsedInMS;
		vertices2[5] = 0;
		vertices2[6] = 0;
		vertices2[7] = 0+s*60*.001f*timeElapsedInMS;
		vertices2[8] = 0;
		vertices2[9] = 512;
		vertices2[10] = 0+s*60*.001f*timeElapsedInMS;
		vertices2[11] = 0;

		t2[0] = 0 + scroll;
		t2[1] = 0;

		t2[2] = 1+scroll;
		t2[3] = 0;

		t2[4] = 0 + scroll;
		// v runs to 1.5, so the quad spans one and a half texture heights, while u is offset by
		// scroll.
		t2[5] = 1.5f;

		t2[6] = 1+scroll;
		t2[7] = 1.5f;
		
		
		// GL reads client arrays as native-order floats, so both direct buffers are rebuilt each
		// frame from the fresh arrays.
		ByteBuffer byteBuffer = ByteBuffer.allocateDirect(vertices2.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer buff = byteBuffer.asFloatBuffer();
		buff.put(vertices2);
		buff.position(0);
		
		byteBuffer = ByteBuffer.allocateDirect(t2.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer buff2 = byteBuffer.asFloatBuffer();
		buff2.put(t2);
		buff2.position(0);
		
		// Favor the texture by making it the source color
		gl.glColor4f(1, 1, 1, depth);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glEnable(GL10.GL_BLEND);
		// The alpha set from depth weighs the cloud against what is already drawn: for an opaque
		// texel, depth 0.5 mixes half cloud and half background.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPushMatrix();
		
		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, buff);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buff2);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices2.length/COORDS_PER_VERTEX);
		gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);	
		gl.glDisableClientState(GL11.GL_TEXTURE_COORD_ARRAY);

		// The two pops match the two pushes, and glLoadIdentity then leaves the modelview matrix
		// reset for the next drawer.
		gl.glPopMatrix();
		gl.glPopMatrix();
		gl.glLoadIdentity();
	}
}
