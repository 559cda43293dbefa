/*
 * Animates and draws a single textured sprite with OpenGL ES 1.x. The constructor fills state 0
 * with a six-frame cycle. Each frame gives a sprite-sheet cell, its size, the sheet grid, a delay
 * and the next frame. update advances the current frame on the uptime clock. draw calls updateVer
 * to turn loc, yoffset2 and the current frame into vertex, texture and colour arrays, copies them
 * into direct buffers and issues one triangle-strip draw. setLoc places the sprite at a random x
 * for a given y, and each draw leaves the modelview matrix reset to identity.
 */
package com.privolix.android.escapefrombelow;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Coin {
	/**
	 * Named animation sequence; updateVer and update read only its frames array.
	 */
	public class State
	{
		private Frame[] frames;
		String name = "";
	}
	/**
	 * One sprite-sheet cell plus its timing, laid out as listed below; vars[4] and vars[5] are
	 * divided into as column and row counts, so they must be non-zero.
	 */
	public class Frame
	{
		float[] vars = {0,0,0,0,0,0,0,0};
		/*
		 * vars[0] = TEXTURE  TOP LEFT		x
		 * vars[1] =		 				y
		 * vars[2] =			width
		 * vars[3] =			  height
		 * 
		 * vars[4] = TEXTURE BOUNDS			x
		 * vars[5] =					y
		 * 
		 * vars[6] =  Frame Delay
		 * vars[7] =  Next Frame
		 * 
		 */
	}
	
	/**
	 * Only states[0] exists, so curState must stay 0.
	 */
	private State[] states;
	/**
	 * Separate frame table of four 200 ms cells on an 8 by 4 grid, cycling 0 to 3.
	 */
	private Frame[] frames;
	
	Random rand = new Random();
	float[] loc; 
	int curState;
	int frame;
	/**
	 * Uptime in milliseconds at which update next advances frame; starting at 0 makes the first
	 * update switch at once.
	 */
	float timems;
	float grav;
	float speed;
	float type;
	boolean dead;
	float xoffset;
	float yoffset;
	float yoffset2;
	boolean up;
	boolean lr;
	boolean ud;
	
	float[] vertices2;
	float[] color2;
	float[] textureCoords2;
	
	public Coin() {
		loc = new float[2];
		loc[0] = 0;
		loc[1] = 0;
		
			vertices2 = new float[]
			{
				0,					0,					0.0f,
				0,					0,					0.0f,
				0,					0,					0.0f,
			
				0,					0,					0.0f,
				};
			
			color2 = new float[]
				{
					0,1,1,color[3],
					0,1,1,color[3],
					0,1,1,color[3],
				
					0,1,1,color[3],
					0,1,1,color[3],
					0,1,1,color[3]
					};
		xoffset = 0;
		yoffset = 0;
		yoffset2 = 0;
		lr = false;
		ud = false;
		up = false;
		frame = 0;
		timems = 0;
		grav = 0;
		speed = 1;
		type = 0;
		dead = false;
		curState = 0;
		// Every state gets eight blank frames, but only 0 to 5 are filled below, so 6 and 7 stay
		// all zero.
		states = new State[1]; 
		for (int a = 0; a < states.length; a++)
		{
			states[a] = new State();
			states[a].frames = new Frame[8];
			for(int b = 0; b < states[a].frames.length; b++)
			{
				states[a].frames[b] = new Frame();
			}
		}
		// State 0 cycles 0, 1, 2, 3, 4, 5 and back to 0 on an 8 by 1 sheet; frames 0 and 3 hold
		// for 175 ms and the rest for 100 ms.
		states[0].frames[0].vars = new float[]
			{
			0,	0,		16,		16,		8,		1,		175,	1
			};
		states[0].frames[1].vars = new float[]
			{
			1,	0,		16,		16,		8,		1,		100,	2
			};
		states[0].frames[2].vars = new float[]
			{
			2,	0,		16,		16,		8,		1,		100,	3
			};
		states[0].frames[3].vars = new float[]
			{
			3,	0,		16,		16,		8,		1,		175,	4
			};
		states[0].frames[4].vars = new float[]
			{
			4,	0,		16,		16,		8,		1,		100,	5
			};
		// The negative width swaps the quad's left and right edges, so cell 1 is drawn mirrored as
		// the last step of the cycle.
		states[0].frames[5].vars = new float[]
			{
			1,	0,		-16,	16,		8,		1,		100,	0
			};
		
		frames = new Frame[14];
		for(int f = 0; f < frames.length; f++)
		{
			frames[f] = new Frame();
		}
		frames[0].vars = new float[]		//Coin Frame 0
			{
			0,	0,		16,		32,		8,		4,		200,	1
			};
		frames[1].vars = new float[]		//Coin Frame 1
			{
			1,	0,		16,		32,		8,		4,		200,	2
			};
		frames[2].vars = new float[]		//Coin Frame 2
			{
			2,	1,		16,		32,		8,		4,		200,	3
			};
		frames[3].vars = new float[]		//Coin Frame 3
			{
			3,	1,		16,		32,		8,		4,		200,	0
			};
		
		
		//Initialize buffers for Square 
		ByteBuffer bb = ByteBuffer.allocateDirect(squareCoords.length * 4);
		// Native byte order is needed because GL reads the direct buffer's raw bytes.
		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(squareCoords);
		vertexBuffer.position(0);
		
		ByteBuffer dlb = ByteBuffer.allocateDirect(drawOrder.length * 2);
		dlb.order(ByteOrder.nativeOrder());
		drawListBuffer = dlb.asShortBuffer();
		drawListBuffer.put(drawOrder);
		drawListBuffer.position(0);
	}
	
	static float[] squareCoords = {
		-0.5f,  0.5f, 0.0f, //Front
		-0.5f, -0.5f, 0.0f,
		 0.5f, -0.5f, 0.0f,
		 0.5f,  0.5f, 0.0f};
	
	// number of coordinates per vertex
	static final int COORDS_PER_VERTEX = 3;

	private final FloatBuffer vertexBuffer;
	private final ShortBuffer drawListBuffer;

	private final short drawOrder[] =		// order to draw vertices
	{
		  0, 1,   2,
		  0, 2,   3};
	
	float[] color = {1.0f, 1.0f, 1.0f, 1.0f};
	
	/**
	 * Returns the chosen x so the caller can use it without reading loc.
	 */
	public float setLoc(float y)
	{
		float min = 0;
		float max = 512;
		if(min < 0)
		{
			min = 0;
		}
		if(max > 512)
		{
			max = 512;
		}
		// x is random in [0, 512). y is the given value, since the range y-y is zero.
		loc = new float[]
			{
				rand.nextFloat()*(max-min)+min,
				rand.nextFloat()*(y-y)+y
			};
		return loc[0];
		
	}
	public void setSpeed(float sp)
	{
		speed = sp;
	}
	/**
	 * The quad is vars[2]*2 wide and centred on loc[0], and vars[3]*2 tall, rising from
	 * loc[1]+yoffset2. For a 16 by 16 frame that spans loc[0]-16 to loc[0]+16 and is 32 units
	 * high. The first and last vertices repeat their neighbours, so the six-vertex strip forms two
	 * zero-area triangles around the two real ones.
	 */
	public void updateVer()
	{	
		vertices2 = new float[]
		{
			loc[0]+-(states[curState].frames[frame].vars[2]*2)*0.5f,	loc[1]+yoffset2+states[curState].frames[frame].vars[3]*2,					0.0f,
			loc[0]+-(states[curState].frames[frame].vars[2]*2)*0.5f,	loc[1]+yoffset2+states[curState].frames[frame].vars[3]*2,					0.0f,
			loc[0]+states[curState].frames[frame].vars[2]*2*0.5f,		loc[1]+yoffset2+states[curState].frames[frame].vars[3]*2,					0.0f,
		
			loc[0]+-(states[curState].frames[frame].vars[2]*2)*0.5f,	loc[1]+yoffset2+0,					0.0f,
			loc[0]+states[curState].frames[frame].vars[2]*2*0.5f,		loc[1]+yoffset2+0,					0.0f,
			loc[0]+states[curState].frames[frame].vars[2]*2*0.5f,		loc[1]+yoffset2+0,					0.0f,
			};
		// Setting up negates every u coordinate, which mirrors the sampled cell.
		float mirr = 1;
		if(up)
		{
			mirr = -1;
		}
		// S, T (or X, Y)
		textureCoords2 = new float[]
			{
					0, 0,
					(mirr*(states[curState].frames[frame].vars[0]*(1/states[curState].frames[frame].vars[4]))), (states[curState].frames[frame].vars[1]*(1/states[curState].frames[frame].vars[5])),
					(mirr*(states[curState].frames[frame].vars[0]*(1/states[curState].frames[frame].vars[4])+1/(states[curState].frames[frame].vars[4]))), (states[curState].frames[frame].vars[1]*(1/states[curState].frames[frame].vars[5])),
					(mirr*(states[curState].frames[frame].vars[0]*(1/states[curState].frames[frame].vars[4]))), (states[curState].frames[frame].vars[1]*(1/states[curState].frames[frame].vars[5]))+1/(states[curState].frames[frame].vars[5]),
					(mirr*(states[curState].frames[frame].vars[0]*(1/states[curState].frames[frame].vars[4])+1/(states[curState].frames[frame].vars[4]))), (states[curState].frames[frame].vars[1]*(1/states[curState].frames[frame].vars[5]))+1/(states[curState].frames[frame].vars[5]),
					0, 0
			};
		if(dead)
		{
			switch((int)type)				// alpha depends on the death type
			{
			case 0:
				color[3] = 1;
				break;
			case 1:
				color[3] = 0;
				break;
			// Alpha drops by 0.03 on each updateVer call with no lower bound.
			case 2:					// fade out gradually
				color[3]-=0.03f;
				break;
			}
		}
		// color2 carries the alpha chosen above, but draw builds its own colour array.
		color2 = new float[]
		{
				 	1, 1, 1, color[3],
				 	1, 1, 1, color[3],
				 	1, 1, 1, color[3],
				 
				 	1, 1, 1, color[3],
				 	1, 1, 1, color[3],
				 	1, 1, 1, color[3]
				};
	}
	
	//This is whatever I want to update it for other than just using it as a renderer
	public void update(float x)
	{
		// Advances at most one frame per call. The successor comes from the old frame's vars[7],
		// and the new frame's vars[6] sets the next deadline: from frame 0, frame becomes 1 and
		// timems becomes now plus 100.
		if(SystemClock.uptimeMillis() > timems)
		{
			frame = (int) states[curState].frames[frame].vars[7];
			timems = SystemClock.uptimeMillis()+states[curState].frames[frame].vars[6];
		}
	}
	
	/**
	 * Needs a current GL10 context; texture is the sprite-sheet id that the frame cells index
	 * into.
	 */
	public void draw(GL10 gl, int texture)
	{
		// Model (View) Matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		
		// Enable textures, colors, vertices
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		
		// Refreshes the arrays first so the buffers below reflect the current frame and loc.
		updateVer();
		
		// New direct buffers are allocated on every call and filled from the arrays updateVer just
		// built.
		ByteBuffer vbb = ByteBuffer.allocateDirect(vertices2.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBuffer2 = vbb.asFloatBuffer();
		vertexBuffer2.put(vertices2);
		vertexBuffer2.position(0);
		
		ByteBuffer tbb = ByteBuffer.allocateDirect(textureCoords2.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		FloatBuffer textureBuffer2 = tbb.asFloatBuffer();
		textureBuffer2.put(textureCoords2);
		textureBuffer2.position(0);
		
		// Alpha is set to 1 here, so the vertex colours drawn are opaque whatever updateVer chose.
		color[3] = 1.0f;
		float[] colors = new float[]
		{
				 	1, 1, 1, color[3],
				 	1, 1, 1, color[3],
				 	1, 1, 1, color[3],
				 
				 	1, 1, 1, color[3],
				 	1, 1, 1, color[3],
				 	1, 1, 1, color[3]
				};
		ByteBuffer cbb = ByteBuffer.allocateDirect(colors.length * 4);
		cbb.order(ByteOrder.nativeOrder());
		FloatBuffer colorBuffer2 = cbb.asFloatBuffer();
		colorBuffer2.put(colors);
		colorBuffer2.position(0);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);			//Enable Texture Mapping
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture); 		//Select The Texture To Map
		// Blending by source alpha lets transparent sheet pixels show what lies behind them.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glPushMatrix();
			
		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer2);
		gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer2);
		// Draws six vertices as one strip, and the repeated vertices yield the two zero-area
		// triangles.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices2.length / COORDS_PER_VERTEX);
		
		// Disable vertices, colors, textures
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		// Two pops match the two pushes above, which keeps the matrix stack balanced.
		gl.glPopMatrix();
		gl.glPopMatrix();
		
		// Reset model matrix
		gl.glLoadIdentity();
		
	}
}
