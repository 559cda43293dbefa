/*
 * Game view that hosts MyGLRenderer and turns input into flags on it. D-pad keys and touches set
 * left, right and jump, a long horizontal swipe sets mindlessJump with a direction, and taps on
 * the right-edge menu bands post messages to the Handler given through initiateHandler. Once a
 * menu message is sent, or callScoreboard runs, the menu field is true, and onTouchEvent and
 * onKeyDown then ignore game input; nothing in this class sets it back to false. The 'mindless'
 * preference turns off key and bottom-button movement, and 'vibe' gates a 10 ms vibration on
 * presses.
 */
package com.privolix.android.escapefrombelow;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bda.controller.Controller;

import java.io.OutputStream;
import java.util.ArrayList;

public class MyGLSurfaceView extends GLSurfaceView {

    /**
     * Minimum horizontal travel, in pixels, between ACTION_DOWN and ACTION_UP for onTouchEvent to
     * count a swipe.
     */
    static final int MIN_DISTANCE = 150;
	Controller mController = null;
    /**
     * While true, touches are consumed with no effect and onKeyDown swallows keys; it is set
     * whenever a menu message is posted.
     */
    public boolean menu = false;
    /**
     * Message what codes sent to mGameHandler; CALL_SCORE and CALL_INTERSTITIAL come from
     * callScoreboard, the others from the right-edge touch bands.
     */
    static public final int CALL_SETTINGS_FLAG = 1;
    static public final int CALL_HELP_FLAG = 2;
    static public final int CALL_SCORE = 3;
    static public final int CALL_STORE = 4;
	static public final int CALL_INTERSTITIAL = 5;

	private float x1,x2;
	private float mPreviousX;
    private float mPreviousY;
    Vibrator vibrator;
    SharedPreferences sharedPref;
    private int mActivePointerId;
    /**
     * Stays null until initiateHandler runs, so a right-edge menu tap or callScoreboard before
     * that throws NullPointerException.
     */
    private Handler mGameHandler = null;
    
    public void initiateHandler(Handler mGameHandler){
    	
    	this.mGameHandler = mGameHandler; 
    }
       


    // Context the view was created with, used for services, preferences and toasts
    Context con;
    // Renderer that runs the game
    MyGLRenderer mRenderer;

    /**
     * Collects the ids of input devices that report gamepad, joystick or d-pad sources. Each mask
     * is compared whole with == because these source constants also carry a class bit shared with
     * other sources, so a nonzero test would also accept devices such as plain keyboards; the
     * contains check keeps each id only once.
     */
    public ArrayList getGameControllerIds() 
    {
        ArrayList gameControllerDeviceIds = new ArrayList();
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int i = 0; i < deviceIds.length; i++) 
        {
            InputDevice dev = InputDevice.getDevice(deviceIds[i]);
            int sources = dev.getSources();
           
            // Verify that the device has gamepad buttons, a joystick or a d-pad.
            if ((((sources & InputDevice.SOURCE_GAMEPAD)==InputDevice.SOURCE_GAMEPAD)
            		||((sources&InputDevice.SOURCE_JOYSTICK)==InputDevice.SOURCE_JOYSTICK)
            		||((sources&InputDevice.SOURCE_DPAD)==InputDevice.SOURCE_DPAD)
            		
            		)&&(!gameControllerDeviceIds.contains(new Integer(deviceIds[i]))))
            {
                // This device is a game controller. Store its device ID.
            	gameControllerDeviceIds.add(new Integer(deviceIds[i]));
                
            } 
        }
        
        
        
