package com.privolix.android.escapefrombelow;

import javax.microedition.khronos.opengles.GL10;

/**
 * The 248 by 64 "land here" prompt that the renderer centres over the start platform. It bobs
 * up and down with time; the renderer adds yoffset to its translation.
 */
public class Tap extends Quad {

	float yoffset = 0;
	float sine = 0;

	public Tap() {
		super(248, 64);
	}

	public void draw(GL10 gl, int tex, float timeElapsedInMS) {
		// One bob of 8 units up and down every 2 seconds.
		sine += 0.18f * timeElapsedInMS;
		yoffset = Clouds.sin(sine) * 8;
		draw(gl, tex);
	}
}
