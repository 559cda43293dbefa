/*
 * Models the player: position, horizontal velocity, vertical gravity speed, perk and hurt timers,
 * and a sprite animation picked from a table of states and frames. Input code feeds movement
 * through addVel, setGrav and addGrav, and update then moves the player, expires perks, runs the
 * flicker counters, applies friction and chooses the animation state. draw renders the current
 * frame as a textured quad with GL10 and moves to the next frame when its time is up. update
 * (through setState) and draw both change curState and frame, and setState resets frame to 0 so
 * the index always points at a filled frame of the new state.
 */
package com.privolix.android.escapefrombelow;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Player{
	float[] color = {0.2f, 0.70980392f, 0.898039216f, 1.0f};

	float[] pos = {0, 0};
	/**
	 * Collision box as width and height; update sets the width to 20 on every call.
	 */
	float[] coll = {32,16};
	
	float[] grapcoll = {0, 48, 32, 16};
	
	/**
	 * Vertical speed added to pos[1] in update; its sign and size also choose the jump and fall
	 * states.
	 */
	float gravity = 0;
	float velocity = 0;
	boolean onLand = false;
	int frame = 0;
	/**
	 * Uptime in ms at which draw next moves to another animation frame.
	 */
	float timems = 0;
	float speedMod = 1;
	float sine = 0;
	
	boolean collided = false;
	boolean facingleft = false;
	
	float drag = 1;
	
	int lastPlat = -2;
	boolean on = true;
	/**
	 * One counter shared by the invincibility and hurt flickers, so it advances twice per update
	 * while both are active.
	 */
	int onCount = 0;
	boolean hurt = false;
	
	boolean dJump = false;
	
	boolean sJump = false;
	boolean lGrav = false;
	boolean inv = false;
	boolean powerflash = false;
	
	/**
	 * A count, not a timestamp: addPerk adds 3, and sJump is cleared once it is zero or less.
	 */
	float sJumpEnd = 0;
	float lGravEnd;
	float invEnd = 0;
	float hurtTime;
	
	
	/**
	 * When both r and l are false, update applies friction to velocity.
	 */
	boolean r = false;
	boolean l = false;
	
	//ANIMATION SHIT
	int curState = 0;
	
	public class Frame{
		
		public Frame(){
			vars = new float[] {0,0,0,0,0,0,0,0,0,0};
		}
		
		float[] vars;
	}
	
	public class State{
		
		String name = "";
		private Frame[] frames;
		
	}
	
	/**
	 * Seven states with eight frames each; frames never filled keep all-zero vars, so every frame
	 * target (vars[7]) points at a filled frame. Idle loops 0→1→2→3→0, and each single-frame state
	 * targets itself.
	 */
	private State[] states = new State[7];
	{
		for(int i = 0; i < states.length; i++){
			states[i] = new State();
			states[i].frames = new Frame[8];
			for(int f = 0; f < states[i].frames.length; f++){
				states[i].frames[f] = new Frame();
			}
		}
		//IDLE [0]
		states[0].frames[0].vars = new float[] {0,1,16,32,8,4, 300, 1, 0, 42};
		states[0].frames[1].vars = new float[] {1,1,16,32,8,4, 200, 2, 0, 42};
		states[0].frames[2].vars = new float[] {2,1,16,32,8,4, 300, 3, 0, 42};
		states[0].frames[3].vars = new float[] {3,1,16,32,8,4, 200, 0, 0, 42};
		//WALK [1]
		states[1].frames[0].vars = new float[] {0,0,16,32,8,4, 100, 1, 0, 42};
		states[1].frames[1].vars = new float[] {1,0,16,32,8,4, 100, 2, 0, 42};
		states[1].frames[2].vars = new float[] {2,0,16,32,8,4, 100, 3, 0, 42};
		states[1].frames[3].vars = new float[] {3,0,16,32,8,4, 100, 4, 0, 42};
		states[1].frames[4].vars = new float[] {4,0,16,32,8,4, 100, 5, 0, 42};
		states[1].frames[5].vars = new float[] {5,0,16,32,8,4, 100, 0, 0, 42};
		//Jump [2]
		states[2].frames[0].vars = new float[] {0,2,32,32,4,4, 100, 0, 0, 42};
		//Fall  [3]
		states[3].frames[0].vars = new float[] {1,2,32,32,4,4, 100, 0, 0, 42};
		//Fall  [4]
		states[4].frames[0].vars = new float[] {2,2,32,32,4,4, 100, 0, 0, 42};
		//Land  [5]
		states[5].frames[0].vars = new float[] {3,1,32,32,4,4, 100, 0, 0, 42};
		//Grapple  [6]
		states[6].frames[0].vars = new float[] {0,3,16,32,8,4, 100, 0, 0, 42};
	}
	
	//HAT ANIMATION
	private Frame[] frames = new Frame[14];
	{
		for(int i = 0; i < frames.length; i++){
			frames[i] = new Frame();
		}
		//Default
		frames[0].vars = new float[] {0,1,16,32,8,4, 200, 1};
		frames[1].vars = new float[] {1,1,16,32,8,4, 200, 2};
		frames[2].vars = new float[] {2,1,16,32,8,4, 200, 3};
		frames[3].vars = new float[] {3,1,16,32,8,4, 200, 0};
		
	}
/*	
	vars[0] = spritePosX
	vars[1] = spritePosY
	vars[2] = Width
	vars[3] = Height
	vars[4] = TEX_WIDTH
	vars[5] = TEX_HEIGHT
	vars[6] = Anim Length
	vars[7] = Frame Target
	vars[8] = Hat OffsetX
	vars[9] = Hat OffsetY
*/
	//VERTICES
	static final int COORDS_PER_VERTEX = 3;
	static float squareCoords[] = {
		   -0.5f,  0.5f, 0.0f,   // top left
	       -0.5f, -0.5f, 0.0f,   // bottom left
	       0.5f, -0.5f, 0.0f,   // bottom right
	       0.5f,  0.5f, 0.0f }; // top right
	
	private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw vertices

	private final FloatBuffer vertexBuffer;
	private final ShortBuffer drawListBuffer;
	
	//FUNCTIONS
    float[] GetHatOffset(){
    	
    	// Reads the hat offset (vars[8], vars[9]) of the current frame; every filled frame uses
    	// (0, 42).
    	return new float[]{states[curState].frames[frame].vars[8], states[curState].frames[frame].vars[9]};
    }
    public Player(){
    	//BUFFER SHIT
    	ByteBuffer bb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 4 bytes per float)
                squareCoords.length * 4);
    
	    // GL reads the raw bytes, so they must be in the device's native order.
	    bb.order(ByteOrder.nativeOrder());
	    vertexBuffer = bb.asFloatBuffer();
	    vertexBuffer.put(squareCoords);
	    // Rewinds after put so GL reads from the first coordinate.
	    vertexBuffer.position(0);
	
	    ByteBuffer dlb = ByteBuffer.allocateDirect(
	            // (# of coordinate values * 2 bytes per short)
	            drawOrder.length * 2);
	    dlb.order(ByteOrder.nativeOrder());
	    drawListBuffer = dlb.asShortBuffer();
	    drawListBuffer.put(drawOrder);
	    drawListBuffer.position(0);
    }
    /**
     * Clears perks, double jump and hurt, but leaves position, speeds and animation as they are.
     */
    void reset(){
    	sJump = false;
		lGrav = false;
		inv = false;
		powerflash = false;
		
		sJumpEnd = 0;
		lGravEnd = 0;
		invEnd = 0;
		
		dJump = false;
		hurt = false;
    }
    void setPos(float x, float y){
    	pos[0] = x;
    	pos[1] = y;
    }
    public void addGrav(float f){
    	gravity += f;
    }
    public void setGrav(float f){
    	gravity = f;
    	// Moving downward or jumping with positive gravity means the player has left the ground.
    	if(gravity > 0){
    		onLand = false;
    	}
    }
    /**
     * Ignored while grappling (state 6). The result is clamped to ±5, so 4.5 plus 1 gives 5.
     */
    public void addVel(float f){
    	if(curState != 6){
	    	if(onLand == true){
	    		velocity += f;
	    	}else{
	    		velocity += f;
	    	}
	    	
	    	if(velocity > 5){
	    		velocity = 5;
	    	}
	    	if(velocity < -5){
	    		velocity = -5;
	    	}
    	}
    }
    public void setState(int i){
    	// Changing state restarts at frame 0, because the old frame index may point at an unfilled
    	// frame of the new state (walk frame 5 would land on an all-zero jump frame). Calling
    	// again with the same state leaves the animation running.
    	if(curState != i){
    		curState = i;
    		frame = 0;
    	}
    }
    public void hurt(){
    	// Starts a 2000 ms hurt window, during which update makes the sprite flicker.
    	hurtTime = SystemClock.uptimeMillis() + 2000;
    	hurt = true;
    }
    public void addPerk(int id){
    	switch(id){
    	case 0:
    		lGrav = true;
    		// A perk that is still running is extended from its end, and an expired one starts
    		// from now. With invEnd 3 s ahead, another pickup sets it 13 s ahead.
    		if(lGravEnd < SystemClock.uptimeMillis()){
    			lGravEnd = SystemClock.uptimeMillis() + (10 * 1000);
    		}else{
    			lGravEnd += (10 * 1000);
    		}
    		break;
    	case 1:
    		sJump = true;
    		sJumpEnd += 3;
    		break;
    	case 2:
    		inv = true;
    		if(invEnd < SystemClock.uptimeMillis()){
    			invEnd = SystemClock.uptimeMillis() + (10 * 1000);
    		}else{
    			invEnd += (10 * 1000);
    		}
    		// Makes the hurt flicker run for the whole invincibility.
    		hurtTime = invEnd;
    		break;
    	}
    }
    /**
     * updateRate scales movement by 60 * 0.001, so at 16.67 ms the factor is 1.0 and a velocity of
     * 5 moves 5 units per tick.
     */
    public void update(float updateRate, float[] grapple){
    	if(onLand == true){
    		dJump = false;
    	}
    	if(curState == 0){
    		coll[0] = 20;
    	}else{
    		coll[0] = 20;
    	}
    	
    	//PERKS
    	if(sJumpEnd <= 0){
    		sJump = false;
    	}
    	if(lGravEnd < SystemClock.uptimeMillis()){
    		lGrav = false;
    	}
    	if(invEnd < SystemClock.uptimeMillis()){
    		inv = false;
    		powerflash = false;
    	}else{
    		//flicker if inv
    		if(onCount >=5){
    			if(powerflash){
    			powerflash = false;
    			}else{
    				powerflash = true;
    			}
        		onCount = 0;
        	}else{
        		onCount++;
        	}
    	}
    	
    	
    	//Check if hit and timer
    	if(hurtTime > SystemClock.uptimeMillis()){
    		//flicker if hurt
    		if(onCount >=5){
    			if(on){
    			on = false;
    			}else{
    			on = true;
    			}
        		onCount = 0;
        	}else{
        		onCount++;
        	}
    	}else{
    		hurt = false;
    		on = true;
    	}
    	if(onLand == true){
    		drag = 1;
    	}else{
    		drag = 1;
    	}
    	//Facing direction
    	if(velocity > 0){
    		facingleft = false;
    	}
    	if(velocity < 0){
    		facingleft = true;
    	}
    	
	   // Grappling freezes horizontal movement, but vertical movement still applies.
	   if(curState != 6){
		   pos[0] += (velocity * 60 * 0.001 * updateRate);
	   }
	   pos[1] += (gravity * 60 * 0.001 * updateRate);
	   
	   //STATE CONTROL
	   if(curState != 6){
	   if(gravity == 0 && velocity == 0){
		   setState(0);
	   }
	   if(velocity > 0 || velocity < 0){
		   if(onLand){
		   setState(1);
		   }
	   }
	   }
	   if(gravity > 0.5f){
		   setState(3);
	   }
	   
	   if(gravity >= 4){
		   setState(2);
	   }
	   if(gravity < -1){
		   setState(4);
	   }
	   
	   //RUNNING
	   if(velocity > 0){
		   if(!r && !l){
			   velocity -= (0.15f * drag * 60 * 0.001f * updateRate);
		   }
	   }
	   if(velocity < 0){
		   if(!r && !l){
			   velocity += (0.15f * drag * 60 * 0.001f * updateRate);
		   }
	   }
	   // Snaps small speeds to zero so friction doesn't swing around zero. For example, 0.2 minus
	   // 0.15 gives 0.05, which becomes 0.
	   if(velocity < 0.149f && velocity > -0.149f){
		   velocity = 0;
	   }
	   
    }
    /**
     * Returns a new array of length A.length + B.length, with A's elements followed by B's.
     */
    public float[] concat(float[] A, float[] B) {
	    int aLen = A.length;
	    int bLen = B.length;
	    float[] C= new float[aLen+bLen];
	    System.arraycopy(A, 0, C, 0, aLen);
	    System.arraycopy(B, 0, C, aLen, bLen);
	    return C;
	}
    public void draw(GL10 gl, int tex){
    	sine += 0.5f;
    	gl.glMatrixMode(GL10.GL_MODELVIEW);
    	gl.glPushMatrix();
    	
    	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	        // The quad is vars[2]*2 wide and centred on x, and vars[3]*2 tall rising from y 0. The
	        // vertex order top left, top right, bottom left, bottom right suits GL_TRIANGLE_STRIP.
	        float coord[] = {-(states[curState].frames[frame].vars[2]*2) * 0.5f,   (states[curState].frames[frame].vars[3]*2), 0.0f, // top left (V2)
	                          (states[curState].frames[frame].vars[2]*2)* 0.5f,   (states[curState].frames[frame].vars[3]*2), 0.0f, // top right (V1)
	                        -(states[curState].frames[frame].vars[2]*2) * 0.5f,  0.0f, 0.0f,  // bottom left(V4)
	                          (states[curState].frames[frame].vars[2]*2)* 0.5f,  0.0f, 0.0f}; // bottom right (V3)
	                        
	        // Each texture cell is 1/vars[4] by 1/vars[5] in size, offset by the cell indices. For
	        // idle frame 1 (1,1 on an 8×4 sheet), u runs from 0.125 to 0.25 and v from 0.25 to
	        // 0.5.
	        float UV[] = {(1/states[curState].frames[frame].vars[4])*states[curState].frames[frame].vars[0], (1/states[curState].frames[frame].vars[5])*states[curState].frames[frame].vars[1],
	        		1/states[curState].frames[frame].vars[4]+(1/states[curState].frames[frame].vars[4])*states[curState].frames[frame].vars[0], (1/states[curState].frames[frame].vars[5])*states[curState].frames[frame].vars[1],
	        		(1/states[curState].frames[frame].vars[4])*states[curState].frames[frame].vars[0], 1/states[curState].frames[frame].vars[5]+(1/states[curState].frames[frame].vars[5])*states[curState].frames[frame].vars[1],
	        		1/states[curState].frames[frame].vars[4]+(1/states[curState].frames[frame].vars[4])*states[curState].frames[frame].vars[0], 1/states[curState].frames[frame].vars[5]+(1/states[curState].frames[frame].vars[5])*states[curState].frames[frame].vars[1]	        		
	        };
	        
	        // Six colour rows are given, but only four vertices are drawn, so only the first four
	        // are read.
	        float COLOR[] = {
	        		0f,0f,0f,1f,
	        		0f,0f,0f,1f,
	        		0f,0f,0f,1f,
	        		0f,0f,0f,1f,
	        		0f,0f,0f,1f,
	        		0f,0f,0f,1f
					};
	         
	         // Zero alpha under the SRC_ALPHA blend makes the sprite invisible during a hurt
	         // flicker.
	         if(!on){
	        	 float[] col2 = {
		        		1f,1f,1f,0f,
		        		1f,1f,1f,0f,
		        		1f,1f,1f,0f,
		        		1f,1f,1f,0f,
		        		1f,1f,1f,0f,
		        		1f,1f,1f,0f,
						};
				 COLOR = col2;
	         }
	         // Checked after the hurt colour, so opaque white wins when both flickers are set.
	         if(powerflash){
	        	 float[] col2 = {
		        		1f,1f,1f,1f,
		        		1f,1f,1f,1f,
		        		1f,1f,1f,1f,
		        		1f,1f,1f,1f,
		        		1f,1f,1f,1f,
		        		1f,1f,1f,1f,
						};
				 COLOR = col2;
	         }
	         
	         ByteBuffer byteBuffer = ByteBuffer.allocateDirect(coord.length * 4);
	         byteBuffer.order(ByteOrder.nativeOrder());
	         FloatBuffer coordBuffer = byteBuffer.asFloatBuffer();
	         coordBuffer.put(coord);
	         coordBuffer.position(0);
	 
	         //TEXTURE
	         byteBuffer = ByteBuffer.allocateDirect(UV.length * 4);
	         byteBuffer.order(ByteOrder.nativeOrder());
	         FloatBuffer textureBuffer = byteBuffer.asFloatBuffer();
	         textureBuffer.put(UV);
	         textureBuffer.position(0);
	         
	         //COLOUR BUFFER
	         byteBuffer = ByteBuffer.allocateDirect(COLOR.length * 4);
	         byteBuffer.order(ByteOrder.nativeOrder());
	         FloatBuffer COLOR_BUFF = byteBuffer.asFloatBuffer();
	         COLOR_BUFF.put(COLOR);
	         COLOR_BUFF.position(0);
	         
	         gl.glEnable(GL10.GL_TEXTURE_2D);
	         gl.glBindTexture(GL10.GL_TEXTURE_2D, tex);
	         gl.glEnable(GL10.GL_BLEND);
	         gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	         
	 		// The two pushes are matched by the two pops below, and glLoadIdentity then resets the
	 		// modelview matrix for the next draw.
	 		gl.glPushMatrix();
	 		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, coordBuffer);
	 		gl.glColorPointer(4, GL10.GL_FLOAT, 0, COLOR_BUFF);
	 		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
	 		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, coord.length / COORDS_PER_VERTEX);
	 		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	 		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
	 		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	 		gl.glPopMatrix();
	 		gl.glPopMatrix();
	 		gl.glLoadIdentity();
    	
 		// Jumps to the frame target and schedules the next change using the new frame's duration.
 		// For example, idle frame 0 moves to frame 1, and timems becomes now + 200.
 		if(SystemClock.uptimeMillis() > timems){
			frame = (int) states[curState].frames[frame].vars[7];
			timems = SystemClock.uptimeMillis() + states[curState].frames[frame].vars[6];
		}
    }
}
