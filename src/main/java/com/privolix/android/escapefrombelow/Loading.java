package com.privolix.android.escapefrombelow;

/**
 * The 64 by 64 loading spinner; the renderer turns it about its centre.
 */
public class Loading extends Quad {

	public Loading() {
		super(64, 64);
	}
}
