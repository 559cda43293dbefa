package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class settings{
	static final int COORDS_PER_VERTEX = 3;
    static float squareCoords[] = {
            -0.5f,  0.5f, 0.0f,   // top left
            -0.5f, -0.5f, 0.0f,   // bottom left
            0.5f, -0.5f, 0.0f,   // bottom right
            0.5f,  0.5f, 0.0f }; // top right

    private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw vertices
     private final FloatBuffer vertexBuffer;
    private final ShortBuffer drawListBuffer;


    float scale = 1;

    /**
     * Four vertices of 3 floats take 12 × 4 = 48 bytes, and six short indices take 6 × 2 = 12
     * bytes.
     */
    public settings() {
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



	public void draw(GL10 gl, int imageResource)
	{

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		// The quad is 32 by 64 units, centred on the origin and multiplied by scale, so scale 2
		// puts the corners at x ±32, y ±64. Vertices run top-left, top-right, bottom-left,
		// bottom-right so the triangle strip forms two triangles.
		float[] coords = {
				-16 * scale,
				32 * scale,
				0f,
				16 * scale,
				32 * scale,
				0f,
				-16 * scale,
				-32 * scale,
				0f,
				16 * scale,
				-32 * scale,
				0f };


		// Each pair belongs to the vertex at the same position in coords, so texture row 0 lands
		// on the top edge.
		float texture[] = {
				//Mapping coordinates for the vertices
				0, 0,
				1, 0,
				0, 1,
				1, 1
		};

		//Setup the vertex-array buffer
		ByteBuffer vbb = ByteBuffer.allocateDirect(coords.length * 4);
		// Native byte order lets GL read the floats as written.
		vbb.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(coords);
		// Rewind so GL reads from the first vertex.
		vertexBuffer.position(0);
		
		//Setup the texture-array buffer
		ByteBuffer tbb = ByteBuffer.allocateDirect(texture.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		FloatBuffer textureBuffer = tbb.asFloatBuffer();
		textureBuffer.put(texture);
		textureBuffer.position(0);

		gl.glColor4f(1, 1, 1, 1);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		//Bind our texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, imageResource);

		// Line below allows the image to not have a background
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_COLOR);
		
		gl.glPushMatrix();
		
		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
		// 12 values / 3 per vertex = 4 vertices.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, coords.length / COORDS_PER_VERTEX);
		
		//Disable the client state before leaving
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glPopMatrix();gl.glPopMatrix();gl.glLoadIdentity();

	}
}
