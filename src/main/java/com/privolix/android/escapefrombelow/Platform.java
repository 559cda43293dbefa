package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured platform quad placed at loc, shaken by small random offsets while falling, dropped
 * once touched while falling, and bounced between x 0 and 512 while moving.
 */
public class Platform {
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
	
	float scale = 1;
	float[] loc = {0,0}; 
	/**
	 * Matches what resetColl gives at scale 1.
	 */
	float[] coll = {324,80};
	boolean moving = false;
	boolean falling = false;
	boolean lr = false; //true while moving right
	float speed = 1;
	
	boolean drop = false; //if drop has been tapped.
	float falVel = 0;
	
	float[] vertices2 = {};
	float[] textureCoords2 = {};
	float[] collver = {};
	
	float xoffset = 0;
	float yoffset = 0;
	
	int skip = 0;

	Random rand = new Random();
	
	public Platform()
	{
		// Each platform starts moving in a random direction.
		lr = rand.nextBoolean();
		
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
	}
	
	public void setScale(float sc)
	{
		scale = sc;
	}

	public void resetColl()
	{
		// Collision size scales with the platform; at scale 0.5 this gives 162 by 40.
		float xo = 324*scale;
		float yo = 80*scale;
		coll = new float[]{xo,yo};
	}
	public float[] getColl()
	{
		float x,y;
		// Collision corner sits 96 by 268 scaled units from loc, plus the current shake offsets;
		// at scale 1 and loc (100,0) with no shake, this is (196,268).
		x = xoffset+loc[0]+96*scale;
		y = yoffset+loc[1]+268*scale;
			
		return new float[]{x,y};
	}
	
	/**
	 * x is picked within 350 of xa, clamped to 0..512; for xa 100 the range is 0..450. y always
	 * comes out as ya. Returns the chosen x.
	 */
	public float setLoc(float ya, float xa)
	{
		int rangex = 350;
		float minx = xa-rangex;
		float maxx = xa+rangex;
		if (minx < 0)
		{
			minx = 0;
		}
		if (maxx > 512)
		{
			maxx = 512;
		}
		loc = new float[]{rand.nextFloat()*(maxx-minx)+minx,rand.nextFloat()*(ya-ya)+ya};		
		
		return loc[0];
	}
	
	public void setSpeed(float s)
	{
		speed = s;
	}
	
	public void touched()
	{
		if (falling)
			drop = true;
	}
	
	public void updateVer()
	{
		//make it a square around the location
		vertices2 = new float[]{
				//bottom verticies are based off y=0 and x=0
				loc[0]+xoffset+-256*scale,loc[1]+yoffset+512*scale,0, //top left 0
				//need twice for rect triangles
				loc[0]+xoffset+-256*scale,loc[1]+yoffset+512*scale,0, //top left 0
				
				loc[0]+xoffset+256*scale,loc[1]+yoffset+512*scale,0, //top right 1
				
				loc[0]+xoffset+-256*scale,loc[1]+yoffset+0,0, //bot left 2
				//need twice for rect triangles
				loc[0]+xoffset+256*scale,loc[1]+yoffset+0,0, //bot right  3
				
				loc[0]+xoffset+256*scale,loc[1]+yoffset+0,0, //bot right  3
		};
		// One pair per vertex, kept in step with vertices2. The last pair differs from its twin,
		// but it only touches a zero-area triangle.
		textureCoords2 = new float[]{
				0,0,
				0,0,
	
				1,0,
	
				0,1,
				1,1,
				
				0,0,

		};
	}
	public void update(float pTimeSeconds)
	{
		prevX = loc[0]+xoffset;
		// While falling, new offsets in [-1,1) are drawn every sixth call. When not falling, the
		// offsets are held at zero.
		if (this.falling && skip > 4)
		{
			xoffset = rand.nextFloat()*2-1;
			yoffset = rand.nextFloat()*2-1;
			skip = 0;
		}
		else if (falling)
		{
			skip++;
		}
		else
		{
			xoffset = 0;
			yoffset = 0;
		}
		
		if (drop)
		{
			//just drop it down.
			falVel -= .15f;
			loc[1] += falVel;
			
		}
		if (moving)
		{
			if (lr)
			{
				// Each tick moves speed*0.06 per unit of pTimeSeconds; at speed 1 and 16, that is
				// 0.96.
				loc[0] = loc[0] + (speed*60*.001f)*pTimeSeconds;
			}
			else
			{
				loc[0] = loc[0] - (speed*60*.001f)*pTimeSeconds;
			}
			// Direction flips only after crossing an edge, so loc[0] can overshoot 0 or 512 by one
			// step.
			if (loc[0]> 512)
				lr = false;
			if (loc[0] < 0)
				lr = true;
		}
	}
	float prevX;
	
	/**
	 * Encapsulates the OpenGL ES instructions for drawing this shape.
	 * 
	 * @param gl
	 *            - The OpenGL ES context in which to draw
	 */
	public void draw(GL10 gl, int mTextureID, float scale)
	{
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		
		gl.glPushMatrix();
		
		// Enabled the vertices buffer for writing and to be used during
		// rendering.
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Vertices move each frame, so their buffers are rebuilt on every draw.
		updateVer(); //need to update our verticies and anything.
		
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
		
		ByteBuffer byteBuf1 = ByteBuffer.allocateDirect(textureCoords2.length * 4);
		byteBuf1.order(ByteOrder.nativeOrder());
		FloatBuffer mTextureBuffer = byteBuf1.asFloatBuffer();
		mTextureBuffer.put(textureCoords2);
		mTextureBuffer.position(0);

		// A white tint keeps the texture's colours. Half alpha while falling, which the blend
		// function below turns into see-through.
		gl.glColor4f(1,1,1,1);//transparency for alpha blending
		if (falling)
			gl.glColor4f(1,1,1,.5f);//transparency for alpha blending
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		//bind to our texture
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		//vertex buffer now
		gl.glPushMatrix();			
			// Point to our vertex buffer
			gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, pVertexBuffer);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTextureBuffer);
			// Draw the vertices as triangle strip
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices2.length / COORDS_PER_VERTEX);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		gl.glPopMatrix();	
		gl.glPopMatrix();
		
		gl.glLoadIdentity();
	}
}
