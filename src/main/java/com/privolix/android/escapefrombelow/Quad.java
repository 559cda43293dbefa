package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one textured w by h quad with its lower-left corner at the origin of the current
 * modelview matrix. The renderer's plain images (Logo, Level, Loading, icon, myLogo, Tap) are
 * quads of their own size.
 */
public class Quad {

	final float w;
	final float h;

	Quad(float w, float h) {
		this.w = w;
		this.h = h;
	}

	public void draw(GL10 gl, int tex) {

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		// Strip order upper-left, upper-right, lower-left, lower-right, as in But.
		float v[] = { 0, h, 0, w, h, 0, 0, 0, 0, w, 0, 0 };
		float t[] = { 0, 0, 1, 0, 0, 1, 1, 1 };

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
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPushMatrix();

		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, buff);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, buff2);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, v.length / 3);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

		gl.glPopMatrix();
		gl.glLoadIdentity();
	}
}
