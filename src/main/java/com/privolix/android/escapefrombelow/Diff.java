/*
 * Holds one difficulty's settings, defaulting to Normal with three lives.
 */
package com.privolix.android.escapefrombelow;

public class Diff {
	String name;
	int lives;
	int monDistance;
	float lavaSpeed;
	int grad;
	float mult;
	
	public Diff() 
	{
		name = "Normal";
		lives = 3;
		monDistance = 300;
		lavaSpeed = 1.5f;
		grad = 2500;
		mult = 1.0f;
	}

}
