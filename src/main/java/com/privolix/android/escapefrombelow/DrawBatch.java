package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Fixed unit square plus a draw() that uploads caller arrays on every call.
 */
public class DrawBatch 
{
	 // number of coordinates per vertex in this array
    static final int COORDS_PER_VERTEX = 3;
    static float squareCoords[] = {
         -0.5f,  0.5f, 0.0f,   // top left
         -0.5f, -0.5f, 0.0f,   // bottom left
          0.5f, -0.5f, 0.0f,   // bottom right
          0.5f,  0.5f, 0.0f }; // top right

    /**
     * Two triangles, 0-1-2 and 0-2-3, that together cover the square.
     */
    private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw vertices

    private final FloatBuffer vertexBuffer;
    private final ShortBuffer drawListBuffer;

    // Set color with red, green, blue and alpha (opacity) values
    float color[] = { 0.2f, 0.70980392f, 0.89803922f, 1.0f };

    /**
     * Sets up the drawing object data for use in an OpenGL ES context.
     */
    public DrawBatch() 
    {

        // initialize vertex byte buffer for shape coordinates
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (number of coordinate values * 4 bytes per float)
                squareCoords.length * 4);
        // use the device hardware's native byte order
        bb.order(ByteOrder.nativeOrder());

        // create a floating point buffer from the ByteBuffer
        vertexBuffer = bb.asFloatBuffer();
        // add the coordinates to the FloatBuffer
        vertexBuffer.put(squareCoords);
        // set the buffer to read the first coordinate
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
    
    
    float m = 0.0f;
    
    /**
     * Draws verts (x,y,z per vertex) as one triangle strip; texCoords needs 2 floats and colors 4
     * floats per vertex. For example, 18 vertex floats make 6 vertices, needing 12 texture and 24
     * colour floats.
     */
    public void draw(GL10 gl, int texture, float[] verts,float[] texCoords,float[] colors)
    {
    	float[] col = colors;
    	// Fewer than two colour values counts as no colours; opaque white is generated so the
    	// colour array still matches the vertex count.
    	if(colors.length < 2)
    	{
    		// no colors given: plain white for every vertex
    		col = new float[(verts.length / COORDS_PER_VERTEX) * 4];
    		for(int i = 0; i < ((verts.length / COORDS_PER_VERTEX) * 4); i++)
    			col[i] = 1;
    	}
    	
    	gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
	    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    
    	// Direct buffers in native byte order, since GL reads them outside the Java heap; they are
    	// rebuilt on every call.
    	ByteBuffer vbb = ByteBuffer.allocateDirect(verts.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(verts);
		vertexBuffer.position(0);

		ByteBuffer tbb = ByteBuffer.allocateDirect(texCoords.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		FloatBuffer texBuffer = tbb.asFloatBuffer();
		texBuffer.put(texCoords);
		texBuffer.position(0);
		
		ByteBuffer cbb = ByteBuffer.allocateDirect(col.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		FloatBuffer colorBuffer = cbb.asFloatBuffer();
		colorBuffer.put(col);
		colorBuffer.position(0);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);	
		// Texel alpha times vertex alpha sets transparency over what is already drawn.
		gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glPushMatrix();

        gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
        // Vertex count is verts.length / 3; leftover floats are ignored.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, verts.length / COORDS_PER_VERTEX);
		      
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glPopMatrix();
        gl.glPopMatrix();
        // Modelview is left as identity whatever it held before this call.
        gl.glLoadIdentity();
    }
}
