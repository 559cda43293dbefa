/*
 * Holds one particle's state for ParSystem: position, per-update movement, size and expiry
 * deadline in uptime milliseconds, plus the vertex and texture arrays that updateVer fills and
 * draw joins.
 */
package com.privolix.android.escapefrombelow;

public class Particle {
	float[] loc;
	float[] color;
	float vMove;
	float hMove;
	float scale;
	float rotSpeed;
	float rotValue;
	float life;
	int[][] frames;
	float[] ver;
	float[] tex;
	float[] col;
	
	public Particle(){
		this.loc = new float[]{0,0};
		this.color = new float[]{1,1,1,1};
		this.vMove = 1;
		this.hMove = 0;
		this.scale = 10;
		this.rotSpeed = 0;
		this.rotValue = 0;
		this.life = 0;
		this.frames = new int[][]{{0,0,1}};
		
		
		this.ver = new float[]{};
		this.tex = new float[]{};
		this.col = new float[]{};
	}

}
