package com.privolix.android.escapefrombelow;

/**
 * The HUD strip: four 64-unit icons side by side, the slots that Bubble flies into.
 */
public class icon extends Quad {

	public icon() {
		super(256, 64);
	}
}
