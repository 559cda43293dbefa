package com.privolix.android.escapefrombelow;

/**
 * A 512-wide background layer, scrolled by the renderer at its own rate.
 */
public class Level extends Quad {

	public Level() {
		super(512, 1024);
	}
}
