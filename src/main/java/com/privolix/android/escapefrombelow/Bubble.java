package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Textured quad that grows while gliding toward a slot chosen by type, then marks itself inactive.
 */
public class Bubble {
    // number of coordinates per vertex in this array
    static final int COORDS_PER_VERTEX = 3;
    float m = 0.0f;
    float sine = 0;
    float scroll = 0;
    Random rand = new Random();
    float randomPhase = rand.nextFloat();
    double timesmorz = 0.92;
    float maxang = 0.5f;
    float n_osc = 1;
    float inc;
    float x, y;
    float scale = 0;
    static float squareCoords[] = {
            -0.5f, 0.5f, 0.0f,   // top left
            -0.5f, -0.5f, 0.0f,   // bottom left
            0.5f, -0.5f, 0.0f,   // bottom right
            0.5f, 0.5f, 0.0f}; // top right
    private final FloatBuffer vertexBuffer;
    private final ShortBuffer drawListBuffer;
    private final short drawOrder[] = {0, 1, 2, 0, 2, 3}; // order to draw vertices
    // Set color with red, green, blue and alpha (opacity) values
    float color[] = {0.2f, 0.70980394f, 0.8980392f, 1.0f};
    boolean inverted = false;
    int type = 0;
    boolean active = false;

    public Bubble()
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
    /**
     * Each call moves x and y a fraction of the remaining gap toward the slot center; inc grows
     * every call, so size and speed keep rising.
     */
    public void trans(float startx, float starty, float vel)
    {
        // Slots are 64 wide beside startx, e.g. type 2 targets startx + 160, at starty + 32.
        float t_y = starty + 32;
        float t_x = startx+(type*64 + 32);
        inc+=0.0025f;
        scale = 1+(inc * 4);
        // Scale hits its cap of 2 after 100 calls, when inc is 0.25.
        if(scale >= 2)
        {
            scale = 2;
        }
        // Fraction moved is inc * 0.06 * vel, e.g. 0.015 of the gap at inc 0.25 and vel 1.
        if(x > t_x) {
            x = x - (x - t_x) * inc * 60*0.001f*vel;
        }
        if(x < t_x)
        {
            x = x + (t_x-x) * inc * 60*0.001f * vel;

        }
        if(y > t_y) {
            y = y - (y - t_y) * inc * 60*0.001f * vel;
        }
        if(y < t_y)
        {
            y = y + (t_y-y) * inc * 60*0.001f * vel;

        }
        // Positions are rounded, so arrival only needs x and y within half a pixel of the target,
        // from either side.
        if(Math.round(y) == Math.round(t_y) && Math.round(x) == Math.round(t_x))
        {
            active = false;
        }
    }

    public void draw(GL10 gl, int texture) {
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPushMatrix();




        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        // 32-by-32 quad centered on the current origin, times scale, in strip order TL, TR, BL,
        // BR.
        float[] vertices = {


                -16 * scale, 16 * scale, 0.0f,
                16 * scale, 16 * scale, 0.0f,
                -16 * scale, -16 * scale, 0.0f,
                16 * scale, -16 * scale, 0.0f,


        };

        // The texture holds four side-by-side frames; type picks one, e.g. type 2 spans u 0.5 to
        // 0.75.
        float[] texCoords = {
                0 + (float) (type)/4, 0,
                0.25f + (float) (type)/4, 0,
                0 + (float) (type)/4, 1,

                0.25f + (float) (type)/4, 1,





        };



        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);

        vbb.order(ByteOrder.nativeOrder());

        FloatBuffer vertBuffer = vbb.asFloatBuffer();

        vertBuffer.put(vertices);

        vertBuffer.position(0);

        ByteBuffer tbb = ByteBuffer.allocateDirect(texCoords.length * 4);

        tbb.order(ByteOrder.nativeOrder());

        FloatBuffer texBuffer = tbb.asFloatBuffer();

        texBuffer.put(texCoords);

        texBuffer.position(0);

        gl.glColor4f(1, 1, 1, 1);


        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);

        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        gl.glPushMatrix();
        gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices.length / COORDS_PER_VERTEX);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

        gl.glPopMatrix();
        gl.glPopMatrix();

        gl.glLoadIdentity();


    }
}
