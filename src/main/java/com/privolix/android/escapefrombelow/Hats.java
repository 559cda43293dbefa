package com.privolix.android.escapefrombelow;

import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class Hats {

	private HatInfo[] hatInfos;
	private State[] states;
	private Frame[] frames;
	
	float[] loc;
	float[] vertices2;	
	float[] color2;
	float[] color;
	float xoffset;
	float yoffset2;
	float yoffset;
	float type;
	float speed;
	boolean up;
	boolean ud;
	boolean lr;
	Random rand = new Random();
	float grav;
	boolean dead;
	float timems;
	
	int curState,
		frame;
	static float squareCoords[] = {
        -0.5f,  0.5f, 0,
        -0.5f, -0.5f, 0,
         0.5f, -0.5f, 0,
         0.5f,  0.5f, 0 };
	float textureCoords2[];
    float cellW = 32, 
    		cellH = 32;
    float SheetW = 8, 
    		SheetH = 8;
    
    static final int COORDS_PER_VERTEX = 3;
    private final FloatBuffer vertexBuffer;
    private final ShortBuffer drawListBuffer;

    private final short drawOrder[] = { 0, 1, 2, 0, 2, 3 };
    
    public Hats(){
    	color = new float[] { 1.0f, 1.0f, 1.0f, 1.0f };
    	
    	loc = new float[2];
    	loc[0] = 0;
    	loc[1] = 0;
    	vertices2 = new float[4*COORDS_PER_VERTEX];
    	
    	color2 = new float[4*3*2];
    	for (int i = 0; i < color2.length; i += 4){
			color2[i+0] = 0;
			color2[i+1] = 1;
			color2[i+2] = 1;
			color2[i+3] = color[3];
		}
    	
    	xoffset = 0;
    	yoffset2 = 0;
    	lr = false;
    	ud = false;
    	yoffset = 0;
    	up = false;
    	
    	frame = 0;
    	timems = 0;
    	dead = false;
    	grav = 0;
    	speed = 1;
    	type = 0;
    	
    	SheetW = 8; SheetH = 8;
    	// Quad size is tied to the sheet grid, so changing SheetW or SheetH also resizes the drawn
    	// hat. 8*4 gives 32, drawn as 64 units.
    	cellW = SheetW*4; cellH = SheetH*4;
    	
		curState = 0;//which anim are we displaying
    	
    	hatInfos = new  HatInfo[6];
    	// Gives every slot a name and a zeroed vars array first, so no entry is left null. Each
    	// used entry is then replaced below.
    	for (int i = 0; i < hatInfos.length; i++){
    		hatInfos[i] = new HatInfo();
    		
			hatInfos[i].name = "";
			hatInfos[i].vars = new float[4];
			//[2] - X tex offset
			//[3] - Y tex offset
    	}
		// vars[2] and vars[3] are the column and row of this hat in the 8x8 sheet. The array index
		// is the value expected in type.
		hatInfos[0].name = "Large Skull";
		hatInfos[0].vars = new float[4];
		hatInfos[0].vars[0] = 0;
		hatInfos[0].vars[1] = 0;
		hatInfos[0].vars[2] = 0;
		hatInfos[0].vars[3] = 0;
		//index 0
    	
		hatInfos[1].name = "Small Skull";
		hatInfos[1].vars = new float[4];
		hatInfos[1].vars[0] = 0;
		hatInfos[1].vars[1] = 0;
		hatInfos[1].vars[2] = 1;
		hatInfos[1].vars[3] = 0;
		//index 1
    	
		hatInfos[2].name = "Jack-o-lantern";
		hatInfos[2].vars = new float[4];
		hatInfos[2].vars[0] = 0;
		hatInfos[2].vars[1] = 0;
		hatInfos[2].vars[2] = 2;
		hatInfos[2].vars[3] = 0;
		//index 2
		
		hatInfos[3].name = "Blue Hat";
		hatInfos[3].vars = new float[4];
		hatInfos[3].vars[0] = 0;
		hatInfos[3].vars[1] = 0;
		hatInfos[3].vars[2] = 3;
		hatInfos[3].vars[3] = 0;
		//index 3
		
		hatInfos[4].name = "Big Gray Hat";
		hatInfos[4].vars = new float[4];
		hatInfos[4].vars[0] = 0;
		hatInfos[4].vars[1] = 0;
		hatInfos[4].vars[2] = 4;
		hatInfos[4].vars[3] = 0;
		//index 4
		
		hatInfos[5].name = "Small Gray Hat";
		hatInfos[5].vars = new float[4];
		hatInfos[5].vars[0] = 0;
		hatInfos[5].vars[1] = 0;
		hatInfos[5].vars[2] = 5;
		hatInfos[5].vars[3] = 0;
		//index 5
    	
    	states = new State[1];
    	for (int i = 0; i < states.length; i++){
    		states[i] = new State();
    		
    		// Only frames 0 to 5 are filled in below. Frames 6 and 7 keep all-zero vars, so a link
    		// to either shows cell 0 with no delay and then goes to frame 0.
    		states[i].frames = new Frame[8];
    		for (int i1 = 0; i1 < states[i].frames.length; i1++){
    			states[i].frames[i1] = new Frame();
    		}
    		
    	} 
    	
    	// Layout: cell X, cell Y, width, height, sheet width, sheet height, delay in ms, index of
    	// the next frame.
        states[0].frames[0].vars = new float[8];
        states[0].frames[0].vars[0] = 0; //1st cell X
		states[0].frames[0].vars[1] = 0;//1st cell Y
		states[0].frames[0].vars[2] = 16;//width - X
		states[0].frames[0].vars[3] = 16;  //height - Y
		states[0].frames[0].vars[4] = SheetW; //sheet width
		states[0].frames[0].vars[5] = 1; //sheet height
		states[0].frames[0].vars[6] = 175; //delay value of frame (ms)
		states[0].frames[0].vars[7] = 1; //next frame
		
        states[0].frames[1].vars = new float[8];
        states[0].frames[1].vars[0] = 1; //1st cell X
		states[0].frames[1].vars[1] = 0;//1st cell Y
		states[0].frames[1].vars[2] = 16;//width - X
		states[0].frames[1].vars[3] = 16;  //height - Y
		states[0].frames[1].vars[4] = SheetW; //sheet width
		states[0].frames[1].vars[5] = 1; //sheet height
		states[0].frames[1].vars[6] = 100; //delay value of frame (ms)
		states[0].frames[1].vars[7] = 2; //next frame
				
        states[0].frames[2].vars = new float[8];
        states[0].frames[2].vars[0] = 2; //1st cell X
		states[0].frames[2].vars[1] = 0;//1st cell Y
		states[0].frames[2].vars[2] = 16;//width - X
		states[0].frames[2].vars[3] = 16;  //height - Y
		states[0].frames[2].vars[4] = SheetW; //sheet width
		states[0].frames[2].vars[5] = 1; //sheet height
		states[0].frames[2].vars[6] = 100; //delay value of frame (ms)
		states[0].frames[2].vars[7] = 3; //next frame
		
        states[0].frames[3].vars = new float[8];
        states[0].frames[3].vars[0] = 3; //1st cell X
		states[0].frames[3].vars[1] = 0;//1st cell Y
		states[0].frames[3].vars[2] = 16;//width - X
		states[0].frames[3].vars[3] = 16;  //height - Y
		states[0].frames[3].vars[4] = SheetW; //sheet width
		states[0].frames[3].vars[5] = 1; //sheet height
		states[0].frames[3].vars[6] = 175; //delay value of frame (ms)
		states[0].frames[3].vars[7] = 4; //next frame
				
        states[0].frames[4].vars = new float[8];
        states[0].frames[4].vars[0] = 4; //1st cell X
		states[0].frames[4].vars[1] = 0;//1st cell Y
		states[0].frames[4].vars[2] = 16;//width - X
		states[0].frames[4].vars[3] = 16;  //height - Y
		states[0].frames[4].vars[4] = SheetW; //sheet width
		states[0].frames[4].vars[5] = 1; //sheet height
		states[0].frames[4].vars[6] = 100; //delay value of frame (ms)
		states[0].frames[4].vars[7] = 5; //next frame
		
        states[0].frames[5].vars = new float[8];
        states[0].frames[5].vars[0] = 1; //1st cell X
		states[0].frames[5].vars[1] = 0;//1st cell Y
		// This frame reuses cell 1 with a negative width.
		states[0].frames[5].vars[2] = -16;//width - X
		states[0].frames[5].vars[3] = 16;  //height - Y
		states[0].frames[5].vars[4] = SheetW; //sheet width
		states[0].frames[5].vars[5] = 1; //sheet height
		states[0].frames[5].vars[6] = 100; //delay value of frame (ms)
		states[0].frames[5].vars[7] = 0; //next frame
    	
    	frames = new Frame[14];
    	for (int i = 0; i < frames.length; i++){
    		frames[i] = new Frame();
    	}
    	
        frames[0].vars = new float[8];
        frames[0].vars[0] = 0; //1st cell X
        frames[0].vars[1] = 0;//1st cell Y
        frames[0].vars[2] = 16;//width - X
        frames[0].vars[3] = 32;  //height - Y
        frames[0].vars[4] = SheetW; //sheet width
        frames[0].vars[5] = 4; //sheet height
        frames[0].vars[6] = 200; //delay value of frame (ms)
        frames[0].vars[7] = 1; //next frame
		
        frames[1].vars = new float[8];
        frames[1].vars[0] = 1; //1st cell X
        frames[1].vars[1] = 0;//1st cell Y
        frames[1].vars[2] = 16;//width - X
        frames[1].vars[3] = 32;  //height - Y
        frames[1].vars[4] = SheetW; //sheet width
        frames[1].vars[5] = 4; //sheet height
        frames[1].vars[6] = 200; //delay value of frame (ms)
        frames[1].vars[7] = 2; //next frame
		
        frames[2].vars = new float[8];
        frames[2].vars[0] = 2; //1st cell X
        frames[2].vars[1] = 1;//1st cell Y
        frames[2].vars[2] = 16;//width - X
        frames[2].vars[3] = 32;  //height - Y
        frames[2].vars[4] = SheetW; //sheet width
        frames[2].vars[5] = 4; //sheet height
        frames[2].vars[6] = 200; //delay value of frame (ms)
        frames[2].vars[7] = 3; //next frame
		
        frames[3].vars = new float[8];
        frames[3].vars[0] = 3; //1st cell X
        frames[3].vars[1] = 1;//1st cell Y
        frames[3].vars[2] = 16;//width - X
        frames[3].vars[3] = 32;  //height - Y
        frames[3].vars[4] = SheetW; //sheet width
        frames[3].vars[5] = 4; //sheet height
        frames[3].vars[6] = 200; //delay value of frame (ms)
        frames[3].vars[7] = 0; //next frame
		
    	ByteBuffer bb = ByteBuffer.allocateDirect(
                // (number of coordinate values * 4 bytes per float)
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
        ByteBuffer dlb = ByteBuffer.allocateDirect(
                // (# of coordinate values * 2 bytes per short)
                drawOrder.length * 2);
        dlb.order(ByteOrder.nativeOrder());
        drawListBuffer = dlb.asShortBuffer();
        drawListBuffer.put(drawOrder);
        drawListBuffer.position(0);
       
    }

    /**
     * x is uniform in [0, 512). y is returned in loc unchanged, because the random term is scaled
     * by y-y. loc is replaced with a new array rather than written in place.
     */
    public float setLoc(float y){
    	float x = 0;
    	int w = 512;
    	if (x < 0) x = 0;
    	if (w > 512) w = 512;
    		
    	float r = rand.nextFloat();
    	x = r*(w-x) + x;
    	y = (rand.nextFloat() * (y-y)) + y;
    	
		loc = new float[] {x, y};
		return x;
    }
    
    public void setSpeed(float s){
    	speed = s;
    }
    
    /**
     * Builds six vertices for a triangle strip. Vertex 0 repeats vertex 1 and vertex 5 repeats
     * vertex 4, so the first and last triangles have no area. Only the middle two, 1-2-3 and
     * 2-3-4, show the sprite, which is why the repeated vertices can carry texture coordinate
     * (0,0).
     */
    public void updateVer(){
    	
    	float[] va;
    	va = new float[6 * COORDS_PER_VERTEX];
    	
    	// The quad is cellW*2 wide and centred on loc[0]. With cellW = 32 it spans loc[0]-32 to
    	// loc[0]+32.
    	va[0] = loc[0] + -(cellW*2)*0.5f;//x offset
    	// The top edge is loc[1]+yoffset2+cellH*2, which is 64 above the bottom edge with the
    	// default sheet.
    	va[1] = loc[1] + (yoffset2 + cellH*2);//y offset
    	va[2] = 0;//z offset(ie depth/sorting order)
    	va[3] = loc[0] + -(cellW*2)*0.5f;
    	va[4] = loc[1] + yoffset2 + cellH*2;
    	va[5] = 0;
    	va[6] = loc[0] + cellW*2*0.5f;
    	va[7] = loc[1] + yoffset2 + cellH*2;
    	va[8] = 0;
    	va[9] = loc[0] + -(cellW*2)*0.5f;
    	va[10]= loc[1] + yoffset2 + 0;
    	va[11]= 0;
    	va[12]= loc[0] + cellW*2*0.5f;
    	va[13]= loc[1] + yoffset2 + 0;
    	va[14]= 0; 
    	va[15]= loc[0] + cellW*2*0.5f;
    	va[16]= loc[1] + yoffset2 + 0;
    	va[17]= 0;
    	
    	this.vertices2 = va;
    	
    	// mirrors the texture horizontally when up is set, by swapping the cell's left and right u
    	int mirr = 1;
    	if (this.up) mirr = -1;
    	
    	float[] ta;
    	ta = new float[6*2];
    	ta[0] = 0;ta[1] = 0;
    	// The sheet cell comes from hatInfos[type].vars[2] (column) and vars[3] (row). For type 2,
    	// u runs 2/8 = 0.25 to 0.375 and v runs 0 to 0.125. type must stay within 0..5.
    	ta[2] = (hatInfos[(int)type].vars[2] + (1-mirr)*0.5f)*(1/SheetW);
    	ta[3] = hatInfos[(int)type].vars[3]*(1/SheetH);
    	ta[4] = (hatInfos[(int)type].vars[2] + (1+mirr)*0.5f)*(1/SheetW);
    	ta[5] = hatInfos[(int)type].vars[3]*(1/SheetH);
    	ta[6] = (hatInfos[(int)type].vars[2] + (1-mirr)*0.5f)*(1/SheetW);
    	ta[7] = (hatInfos[(int)type].vars[3]*(1/SheetH)) + (1/SheetH);
    	ta[8] = (hatInfos[(int)type].vars[2] + (1+mirr)*0.5f)*(1/SheetW);
    	ta[9] = (hatInfos[(int)type].vars[3]*(1/SheetH)) + (1/SheetH);
    	ta[10] = 0;
    	ta[11] = 0;
    	
    	textureCoords2 = ta;
    	
    	float[] ca;
    	ca = new float[4 * 3 * 2];
    	// Alpha is forced to 1 here and again in draw, so the sprite is opaque except where the
    	// texture alpha is lower.
    	this.color[3] = 1;
    	// Six vertices times RGBA gives 24 floats, one white colour per vertex.
    	for (int i = 0; i < ca.length; i += 4){
			ca[i+0] = 1;
			ca[i+1] = 1;
			ca[i+2] = 1;
			ca[i+3] = color[3];
		}

    	color2 = ca;
    }
    
    /**
     * Steps through states[curState] by each frame's vars[7] link. The chain is 0→1→2→3→4→5→0, and
     * a frame is held until uptimeMillis passes timems. dt is not used.
     */
    public void update(float dt){
    	long time = SystemClock.uptimeMillis();
    	
    	if (time > timems){
    		// The frame index must advance before the deadline is read, so the delay used is the
    		// new frame's own. On the first call timems is 0, so the advance from frame 0 to frame
    		// 1 happens at once.
    		frame = (int)states[curState].frames[frame].vars[7];
    		timems = SystemClock.uptimeMillis() + (states[curState].frames[frame].vars[6]);
    	} 
    }
    
	public void draw(GL10 gl, int textureID){
    	
    	gl.glMatrixMode(GL10.GL_MODELVIEW);
    	gl.glPushMatrix();

    	gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
    	gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
    	gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

    	updateVer();
        // Direct buffers in native order are rebuilt from the current arrays on every draw. That
        // way the quad, the mirror flag and the hat type take effect in the same frame.
        ByteBuffer vbb = ByteBuffer.allocateDirect(
                //(number of coordinate values * 4 bytes per float)
                this.vertices2.length * 4);
        //use the device hardware's native byte order
        vbb.order(ByteOrder.nativeOrder());
        FloatBuffer vertexBuffer2 = vbb.asFloatBuffer();
        //add the coordinates to the FloatBuffer
        vertexBuffer2.put(this.vertices2);
        //and set the buffer to read the first coordinate
        vertexBuffer2.position(0);
    	
        ByteBuffer tbb = ByteBuffer.allocateDirect(
                //(number of coordinate values * 4 bytes per float)
                textureCoords2.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        FloatBuffer textureBuffer2 = tbb.asFloatBuffer();
        textureBuffer2.put(textureCoords2);
        textureBuffer2.position(0);
        
        color[3] = 1;
    	
        float[] ca = new float[2*3*4];
        for (int i = 0; i < ca.length; i += 4){
			ca[i+0] = 1;
			ca[i+1] = 1;
			ca[i+2] = 1;
			ca[i+3] = color[3];
		}
  
        ByteBuffer cbb = ByteBuffer.allocateDirect(
	        //(number of coordinate values * 4 bytes per float)
	        ca.length * 4);
        cbb.order(ByteOrder.nativeOrder());
        FloatBuffer colorBuffer2 = cbb.asFloatBuffer();
        colorBuffer2.put(ca);
        colorBuffer2.position(0);

    	gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureID);
      
    	gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending, so transparent texels around the hat let the scene behind show
		// through.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		gl.glPushMatrix();
 
        // Point to our buffers
        gl.glVertexPointer(COORDS_PER_VERTEX, GL10.GL_FLOAT, 0, vertexBuffer2);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer2);
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer2);

        // vertices2.length/3 is 6, matching the six texture and colour entries. Any change to the
        // vertex count must be made in all three arrays.
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, vertices2.length/COORDS_PER_VERTEX);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glPopMatrix();
        gl.glPopMatrix();
        gl.glLoadIdentity();
    }
    
	/**
	 * Holds eight floats in the same layout used in the Hats constructor, all zero until set.
	 */
	public class Frame {//animation frame
    	float[] vars;
    	
    	public Frame(){
    		vars = new float[8];
    		vars[0] = 0;
    		vars[1] = 0;
    		vars[2] = 0;
    		vars[3] = 0;
    		vars[4] = 0;
    		vars[5] = 0;
    		vars[6] = 0;
    		vars[7] = 0;
    	}
    }
	
    public class State {
    	String name;
    	private Frame[] frames;
    	
    	public State(){
    		name = "";
    	}
    }
    
    public class HatInfo{
    	String name;
    	float[] vars;
    	
    	public HatInfo(){
    		name = "";
    		vars = new float[4];
    	}
    }
    
}
