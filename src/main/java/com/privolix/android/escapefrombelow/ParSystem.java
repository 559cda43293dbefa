/*
 * Keeps a list of short-lived square particles that drift by fixed steps, and draws them all in
 * one call. updateVer has to run before draw: it moves each live particle, rebuilds its vertex and
 * texture arrays, and swaps the first expired particle for a fresh one near spawnLoc, so the list
 * length stays the same. draw then joins every particle's vertices into one buffer and renders
 * them as a single untextured white triangle strip.
 */
package com.privolix.android.escapefrombelow;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class ParSystem {

	private final FloatBuffer vertexBuffer;  
	private final ShortBuffer drawListBuffer;
	/**
	 * Unit quad centred on the origin; with drawOrder it forms two triangles, 0-1-2 and 0-2-3.
	 */
	static float squareCoords[] = { -0.5f,  0.5f, 0.0f,   // top left
        											  -0.5f, -0.5f, 0.0f,   // bottom left
        											   0.5f, -0.5f, 0.0f,   // bottom right
        											   0.5f,  0.5f, 0.0f }; // top right
	private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 }; // order to draw vertices
	float[] color = { 0.2f, 0.70980392f, 0.89803922f, 1.0f };
	static final int COORDS_PER_VERTEX = 3;
	float m = 0.0f;
	Random rand;
	ArrayList<Particle> list;
	
	/**
	 * Where replacement particles appear; addPar reads its values at each call, so moving it
	 * affects only particles made afterwards.
	 */
	float[] spawnLoc = new float[2];
	
	
	public ParSystem(){
		rand = new Random();
		list = new ArrayList<Particle>();
		spawnLoc[0] = 0;
		spawnLoc[1] = 0;
		
		ByteBuffer bb = ByteBuffer.allocateDirect(
        // (# of coordinate values * 4 bytes per float)
				squareCoords.length * 4);
		bb.order(ByteOrder.nativeOrder());
		vertexBuffer = bb.asFloatBuffer();
		vertexBuffer.put(squareCoords);
		vertexBuffer.position(0);

		ByteBuffer dlb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 2 bytes per short)
                        drawOrder.length * 2);
                dlb.order(ByteOrder.nativeOrder());
                drawListBuffer = dlb.asShortBuffer();
                drawListBuffer.put(drawOrder);
			
                drawListBuffer.position(0);
			
		// The list starts with eight entries that point to only two Particle objects, each added
		// four times, so while they live each updateVer call moves each of them four steps.
		Particle p = new Particle();
		Particle p2 = new Particle();
		p.loc = new float[]{256,256};
		
		p2.loc = new float[]{256,256};
		
		
		p.hMove = 0;
		p2.hMove = 0;
		p.vMove = 1/4.0f;
		p2.vMove = 1/2.0f;
		p.scale = 2;
		p2.scale = 2;
		// life is an absolute uptimeMillis deadline: p expires one second after construction and
		// p2 after 0.7 s.
		p.life = SystemClock.uptimeMillis()+1000;
		p2.life = SystemClock.uptimeMillis()+700;
		
		list.add(p);
		list.add(p2);
		
		list.add(p);
		list.add(p2);
		
		list.add(p);
		list.add(p2);
		
		list.add(p);
		list.add(p2);
		
		
	} // end of ParSystem constructor
	
	
	public void addPar(float[] color, float lifeTime, float[] origin, float range, float vMove, float hMove, float scale){
		Particle p = new Particle();
		// x and y each get their own random offset. For example, range 16 gives offsets in
		// [-8, 8), so particles land in a square around origin.
		float spread = (rand.nextFloat()*range)-range*.5f;
		p.color = color;
		p.life = SystemClock.uptimeMillis()+ lifeTime;
		p.loc = new float[]{spread+origin[0],(rand.nextFloat()*range)-range*.5f+origin[1]};
		
		p.vMove = vMove;
		
		p.hMove = hMove;
		
		p.scale = scale;
		
		list.add(p);
		
	}

	
	
	/**
	 * Movement is per call, not per elapsed time: a particle with vMove 0.5 rises 0.5 units on
	 * every update. On reaching an expired particle the loop replaces it and breaks, so at most
	 * one particle is replaced per call, and those after it keep their old position until the next
	 * call.
	 */
	public void updateVer(){
		for(int g = 0; g<list.size();g++){
			Particle p = list.get(g);
			if(p.life<SystemClock.uptimeMillis()) {

				// replace the first expired particle with a new one at spawnLoc
				list.remove(g);
				float[] fs = {1,1,0,1};
				// Replacement with color {1,1,0,1}, living 500 to 1250 ms, placed within 8 units
				// of spawnLoc, rising 0 to 1 and drifting -0.25 to 0.25 per update, at size 2.
				addPar(fs,500 + (rand.nextFloat()*750), spawnLoc,16,rand.nextFloat(),((rand.nextFloat()*.5f)-.25f),2);
				break;
			
			}else{

			p.loc[0] = p.loc[0] + p.hMove;
			p.loc[1] = p.loc[1] + p.vMove;
		
			p.rotValue = p.rotValue + p.rotSpeed;
			
			// Six corners per particle, with the first and last repeated, so zero-area triangles
			// join each particle's quad to the next in draw's single strip. For loc (256,256) and
			// scale 2 the corners span 255 to 257 on each axis.
			p.ver = new float[]{
				p.loc[0]+-0.5f*p.scale,  p.loc[1]+0.5f*p.scale, 0.0f,
									   p.loc[0]+-0.5f*p.scale, p.loc[1]+0.5f*p.scale, 0.0f,
									   p.loc[0]+0.5f*p.scale, p.loc[1]+0.5f*p.scale, 0.0f,
	                                   p.loc[0]+-0.5f*p.scale, p.loc[1]+-0.5f*p.scale, 0.0f,
                                        p.loc[0]+0.5f*p.scale, p.loc[1]+-0.5f*p.scale, 0.0f,
                                        p.loc[0]+0.5f*p.scale, p.loc[1]+-0.5f*p.scale, 0.0f };
			
			p.tex = new float[]{
	                0,0,0,0,
	                1,0,0,1,
	                1,1,0,0};
			  list.set(g, p);
			}
		}

	}
	
	/**
	 * Returns a new array holding A then B; neither input is changed.
	 */
	public float[] concat(float[] A, float[] B) {
		   int aLen = A.length;
		   int bLen = B.length;
		   float[] C= new float[aLen+bLen];
		   System.arraycopy(A, 0, C, 0, aLen);
		   System.arraycopy(B, 0, C, aLen, bLen);
		   return C;
		}
	
	/*begin update for ver all at once*/
    public void draw(GL10 gl,int texID) {
    	if(list.size()==0)return;
    	// Both arrays are rebuilt from every particle on each frame by repeated concat.
    	float[] ver = new float[]{};
    	float[] tex = new float[]{};
    	for(int g = 0; g<list.size();g++){
			Particle p = list.get(g);
			ver = concat(ver,p.ver);
			tex = concat(tex,p.tex);
    	}
    	
    	gl.glMatrixMode(GL10.GL_MODELVIEW);
    	gl.glPushMatrix(); // Save model Matrix current State
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);  
    
    	 // OpenGL ES reads vertex pointers from native memory, so the data goes through a direct
    	 // buffer in native byte order.
    	 ByteBuffer vbb = ByteBuffer.allocateDirect(ver.length * 4);  
         vbb.order(ByteOrder.nativeOrder());  
         FloatBuffer vtx_buff = vbb.asFloatBuffer();  
         vtx_buff.put(ver);  
         vtx_buff.position(0); 		
					
         gl.glDisable(GL10.GL_TEXTURE_2D);
         gl.glColor4f(1,1,1,1);
    	
    	gl.glPushMatrix(); // Save model Matrix current State
		    
		gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vtx_buff);	
		// Vertex count is the float count divided by three; a particle whose ver is still empty
		// adds nothing.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, ver.length / COORDS_PER_VERTEX);  
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);  
		
		gl.glPopMatrix();
		gl.glPopMatrix();
		

			
		// Resets the modelview matrix after the two matching pushes and pops.
		gl.glLoadIdentity();
		
			
		}
		
	}
