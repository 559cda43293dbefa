package com.privolix.android.escapefrombelow;

/**
 * The splash drawn over the view while loading.
 */
public class myLogo extends Quad {

	public myLogo() {
		super(512, 1024);
	}
}