        return gameControllerDeviceIds;
    }
    
    
    public MyGLSurfaceView(Context context,AttributeSet attrs) {
        super(context,attrs);

        this.con = context;
        
        // Set the Renderer for drawing on the GLSurfaceView
        setFocusable(true);
        // setRenderer starts the rendering thread, so the renderer has to exist before it is
        // passed in.
        mRenderer = new MyGLRenderer(context,this);
        setRenderer(mRenderer);
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // Private preferences holding the 'mindless' and 'vibe' flags, read again on each input
        // event.
        sharedPref = con.getSharedPreferences("com.sanitatiumdesigns.android.escapefrombelow",Context.MODE_PRIVATE);
        
        

    }
    
    // The last motion toast, cancelled when the next event shows its own
    Toast motionToast;

    /**
     * Shows the event's device id and action button in a toast for every generic motion event,
     * cancelling the previous toast so they do not queue up, then passes the event on unchanged.
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {

			if (motionToast != null)
				motionToast.cancel();
			motionToast = Toast.makeText(con, String.valueOf(event.getDeviceId())+" - "+String.valueOf(event.getActionButton()), Toast.LENGTH_SHORT);
			motionToast.show();
	
		
        return super.onGenericMotionEvent(event);
    }
    
    
   

    /**
     * When menu is open or 'mindless' is on, the key is consumed and true is returned without
     * reaching super. Otherwise left and right are set as an exclusive pair, and space or button A
     * sets jump; onKeyUp clears only left and right, never jump.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (menu || sharedPref.getBoolean("mindless", false)) {
        } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        mRenderer.left = true;
                        mRenderer.right = false;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        mRenderer.left = false;
                        mRenderer.right = true;
                        break;
                    case KeyEvent.KEYCODE_SPACE:
                    case KeyEvent.KEYCODE_BUTTON_A:
                        mRenderer.jump = true;
                        break;
                }
            }
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }    
    
	 /**
	  * Runs even while menu is true, so a direction held when a menu opens is still released.
	  */
	 @Override 
	  public boolean onKeyUp(int keyCode, KeyEvent event)   
	  {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_DPAD_LEFT:
				mRenderer.left = false;
				break;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				mRenderer.right = false;
				break;
			}
		}
		return super.onKeyUp(keyCode, event);
	}
	/**
	 * Requires con to be an Activity. Captures the root view of the background view, inserts a new
	 * MediaStore image entry, writes the capture into it as JPEG at quality 100, then offers the
	 * entry's Uri through a share chooser; a write failure is only printed and the share still
	 * goes ahead with that Uri.
	 */
	public void shareScore(){
    	
    	Bitmap bm = getScreenShot(((Activity) con).getWindow().getDecorView().findViewById(R.id.background));
    	 Intent share = new Intent(Intent.ACTION_SEND);
		    share.setType("image/jpeg");

		    ContentValues values = new ContentValues();
		    values.put(MediaStore.Images.Media.TITLE, "title");
		    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		    Uri uri = con.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		    try (OutputStream outstream = con.getContentResolver().openOutputStream(uri)) {
		        bm.compress(Bitmap.CompressFormat.JPEG, 100, outstream);
		    } catch (Exception e) {
		        System.err.println(e.toString());
		    }

		    share.putExtra(Intent.EXTRA_STREAM, uri);
		    con.startActivity(Intent.createChooser(share, "Share Image"));
    	
    	
    	
    }
    /**
     * Captures the whole root view, not just the given view, through its drawing cache, and turns
     * the cache off again once the bitmap is made.
     */
    public static Bitmap getScreenShot(View view) {
    	View screenView = view.getRootView();
		screenView.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
		screenView.setDrawingCacheEnabled(false);
		return bitmap;
	}
 
    /**
     * Handles each pointer of the event in turn. The swipe check uses the whole-event action and
     * the first pointer's x; the rest uses each pointer's own position as fractions of the view
     * size. For example, on a 1080x1920 view a touch at (200,1800) gives x 0.185 and y 0.9375,
     * which lands on the bottom strip's left button. Returning true from a menu band ends the
     * loop, so later pointers are not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) 
    {
    	 int pointerIndex;
    	if (menu) {
            return true;
        }else{

    	
    	
    	for(int jx = 0;jx<e.getPointerCount(); jx++){
    		// Overwritten for each pointer; only used here to find that pointer's index.
    		mActivePointerId = e.getPointerId(jx);
    		pointerIndex = e.findPointerIndex(mActivePointerId);
    		float px = e.getX(pointerIndex);
    		float py = e.getY(pointerIndex);
			
		 switch (e.getAction()) {
         	case MotionEvent.ACTION_DOWN:
            	x1 = e.getX();
             break;
         
	        case MotionEvent.ACTION_UP:
	        	x2 = e.getX();
	        	
	            // a long horizontal swipe triggers a jump in that direction
	            if (Math.abs(x2 - x1) > MIN_DISTANCE)
	            {
	            	
	            	// Example: down at x 100 and up at x 300 is 200 px, more than MIN_DISTANCE,
	            	// and moving right gives mindlessMul 1. This runs whatever the 'mindless'
	            	// setting is.
	            	if(x2>x1){
	            		mRenderer.mindlessJump = true;
	            		mRenderer.mindlessMul = 1;
	            	}
	            	else{
	            		 mRenderer.mindlessJump = true;
	            		 mRenderer.mindlessMul = -1;
	            	}
	            }	
	            
	            break;
         }

		 switch(e.getActionMasked()){
		 case MotionEvent.ACTION_DOWN:
		 case MotionEvent.ACTION_POINTER_DOWN:
       	 // Vibration only, on a new press in the bottom strip over left (0 to 0.27), right (0.27
       	 // to 0.54) or an armed jump button (0.73 to 1). It comes before the 'mindless' check, so
       	 // it still fires in that mode.
       	 if((py/this.getHeight()>.875f&&py/this.getHeight()<1)){
        		float buttonX = px / this.getWidth();
              if( (buttonX>0&&!(buttonX>=.27f)) || (buttonX>.27f&&!(buttonX>=.54f)) || (buttonX>.73f&&buttonX<1&&mRenderer.jumpRelease)){
			 	if(sharedPref.getBoolean("vibe",true))
			 			vibrator.vibrate(10);
			 
			}
       	 }
       	 break;
		 }
		 
		 
		 
		 
		 // MOVE is included so a finger sliding onto a button presses it. Any touch within a menu
		 // band's height returns true, but only x beyond 0.9 with no menu open sends a message.
		 if((e.getActionMasked()==MotionEvent.ACTION_POINTER_DOWN)||(e.getActionMasked()==MotionEvent.ACTION_DOWN)||(e.getActionMasked()==MotionEvent.ACTION_MOVE)){
			 // menu buttons along the right edge come first
			 float y = py/this.getHeight();
			 float x = px/this.getWidth();
			 
			 if(y>.08f&&y<.13f){	 
				 if(x>.9f&&x<1&&!menu){
					 	if(sharedPref.getBoolean("vibe",true))
					 		vibrator.vibrate(10);
				 		mGameHandler.sendMessage(Message.obtain(mGameHandler, CALL_SETTINGS_FLAG, Integer.valueOf(2)));
				 		menu = true;
				 		
				 }
				 return true;
			 }
			 if(y>.13f&&y<.18f){
				 if(x>.9f&&x<1&&!menu){
					 	if(sharedPref.getBoolean("vibe",true))
					 			vibrator.vibrate(10);
					 	mGameHandler.sendMessage(Message.obtain(mGameHandler, CALL_HELP_FLAG,Integer.valueOf(CALL_HELP_FLAG)));
				 		menu = true;
				 }
				 return true;
			 }
			 
			if(y>.18f&&y<.23f){
           if(x>.9f&&x<1&&!menu){
					 	if(sharedPref.getBoolean("vibe",true))
					 			vibrator.vibrate(10);
					 	mGameHandler.sendMessage(Message.obtain(mGameHandler, CALL_STORE, Integer.valueOf(2)));
					 	menu = true;
			         	
				 }
				 return true;
			}
			
			// In 'mindless' mode the bottom buttons are skipped, leaving only the swipe.
			if(sharedPref.getBoolean("mindless", false))
				return true;
				
			// on-screen left, right and jump buttons along the bottom
			if ((y>.875f&&y<1)){
	              if(x>0&&x<.27f){
				 		mRenderer.left = true;
				 		mRenderer.right = false;
				 		// lp, rp and jumpp store the pointer index jx, not its id, and the release
				 		// step below compares them with the lifted index.
				 		lp = jx;  		 
					}
	              if(x>.27f&&x<.54f){
	            	  mRenderer.right = true; 
	            	  mRenderer.left = false;
	            	  rp = jx;
	            	 
	              }
	              // jumpRelease makes jump fire once per press: it is cleared here and set again
	              // only when a pointer lifts inside the jump area.
	              if(x>.73f&&x<1&&mRenderer.jumpRelease){
	            	  mRenderer.jump = true; 
	            	  mRenderer.jumpRelease = false;
	            	  jumpp = jx;
	            	  
	              }
			 }
		 	}
			// On release, any button held by the lifted pointer's index is cleared.
			if(((e.getActionMasked()==MotionEvent.ACTION_UP)||(e.getActionMasked()==MotionEvent.ACTION_POINTER_UP))&&jx==e.getActionIndex()){
				
				if(jumpp==jx){
					 mRenderer.jump = false;
					 jumpp=-1;
				}
				if(lp==jx){
					 mRenderer.left = false;
					 lp = -1;
				}
				if(rp==jx){
					 mRenderer.right = false;
					 rp = -1;
				}
				
				// Re-arms jump when the lifted pointer is in the bottom strip beyond x 0.73,
				// whether or not that pointer started the jump.
				if ((py/this.getHeight()>.875f&&py/this.getHeight()<1)){
					float x = px / this.getWidth();
					if(x>.73f&&x<1){
						mRenderer.jumpRelease = true;
					}
				}
			}
			
			
    	}
       
      
       return true;
  	 }

    }

    /**
     * Pointer index holding left, right and jump; -1 means no pointer holds that button.
     */
    int lp = -1;
    int rp = -1;
    int jumpp = -1;

    /**
     * Posts CALL_SCORE, then CALL_INTERSTITIAL when b is true, and sets menu so game input stops.
     */
    public void callScoreboard(boolean b) {
        mGameHandler.sendMessage(Message.obtain(mGameHandler, CALL_SCORE, Integer.valueOf(2)));
		if (b) {
			mGameHandler.sendMessage(Message.obtain(mGameHandler, CALL_INTERSTITIAL,Integer.valueOf(2)));
		}
        menu = true;
    }

    private final float TOUCH_SCALE_FACTOR = 180.0f / 320;
    public void reset(){    	
    	mRenderer.reset();
    }
    
    public void test(){};
    /**
     * The renderer's free and resume follow the GLSurfaceView's own pause and resume handling.
     */
    @Override
    public void onPause() {
        super.onPause();
        mRenderer.free();
    }

    @Override
    public void onResume() {
        super.onResume();

        mRenderer.resume();
    }
}
