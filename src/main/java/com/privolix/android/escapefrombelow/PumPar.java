package com.privolix.android.escapefrombelow;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A burst of gravity-affected particles around spawnLoc, drawn as untextured orange quads in one
 * strip.
 */
public class PumPar {
	private final FloatBuffer vertexBuffer;
	private final ShortBuffer drawListBuffer;

	// number of coordinates per vertex in this array
	static final int COORDS_PER_VERTEX = 3;
	static float squareCoords[] = {
		-0.5f, 0.5f, 0.0f, // top left
		-0.5f, -0.5f, 0.0f, // bottom left
		0.5f, -0.5f, 0.0f, // bottom right
		0.5f, 0.5f, 0.0f }; // top right

	private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw vertices

	// Set color with red, green, blue and alpha (opacity) values
	float color[] = { 0.2f, 0.70980394f, 0.8980392f, 1.0f };
	
	float m = 0;
	Random rand = new Random();
	//a list of particles. to be looped through each tick
	ArrayList<Particle> list = new ArrayList<Particle>();
	
	float[] spawnLoc = {0,0};
	
	boolean simulateGravity = true;
	public PumPar(float[] loc)
	{
		// Holds the caller's array, not a copy; particles get their own loc arrays in addPar.
		spawnLoc = loc;
		// initialize vertex byte buffer for shape coordinates
		ByteBuffer bb = ByteBuffer.allocateDirect(// (number of coordinate values * 4 bytes per float)
				squareCoords.length * 4);
		// use the device hardware's native byte order
		bb.order(ByteOrder.nativeOrder());

		// create a floating point buffer from the ByteBuffer
		vertexBuffer = bb.asFloatBuffer();
		// add the coordinates to the FloatBuffer
		vertexBuffer.put(squareCoords);
		// set the buffer to read the first coordinate
		vertexBuffer.position(0);

		// initialize byte buffer for the draw list
		ByteBuffer dlb = ByteBuffer.allocateDirect(// (# of coordinate values * 2 bytes per short)
				drawOrder.length * 2);
		dlb.order(ByteOrder.nativeOrder());
		drawListBuffer = dlb.asShortBuffer();
		drawListBuffer.put(drawOrder);
		drawListBuffer.position(0);
		
		// Eleven particles living 1000 to 1750 ms, rising at [0,1), drifting at [-0.25,0.25), size
		// 4.
		for (int i = 0; i< 11; i++)
		{
			addPar(new float[]{1,1,0,1},1000+rand.nextFloat()*750,spawnLoc,32,rand.nextFloat(),rand.nextFloat()*.5f-.25f,4f);
		}
	}
	
	public void addPar(float[] color, float lifetime, float[] loc, float spawnRange, float vMove, float hMove, float scale)
	{
		//add a new Particle to our list of particles, but adjust the location to somewhere random in the spawnRange
		float adust = rand.nextFloat()*spawnRange-spawnRange*.5f;
		Particle temp = new Particle();
		temp.color = color;
		// Absolute expiry on the uptime clock, in milliseconds.
		temp.life = SystemClock.uptimeMillis()+lifetime;
		temp.loc = new float[]{adust+loc[0],rand.nextFloat()*spawnRange-spawnRange*.5f+loc[1]};
		temp.vMove = vMove;
		temp.hMove = hMove;
		temp.scale = scale;
		
		list.add(temp);
	}
	
	public void updateVer()
	{
		//go through by index, not to cause concurrent exception
		for (int i = 0; i < list.size(); i++)
		{
			Particle temp = list.get(i);
			// At most one expired particle is removed per call, and the loop stops there, so later
			// particles are not advanced on that call.
			if (temp.life < SystemClock.uptimeMillis())
			{
				list.remove(i);
				break;
			}
			else
			{
				//move the particle, and make new vertices
				//also apply gravity
				temp.vMove -= 0.2f;
				temp.loc[0] = temp.loc[0] + temp.hMove;
				temp.loc[1] = temp.loc[1] + temp.vMove;
				temp.rotValue = temp.rotValue + temp.rotSpeed; 
				// Quad of side scale centred on loc. The repeated first and last vertices give
				// zero-area triangles, so quads joined into one strip are not linked by visible
				// triangles.
				temp.ver = new float[]{
						//bottom verticies are based off y=0 and x=0
						temp.loc[0]+-.5f*temp.scale,temp.loc[1]+.5f*temp.scale,0, //tl
						temp.loc[0]+-.5f*temp.scale,temp.loc[1]+.5f*temp.scale,0, //tl
						
						temp.loc[0]+.5f*temp.scale,temp.loc[1]+.5f*temp.scale,0, //tr
						
						temp.loc[0]+-.5f*temp.scale,temp.loc[1]+-.5f*temp.scale,0, //bl
						temp.loc[0]+.5f*temp.scale,temp.loc[1]+-.5f*temp.scale,0, //br
						
						temp.loc[0]+.5f*temp.scale,temp.loc[1]+-.5f*temp.scale,0, //br
				};
				
				temp.tex = new float[]{
						0,0,
						0,0,
						
						1,0,
						
						0,1,
						1,1,
						
						0,0,
				};
				list.set(i, temp);
			}
		}
	}
	
    /**
     * Returns a new array, first then second; called per particle, so building the strip costs
     * time quadratic in particle count.
     */
    public float[] concat(float[] first, float[] second) {
         int firstlength = first.length;
         int secondlength = second.length;
         
         float[] result = new float[firstlength + secondlength];
         System.arraycopy(first, 0, result, 0, firstlength);
         System.arraycopy(second, 0, result, firstlength, secondlength);
         
         return result;
    }
	
	public void draw(GL10 gl, int mTextureID)
	{
		// Nothing to draw; also avoids an empty buffer.
		if (list.size() == 0)
			return;
		float[] vertices2 = {};
		float[] textureCoords2 = {};
		//go through the list and add to arrays
		for (int i = 0; i< list.size(); i++)
		{
			Particle temp = list.get(i);
			// Uses whatever vertices the last updateVer left on each particle.
			vertices2 = concat(vertices2, temp.ver);
			textureCoords2 = concat(textureCoords2, temp.tex);
		}

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		
		gl.glPushMatrix();
		
		// Enabled the vertices buffer for writing and to be used during
		// rendering.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		// initialize vertex byte buffer for shape coordinates
		ByteBuffer bb = ByteBuffer.allocateDirect(// (number of coordinate values * 4 bytes per float)
				vertices2.length * 4);
		// use the device hardware's native byte order
		bb.order(ByteOrder.nativeOrder());

		// create a floating point buffer from the ByteBuffer
		FloatBuffer pVertexBuffer = bb.asFloatBuffer();
		// add the coordinates to the FloatBuffer
		pVertexBuffer.put(vertices2);
		// set the buffer to read the first coordinate
		pVertexBuffer.position(0);

		//particles are drawn untextured
		gl.glDisable(GL10.GL_TEXTURE_2D);

		// One fixed colour for all particles; per-particle color is not applied.
		gl.glColor4f(1,.5f,0,1);//orange
		
		//vertex buffer now
		gl.glPushMatrix();			
			// Point to our vertex buffer
			gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, pVertexBuffer);
			// Draw the vertices as triangle strip
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices2.length / COORDS_PER_VERTEX);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		
		gl.glPopMatrix();	
		gl.glPopMatrix();
		
		gl.glLoadIdentity();
	}
}
