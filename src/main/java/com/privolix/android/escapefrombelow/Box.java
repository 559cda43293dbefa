package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Flat-colored quad drawn with OpenGL ES 1.x fixed-function calls.
 */
public class Box {
    private final FloatBuffer vertexBuffer;
    private final ShortBuffer drawListBuffer;


    // number of coordinates per vertex in this array
    static final int COORDS_PER_VERTEX = 3;
    static float squareCoords[] = {
            -0.5f,  0.5f, 0.0f,   // top left
            -0.5f, -0.5f, 0.0f,   // bottom left
            0.5f, -0.5f, 0.0f,   // bottom right
            0.5f,  0.5f, 0.0f }; // top right

    private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw vertices

    // Set color with red, green, blue and alpha (opacity) values
    float color[] = { 0.2f, 0.70980394f, 0.8980392f , 1.0f};
    boolean selected = false;

    public Box()
    {
        // initialize vertex byte buffer for shape coordinates
        ByteBuffer bb = ByteBuffer.allocateDirect(squareCoords.length * 4);
        // Native byte order is needed because GL reads the direct buffer's raw bytes.
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(squareCoords);
        vertexBuffer.position(0);

        // initialize byte buffer for the draw list
        ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);
    }


    /**
     * Draws a rectangle with its bottom-left corner at (x, y), w wide and h high, at depth -0.5.
     */
    public void draw(GL10 gl, float x, float y, float w, float h, int in) {
        // Zigzag order (TL, TR, BL, BR) makes the triangle strip form two triangles covering the
        // rectangle.
        float squareCoords[] = {
                x, y+h,  -0.5f,    // top left
                x+w, y+h,   -0.5f,   // top right
                x, y  ,  -0.5f,   // bottom left
                x+w, y  , -0.5f }; // bottom right
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);


        // initialize vertex byte buffer for shape coordinates

        ByteBuffer vbb = ByteBuffer.allocateDirect(squareCoords.length * 4);

        vbb.order(ByteOrder.nativeOrder());

        FloatBuffer vertBuffer = vbb.asFloatBuffer();

        vertBuffer.put(squareCoords);

        vertBuffer.position(0);

        gl.glDisable(GL10.GL_TEXTURE_2D);// plain colored box, no texture
        // Only 0 (red) and 1 (blue) set a color, both half transparent; any other value keeps the
        // last color set on GL.
        switch(in)
        {
            case 0:
                gl.glColor4f(1.0f, 0.0f, 0.0f, 0.5f);

                break;
            case 1:
                gl.glColor4f(0.0f, 0.0f, 1.0f, 0.5f);


                break;

        }
        gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertBuffer);

        // 12 floats / 3 per vertex = 4 vertices.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, squareCoords.length / COORDS_PER_VERTEX);



        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }
}
