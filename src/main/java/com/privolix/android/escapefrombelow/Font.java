/*
 * Draws short strings as textured quads cut from a 16-by-8 glyph atlas. The constructor fills a
 * table mapping each supported character to its cell. draw then looks each character up, builds
 * one quad per character, and appends them into shared vertex and texture arrays. Everything goes
 * out in one triangle-strip draw, and the modelview matrix is left at identity afterwards.
 */
package com.privolix.android.escapefrombelow;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class Font 
{
	public class fchar
	{
		float ax;
		float ay;
		String l;
	}
	
	/**
	 * Atlas grid size in cells, so one cell spans 1/16 of the texture width and 1/8 of its height.
	 */
	int aw = 16;
	int ah = 8;
	fchar[] cl;
	int TexF;
	
	public Font(int texture)
	{
		TexF = texture;
		cl = new fchar[17];
		for(int i = 0; i < cl.length; i++)
			cl[i] = new fchar();
		cl[0].l = "0";
		cl[0].ay = 0;
		cl[0].ax = 0;
		
		cl[1].l = "1";
		cl[1].ay = 0;
		cl[1].ax = 1;
		
		cl[2].l = "2";
		cl[2].ay = 0;
		cl[2].ax = 2;
		
		cl[3].l = "3";
		cl[3].ay = 0;
		cl[3].ax = 3;
		
		cl[4].l = "4";
		cl[4].ay = 0;
		cl[4].ax = 4;
		
		cl[5].l = "5";
		cl[5].ay = 0;
		cl[5].ax = 5;
		
		cl[6].l = "6";
		cl[6].ay = 0;
		cl[6].ax = 6;
		
		cl[7].l = "7";
		cl[7].ay = 0;
		cl[7].ax = 7;
		
		cl[8].l = "8";
		cl[8].ay = 0;
		cl[8].ax = 8;
		
		cl[9].l = "9";
		cl[9].ay = 0;
		cl[9].ax = 9;
		
		cl[10].l = " ";
		cl[10].ay = 2;
		cl[10].ax = 15;
		
		cl[11].l = "E";
		cl[11].ay = 1;
		cl[11].ax = 5;
		
		cl[12].l = "S";
		cl[12].ay = 2;
		cl[12].ax = 3;
		
		cl[13].l = "B";
		cl[13].ay = 1;
		cl[13].ax = 2;
		
		cl[14].l = "T";
		cl[14].ay = 2;
		cl[14].ax = 4;
		
		cl[15].l = "x";
		cl[15].ay = 4;
		cl[15].ax = 8;
		
		cl[16].l = "h";
		cl[16].ay = 5;
		cl[16].ax = 9;
	}
	
	/**
	 * Returns a new array holding a1 followed by a2, leaving both inputs unchanged; draw calls it
	 * once per character to grow its arrays.
	 */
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
			int index = 0;
			String rev = drawString;
			if(direction == 1)
				rev = new StringBuilder(drawString).reverse().toString();
			// This is a case-insensitive linear search; a character not in the table keeps index 0
			// and draws the '0' glyph.
			for(int i = 0; i < cl.length; i++)
			{
				if(cl[i].l.equalsIgnoreCase(rev.substring(u, u+1)))
				{
					index = i;
					break;
				}
			}
			
			// Quads are 2*size wide but step only 1.2*size apart, so neighbours overlap; with size
			// 10 the third character (u 2) centres 24 units from x. Direction 0 steps right, any
			// other value steps left, and only 1 also reverses the string.
			float offset = 1.2f;
			float newX = x - (((u*size)*offset));
			if(direction == 0)
				newX = x + (((u*size)*offset));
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
			// Vertices 1 to 4 get the cell corners; for 'E' (column 5, row 1), u runs from 0.3125
			// to 0.375 and v from 0.125 to 0.25.
			tmpTexCoords[2] = (cl[index].ax)*(1.0f / aw);
			tmpTexCoords[3] = (cl[index].ay)*(1.0f / ah);
			tmpTexCoords[4] = (cl[index].ax)*(1.0f / aw) + (1.0f / aw);
			tmpTexCoords[5] = (cl[index].ay)*(1.0f / ah);
			tmpTexCoords[6] = (cl[index].ax)*(1.0f / aw);
			tmpTexCoords[7] = (cl[index].ay)*(1.0f / ah) + (1.0f / ah);
			tmpTexCoords[8] = (cl[index].ax)*(1.0f / aw) + (1.0f / aw);
			tmpTexCoords[9] = (cl[index].ay)*(1.0f / ah) + (1.0f / ah);
			// The repeated vertices only form zero-area joining triangles, so their (0,0)
			// coordinates never show.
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
		
		// No colour array is enabled here, so this one colour applies to every vertex; under ONE,
		// ONE_MINUS_SRC_COLOR blending, alpha 0 adds nothing to the frame.
		gl.glColor4f(alpha, alpha, alpha, alpha);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, spriteSheet);

	    gl.glEnable(GL10.GL_BLEND);
	    gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_COLOR);
	    
	    gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
	    gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texBuffer);
	    // There are six vertices per character; an empty string gives a count of 0 and draws
	    // nothing.
	    gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, verts.length / 3);
	      
	    gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	    gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	    
	    gl.glPopMatrix();
	    gl.glLoadIdentity();
	}
}
