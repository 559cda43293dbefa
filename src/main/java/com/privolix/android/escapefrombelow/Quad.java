package com.privolix.android.escapefrombelow;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws one textured w by h quad with its lower-left corner at the origin of the current
 * modelview matrix: But's 128 by 128 quad, scaled. The renderer's plain images (Logo, Level,
 * Loading, icon, myLogo, Tap) are quads of their own size.
 */
public class Quad extends But {

	final float w;
	final float h;

	Quad(float w, float h) {
		this.w = w;
		this.h = h;
	}

	public void draw(GL10 gl, int tex) {
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glScalef(w / 128, h / 128, 1);
		super.draw(gl, tex);
	}
}
