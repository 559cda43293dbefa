/*
 * Draws one tall, textured OpenGL ES 1.x strip whose texture drifts, sways and flickers from frame
 * to frame. When the class loads, static tables are filled for fast sine and cosine lookups in
 * hundredths of a degree and for an octant-based atan2. The constructor sets the phase a and the
 * texture scale from its argument and fills direct buffers for a unit square. Each draw advances
 * a, derives the sway m and the brightness c from it, builds fresh buffers and renders with
 * blending.
 */
package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class PurpleRain {

    private final FloatBuffer vertexBuffer;
    private final ShortBuffer drawListBuffer;
    static final int COORDS_PER_VERTEX = 3;
    static float squareCoords[] = {
            -0.5f,  0.5f, 0.0f,   // top left
            -0.5f, -0.5f, 0.0f,   // bottom left
            0.5f, -0.5f, 0.0f,   // bottom right
            0.5f,  0.5f, 0.0f }; // top right

    private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw vertices
    float[] color = {0.2f, 0.70980394f, 0.8980392f, 1.0f};

    // Sine lookup table in steps of 1/precision degrees
    static final int precision = 100;
    static final int modulus = 360 * precision;
    /**
     * Holds 36000 entries, where index i is sin(i/100 degrees).
     */
    static final float[] sin = new float[modulus];
    static { for (int i=0; i<modulus; i++) sin[i]=(float)Math.sin(i*Math.PI/(180*precision));}


    private static float sinLookup(int x) {
        // Whole turns wrap through modulus, and a negative x uses sin(-x) = -sin(x). For example,
        // x = -9000 returns -sin[9000] = -1.
        return x >= 0 ? sin[x % modulus] : -sin[-x % modulus];
    }

    public static float sin(final float deg) {
        // Adding .5 before the cast rounds to the nearest table step, so 30.004 degrees gives
        // 3000.9, then index 3000, and returns 0.5.
        return sinLookup((int) (deg * precision + .5f));
    }

    public static float cos(final float deg) {
        // Uses cos(d) = sin(d + 90), so 0 degrees reads index 9000 and returns 1.
        return sinLookup((int) ((deg + 90) * precision + .5f));
    }

    // Lookup tables for a fast atan2 approximation, one per octant
    private static final int SIZE = 1024, EZIS = -SIZE;
    private static final float[] ATAN2_TABLE_PPY = new float[SIZE + 1];
    private static final float[] ATAN2_TABLE_PPX = new float[SIZE + 1];
    private static final float[] ATAN2_TABLE_PNY = new float[SIZE + 1];
    private static final float[] ATAN2_TABLE_PNX = new float[SIZE + 1];
    private static final float[] ATAN2_TABLE_NPY = new float[SIZE + 1];
    private static final float[] ATAN2_TABLE_NPX = new float[SIZE + 1];
    private static final float[] ATAN2_TABLE_NNY = new float[SIZE + 1];
    private static final float[] ATAN2_TABLE_NNX = new float[SIZE + 1];
    /**
     * Multiplying by STRETCH and then dividing by PI cancels out, so every table holds plain
     * radians.
     */
    private static final float STRETCH = (float)Math.PI;

    static {
        for (int i = 0; i <= SIZE; i++) {
            // Stores atan(i/1024), which covers ratios 0 to 1, that is angles 0 to PI/4. The other
            // seven tables are shifted or mirrored copies of this one, such as PI/2 minus it when
            // |y| exceeds |x|.
            ATAN2_TABLE_PPY[i] = (float) (StrictMath.atan((float) i / SIZE) * STRETCH / Math.PI);
            ATAN2_TABLE_PPX[i] = STRETCH * .5f - ATAN2_TABLE_PPY[i];
            ATAN2_TABLE_PNY[i] = -ATAN2_TABLE_PPY[i];
            ATAN2_TABLE_PNX[i] = ATAN2_TABLE_PPY[i] - STRETCH * .5f;
            ATAN2_TABLE_NPY[i] = STRETCH - ATAN2_TABLE_PPY[i];
            ATAN2_TABLE_NPX[i] = ATAN2_TABLE_PPY[i] + STRETCH * .5f;
            ATAN2_TABLE_NNY[i] = ATAN2_TABLE_PPY[i] - STRETCH;
            ATAN2_TABLE_NNX[i] = -STRETCH * .5f - ATAN2_TABLE_PPY[i];
        }

    }

    /**
     * The signs of x and y and the larger magnitude pick the octant, so the ratio's absolute value
     * is at most 1. EZIS flips negative ratios so the index stays in 0..1024. For (1, -1), the
     * code reads NPY[1024] = PI - PI/4 = 3PI/4. For (0, 0), the index is NaN, which casts to 0, so
     * the result is 0.
     */
    public static final float atan2(float y, float x) {
        return x >= 0
                ? y >= 0
                ? (x >= y ? ATAN2_TABLE_PPY[(int) (SIZE * y / x + .5)]
                : ATAN2_TABLE_PPX[(int) (SIZE * x / y + .5)])
                : (x >= -y ? ATAN2_TABLE_PNY[(int) (EZIS * y / x + .5)]
                : ATAN2_TABLE_PNX[(int) (EZIS * x / y + .5)])
                : y >= 0
                ? (-x >= y ? ATAN2_TABLE_NPY[(int) (EZIS * y / x + .5)]
                : ATAN2_TABLE_NPX[(int) (EZIS * x / y + .5)])
                : (x <= y ? ATAN2_TABLE_NNY[(int) (SIZE * y / x + .5)]
                : ATAN2_TABLE_NNX[(int) (SIZE * x / y + .5)]);
    }

    /**
     * Holds the horizontal texture offset, recomputed on every draw.
     */
    float m;
    // system vars
    float sine;
    /**
     * Holds the phase. Each draw adds 0.0005 to it, or subtracts 0.00085 when inverted is set. It
     * drives the scroll, the sway and the brightness.
     */
    float a;
    float scroll;
    double timesmorz;
    float scale;
    Random rand;
    float maxang, n_osc;
    boolean inverted;


    public PurpleRain(float bpi) {

        m=0;
        sine=0;
        scroll=0;
        rand = new Random();
        a=rand.nextFloat();
        timesmorz=.92;
        maxang=.5f;
        n_osc=1f;
        scale=rand.nextFloat()*3;
        inverted=false;

        // Both assignments replace the random values set above.
        a=bpi;
        scale=bpi;


        // initialize vertex byte buffer for shape coordinates
        ByteBuffer bb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                        squareCoords.length * 4);
        // OpenGL reads the buffer memory directly, so the buffer must use the device's native byte
        // order.
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(squareCoords);
        // Resets the position so that reading starts at the first coordinate.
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


    public void draw(GL10 gl, int texId) {
        // Converting 3a radians to degrees means the sway repeats every 2PI/3 of a, which is about
        // 4189 draws at 0.0005 per draw.
        m = sin((float)Math.toDegrees(a*(3)));
        if(inverted) {
            a -= 0.00085f;
        }
        else {
            a = (float) (a + 0.0005);
        }
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glPushMatrix();
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

        // Lists the vertices in strip order: top-left, top-right, bottom-left, bottom-right. The
        // strip is 512 wide and 102400 tall.
        float[] rayCoords = {
                0.0f, 512 * 200, 0.0f,
                512, 512 * 200, 0.0f,
                0.0f, 0.0f, 0.0f,
                512, 0.0f, 0.0f};


        // u spans m to m+scale. v starts at -1.25a and spans 200*scale, so the texture shifts by
        // 0.000625 per forward draw.
        float[] txr  = { m,(-a*1.25f), 1*scale+m,
                (-a*1.25f), m, 200*scale + (-a*1.25f),
                1*scale+m, 200*scale + (-a*1.25f)};

        // The vertex buffer
        ByteBuffer vbb = ByteBuffer.allocateDirect(rayCoords.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer rayBuffer = vbb.asFloatBuffer();
        rayBuffer.put(rayCoords);
        rayBuffer.position(0);

        // The texture buffer
        ByteBuffer tbb = ByteBuffer.allocateDirect(txr.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        FloatBuffer texBuffer = tbb.asFloatBuffer();
        texBuffer.put(txr);
        texBuffer.position(0);


        // The result lies between -0.25 and 0.35. When |sin| = 1, the value 0.75 is capped to
        // 0.35. When |sin| = 0.1, the value is -0.15.
        float c = Math.min((Math.abs(sin((float)Math.toDegrees(a * (12)))) - .25f), .35f);
        gl.glColor4f(c,c,c,.25f);
        // Bind texture to fill.
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texId);
        // Enable blending
        gl.glEnable(GL10.GL_BLEND);
        // Adds the source color and scales the destination by one minus that color, which
        // brightens what lies underneath.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_COLOR);
        gl.glPushMatrix();
        // Point to our buffers
        gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, rayBuffer);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);

        // Draw the vertices as triangle strip
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, rayCoords.length / COORDS_PER_VERTEX);

        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        // The two pops match the pushes made before the client states were enabled and before the
        // pointer setup, which keeps the matrix stack balanced.
        gl.glPopMatrix();
        gl.glPopMatrix();
        // Leaves the modelview matrix at identity for whatever is drawn next.
        gl.glLoadIdentity();

    }
}
