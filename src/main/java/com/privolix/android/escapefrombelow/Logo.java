package com.privolix.android.escapefrombelow;

/**
 * Title, game-over and congratulation images: 256 by 256, which the renderer centres in the
 * 512-wide view.
 */
public class Logo extends Quad {

	public Logo() {
		super(256, 256);
	}
}
