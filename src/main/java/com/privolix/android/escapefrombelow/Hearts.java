/*
 * Draws a row of icons from a 4-by-1 sprite strip, one per character of drawString, the same way
 * as the text renderer. Each character picks a table cell and gets a quad with its first and last
 * vertex repeated. All the quads go out in one triangle-strip draw, and the modelview matrix is
 * left at identity.
 */
package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Hearts 
{
	public class fchar
	{
		float ax;
		float ay;
		String l;
	}
	
	/**
	 * This is a strip of 4 columns and 1 row, so one cell is a quarter of the texture width and
	 * its full height.
	 */
	int aw = 4;
	int ah = 1;
	fchar[] cl;
	int TexF;
	float health = 0;
	
	public Hearts(int texture)
	{
		TexF = texture;
		cl = new fchar[2];
		for(int i = 0; i < cl.length; i++)
			cl[i] = new fchar();
		cl[0].l = "0";
		cl[0].ay = 0;
		cl[0].ax = 0;
		
		cl[1].l = "1";
		cl[1].ay = 0;
		cl[1].ax = 1;
	}
	
	public float[] concat(float[] a1, float[] a2) 
	{
		int la1 = a1.length;
		int la2 = a2.length;
		float[] result = new float[la1 + la2];
		System.arraycopy(a1, 0, result, 0, la1);
		System.arraycopy(a2, 0, result, la1, la2);
		return result;
	}
	
	public void draw(GL10 gl,float x,float y,float size,String drawString,int spriteSheet,int direction,float alpha)
	{
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
	    gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
	    
	    float[] verts = new float[0];
	    float[] texCoords = new float[0];
		for(int u = 0; u < drawString.length(); u++)
		{
			String rev = drawString;
			if(direction == 1)
				rev = new StringBuilder(drawString).reverse().toString();
			// Each character is parsed as a digit and used directly as the table index, so only
			// '0' and '1' work. '2' to '9' throw ArrayIndexOutOfBoundsException, and a non-digit
			// throws NumberFormatException.
			int index = Integer.parseInt(rev.substring(u, u+1));
			
			
			// Icons step 2*size apart, equal to their width, so they touch without overlapping.
			// Direction 0 runs right, other values run left, and 1 also reverses the string.
			float newX = x - ((u*size)*2);
			if(direction == 0)
				newX = x + ((u*size)*2);
			// first and last vertex are repeated so the quads join into one triangle strip
			float coords[] = {
					newX - size, y + size, 0.0f,   // top left
					newX - size, y + size, 0.0f,   // top left
					newX + size, y + size, 0.0f,   // top right
					newX - size, y - size, 0.0f,   // bottom left
					newX + size, y - size, 0.0f,   // bottom right
					newX + size, y - size, 0.0f }; // bottom right
			verts = concat(verts,coords);
			
			float[] tmpTexCoords = new float[2*6];
			tmpTexCoords[0] = 0;
			tmpTexCoords[1] = 0;
			// Cell '1' (column 1) maps u from 0.25 to 0.5; with a single row, v spans the full 0
			// to 1.
			tmpTexCoords[2] = (cl[index].ax)*(1.0f / aw);
			tmpTexCoords[3] = (cl[index].ay)*(1.0f / ah);
			tmpTexCoords[4] = (cl[index].ax)*(1.0f / aw) + (1.0f / aw);
			tmpTexCoords[5] = (cl[index].ay)*(1.0f / ah);
			tmpTexCoords[6] = (cl[index].ax)*(1.0f / aw);
			tmpTexCoords[7] = (cl[index].ay)*(1.0f / ah) + (1.0f / ah);
			tmpTexCoords[8] = (cl[index].ax)*(1.0f / aw) + (1.0f / aw);
			tmpTexCoords[9] = (cl[index].ay)*(1.0f / ah) + (1.0f / ah);
			tmpTexCoords[10] = 0;
			tmpTexCoords[11] = 0;
			
			texCoords = concat(texCoords,tmpTexCoords);
		}
		
		ByteBuffer vbb = ByteBuffer.allocateDirect(verts.length * 4);
		vbb.order(ByteOrder.nativeOrder());
		FloatBuffer vertexBuffer = vbb.asFloatBuffer();
		vertexBuffer.put(verts);
		vertexBuffer.position(0);

		ByteBuffer tbb = ByteBuffer.allocateDirect(texCoords.length * 4);
		tbb.order(ByteOrder.nativeOrder());
		FloatBuffer texBuffer = tbb.asFloatBuffer();
		texBuffer.put(texCoords);
		texBuffer.position(0);
		
		// White with this alpha, blended by source alpha, fades the icons as a whole while keeping
		// the texture's colours.
		gl.glColor4f(1, 1, 1, alpha);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, spriteSheet);

	    gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	    
	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
	    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, verts.length / 3);
	      
	    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    
	    gl.glPopMatrix();
	    gl.glLoadIdentity();
	}
}
