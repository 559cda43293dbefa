/*
 * Hosts the game's drawing surface and the menu overlays shown on top of it. Settings,
 * per-difficulty best scores and a gold total all live in one private SharedPreferences file. The
 * surface view is given mGameHandler and posts message codes asking for the options, help, score
 * or store panel, or for an interstitial ad. Each code becomes a Runnable that fills the panel
 * from preferences and then makes it visible. Seek bars, the difficulty spinner and the dialogs
 * write their values straight back to preferences and apply them to mm or the renderer. onCreate
 * must run first, since it binds every view and handler the other methods read.
 */
package com.privolix.android.escapefrombelow;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.IOException;

public class Run extends Activity{
	private MyGLSurfaceView mGLView;
	MusicManager mm;
	private Handler mGameHandler;
	SharedPreferences sharedPref;
	/**
	 * Spinner index of the current difficulty; it also prefixes the best-score key, so at index 1
	 * the key read is "1bestScore".
	 */
	int diffLevel;
	boolean vib;
	SeekBar musicVol;
	SeekBar sxVol;
	Spinner diff;
	CheckBox vibe;
	Button collect;
	Button reset;
	Toast backtoast;
	TextView set;
	TextView gold;
	TextView storeback;
	boolean mindless;
	CheckBox mindl;
	/**
	 * Both volumes are kept as seek-bar progress from 0 to 100 and divided by 100 wherever they
	 * are applied.
	 */
	int mVol;
	int sFXVol;
	TextView highpoint;
	TextView enemy;
	TextView mult;
	TextView totalpoint;
	TextView curgold;
	ImageView hint;
	LinearLayout options;
	LinearLayout help;
	LinearLayout scorebox;
	LinearLayout store;
	int bestscore;
	InterstitialAd mInterstitialAd;
	
/**
 * Reads each setting with its default, copies it into its widget and applies it to the running
 * game, so the options panel always opens showing stored values. diffLevel is assigned before
 * diff.setSelection, so the selection callback finds no change and does not reset the game.
 */
public void loadPref(){
		sharedPref = this.getSharedPreferences("com.sanitatiumdesigns.android.escapefrombelow",Context.MODE_PRIVATE);
		diffLevel = sharedPref.getInt("diffLevel", 1);	
		bestscore = sharedPref.getInt(String.valueOf(diffLevel)+"bestScore", 0);
		diff.setSelection(diffLevel);
		
		sFXVol = sharedPref.getInt("sFXVol", 100);
		sxVol.setProgress(sFXVol);
		// The same 0-1 value goes to two renderer fields; a stored 100 becomes 1.0f.
		mGLView.mRenderer.SM.curVol = (float) sFXVol/100;
		mGLView.mRenderer.sFXVol = (float) sFXVol/100;
		
		mVol = sharedPref.getInt("mVol", 75);
		musicVol.setProgress(mVol);
		// A stored 75, which is also the default, becomes volume 0.75f.
		mm.setVolume((float) mVol/100);
		
		vib = sharedPref.getBoolean("vibe", true);
		vibe.setChecked(vib);
		
		mindless = sharedPref.getBoolean("mindless", false);
		mindl.setChecked(mindless);
	}
	/**
	 * Builds the end-of-run summary from the renderer's final values, then adds the run's reward
	 * to the stored gold total; each call adds the reward once more.
	 */
	public void loadScores(){
		float hp = mGLView.mRenderer.endHighest;
		float emy = mGLView.mRenderer.endKilled;
		float mul = mGLView.mRenderer.curDiff.mult;
		// Each enemy counts as 100 height points before the multiplier. With hp 250, emy 3 and mul
		// 1.5, the total is 250*1.5 + 300*1.5 = 375 + 450 = 825.
		float tp = ((hp)*(mul)) + ((emy*100)*(mul));
		
		highpoint = (TextView) findViewById(R.id.vHigh);
		highpoint.setText("Highest: " + String.valueOf((int)hp));
		
		enemy = (TextView) findViewById(R.id.vEnemy);
		enemy.setText("Enemies: " + String.valueOf((int)emy));
		
		gold = (TextView) findViewById(R.id.vReward);
		// The cast applies to tp before the integer division, so a total of 825 gives 8 gold and
		// any total under 100 gives 0. The bracketed figure is the stored total before this run's
		// reward is added below.
		gold.setText("Reward: " + String.valueOf((int)tp/100)+" GOLD" + " (" + sharedPref.getInt("AllMahGoldz", 0)+")");
		
		mult = (TextView) findViewById(R.id.vMult);
		mult.setText("Multiplier: " + String.valueOf(mul));
		
		totalpoint = (TextView) findViewById(R.id.vTotalScore);
		totalpoint.setText("Total: " + String.valueOf((int)tp));
		
		SharedPreferences.Editor editor = sharedPref.edit();
		sharedPref = this.getSharedPreferences("com.sanitatiumdesigns.android.escapefrombelow",Context.MODE_PRIVATE);
		// commit writes synchronously, so a later loadStore reads the new sum.
		editor.putInt("AllMahGoldz", (sharedPref.getInt("AllMahGoldz", 0)+(int)tp/100));
		editor.commit();
	}
	/**
	 * Shows the gold banked by loadScores; it has no other source of gold.
	 */
	public void loadStore(){
		curgold = (TextView) findViewById(R.id.vCurGold);
		curgold.setText("Gold: "+String.valueOf(sharedPref.getInt("AllMahGoldz", 0)));
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this,"com.aide.ui");
	    super.onCreate(savedInstanceState);
	    // The Mobile Ads SDK is initialised before the banner or the interstitial requests an ad.
	    MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    // Created on the main thread, so the handler uses the main looper. It must exist before
	    // initiateHandler below passes it to the surface view.
	    mGameHandler = new GameEventHandler();
	    setContentView(R.layout.main);
	   
	    options = (LinearLayout) findViewById(R.id.options);
	    help = (LinearLayout) findViewById(R.id.help);
	    scorebox = (LinearLayout) findViewById(R.id.scorebox);
	    store = (LinearLayout) findViewById(R.id.store);
	    
	    // The banner loads once; its listener only logs.
	    AdView mAdView = (AdView) findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    mAdView.setAdListener(new LoggingAdListener());
	    
	    // The interstitial is requested at once so it can be ready when CALL_INTERSTITIAL arrives;
	    // ReloadingAdListener requests the next one after each close.
	    mInterstitialAd = new InterstitialAd(this);
	    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    AdRequest adRequest2 = new AdRequest.Builder().build();
	    mInterstitialAd.loadAd(adRequest2);
	    mInterstitialAd.setAdListener(new ReloadingAdListener());
	    
		mGLView = (MyGLSurfaceView) findViewById(R.id.glSurface);
		mGLView.initiateHandler(mGameHandler);
		
		// Music starts at the stored volume before the options panel has ever been opened, using
		// the same default of 75 as loadPref.
		mm = new MusicManager(this, "efb");
		sharedPref = this.getSharedPreferences("com.sanitatiumdesigns.android.escapefrombelow",Context.MODE_PRIVATE);
		int vol = sharedPref.getInt("mVol", 75);
		mm.setVolume((float) vol/100);
		mm.playTrack();
		
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		// A 1080x1920 screen gives a ratio of 1.7777, so the buffer becomes 512 by (int)910.2 =
		// 910 pixels.
		float ratio = (float) height/(float) width;
		// Render at a fixed width of 512 keeping the screen's aspect ratio
		mGLView.getHolder().setFixedSize(512, (int)(512*ratio));
		
		musicVol = (SeekBar) findViewById(R.id.musicVol);
		musicVol.setOnSeekBarChangeListener(new MusicVolumeChangeListener());
		
		sxVol = (SeekBar) findViewById(R.id.soundVol);
		sxVol.setOnSeekBarChangeListener(new SoundVolumeChangeListener());
		     
		diff = (Spinner)findViewById(R.id.diffLevel);
		diff.setOnItemSelectedListener(new DifficultySelectedListener());
		
		// These check boxes have no listeners; vibe's state is saved only when the panels are
		// closed in onBackPressed.
		vibe = (CheckBox) findViewById(R.id.vibe);
		mindl = (CheckBox) findViewById(R.id.mindless);
		
		collect = (Button) findViewById(R.id.collect);
		collect.setOnClickListener(new OptionsBackClickListener());
		
		reset = (Button) findViewById(R.id.reset);
		reset.setOnClickListener(new ResetButtonClickListener());
		
		set = (TextView) findViewById(R.id.Set);
		set.setOnClickListener(new SetBackClickListener());   
		
	    storeback = (TextView) findViewById(R.id.StoreBack);
		storeback.setOnClickListener(new StoreBackClickListener());  
		
		hint = (ImageView) findViewById(R.id.tips);
		hint.setOnClickListener(new HintClickListener());
		
		// Dumps the current logcat buffer (-d exits after the dump) into dbo_logcat.txt inside a
		// DBO_logs5 folder in the app's private files directory, creating the folder first. An
		// IOException from exec is only printed.
		try {
			File logcatpath = new File(getFilesDir(), "DBO_logs5");
			if (!logcatpath.exists())
				logcatpath.mkdir();
			Runtime.getRuntime().exec("logcat -d -f " + logcatpath + File.separator + "dbo_logcat" + ".txt");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Has three outcomes, in order. If any overlay is visible, it saves the check boxes, hides all
	 * four panels and clears mGLView.menu. Otherwise, a second press while the exit toast is still
	 * on screen finishes the activity, since the toast's view holds a window token only while it
	 * is shown. Otherwise the toast is shown. The panels' back controls call this method as well.
	 */
	@Override
	public void onBackPressed(){
		if (options.getVisibility() == View.VISIBLE || help.getVisibility() == View.VISIBLE || scorebox.getVisibility() == View.VISIBLE || store.getVisibility() == View.VISIBLE){


			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putBoolean("vibe", vibe.isChecked());	
			editor.putBoolean("mindless", false);
			editor.commit();
			
			options.setVisibility(View.GONE);
			help.setVisibility(View.GONE);
			scorebox.setVisibility(View.GONE);
			store.setVisibility(View.GONE);
			mGLView.menu = false;
		}
		else if (backtoast != null && backtoast.getView().getWindowToken() != null) {
			finish();
		} else {
			 backtoast = Toast.makeText(this, "Press back to exit", Toast.LENGTH_SHORT);
			 backtoast.show();
		}
	}
	
	@Override
    protected void onPause() {
        // Finds the surface view again and rebinds mGameHandler before pausing it, then pauses the
        // music; onResume mirrors these steps.
        super.onPause();
        
     // Pause the Surface View for this activity
		mGLView = (MyGLSurfaceView) findViewById(R.id.glSurface);
		mGLView.initiateHandler(mGameHandler);
		mGLView.onPause();

		// Pauses music manager
		mm.pause();
    }
	
	@Override
	protected void onResume()
	{
		// Also runs right after onCreate at start-up, so playTrack is called both there and here.
		super.onResume();
		
		//Resume the Surface View for this activity

		mGLView = (MyGLSurfaceView) findViewById(R.id.glSurface);
		mGLView.initiateHandler(mGameHandler);
		mGLView.onResume();
		
		//  Play the music track
		mm.playTrack();

	}
	

	/**
	 * Handles the same four panel codes as GameEventHandler, but has no interstitial case.
	 */
	class PanelHandler extends Handler{
	    public void handleMessage(Message msg){
	        if(msg.what==MyGLSurfaceView.CALL_SETTINGS_FLAG)
	            runOnUiThread(new ShowOptionsRunnable());
	            	
	        if(msg.what==MyGLSurfaceView.CALL_HELP_FLAG)
	        	runOnUiThread(new ShowHelpRunnable());
	        	
	        if(msg.what==MyGLSurfaceView.CALL_SCORE)
	            runOnUiThread(new ShowScoresRunnable());
	        
        	if(msg.what==MyGLSurfaceView.CALL_STORE)
	            runOnUiThread(new ShowStoreRunnable());

	    }
	    class ShowOptionsRunnable implements Runnable{
	        public void run() {
	        	// Loads the preferences before the panel is shown, so the widgets never appear
	        	// with stale values.
	        	loadPref();
	            options.setVisibility(View.VISIBLE);
	        }
	    }
	    class ShowHelpRunnable implements Runnable{
	        public void run() {
	            help.setVisibility(View.VISIBLE);
	        }
	    }
	    class ShowScoresRunnable implements Runnable{
	        public void run() {
	        	loadScores();
	            scorebox.setVisibility(View.VISIBLE);
	        }
	    }
	    
	    class ShowStoreRunnable implements Runnable{
	        public void run() {
	        	loadStore();
	            store.setVisibility(View.VISIBLE);
	        }
	    }	    
	}

	/* Game Event Handler */
    class GameEventHandler extends Handler
	{
        /**
         * Receives the codes the surface view posts through initiateHandler. This handler runs on
         * the main looper, so runOnUiThread runs each Runnable right away.
         */
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == MyGLSurfaceView.CALL_SETTINGS_FLAG)
            	
                runOnUiThread(new GameShowOptionsRunnable());
            if (msg.what == MyGLSurfaceView.CALL_HELP_FLAG)
            	
                runOnUiThread(new GameShowHelpRunnable());
            if (msg.what == MyGLSurfaceView.CALL_SCORE)
                runOnUiThread(new GameShowScoresRunnable());
            
            if (msg.what == MyGLSurfaceView.CALL_STORE)
                runOnUiThread(new GameShowStoreRunnable());
            
            // The interstitial shown here is the one loaded in onCreate, or the one reloaded by
            // ReloadingAdListener after the last close.
            if (msg.what == MyGLSurfaceView.CALL_INTERSTITIAL)
                runOnUiThread(new ShowInterstitialAdRunnable());
                
        }

        class GameShowOptionsRunnable implements Runnable
		{
            public void run()
            {
                // Fills the widgets first; the resulting setSelection does not reset the game,
                // because diffLevel already matches.
                loadPref();
                options.setVisibility(View.VISIBLE);
            }
        }

        class GameShowHelpRunnable implements Runnable
		{
            public void run()
            {
                help.setVisibility(View.VISIBLE);
            }
        }

        class GameShowScoresRunnable implements Runnable
		{
            public void run()
            {
            	// Fills the score texts and banks the reward before the panel appears.
            	loadScores();
                scorebox.setVisibility(View.VISIBLE);
            }
        }
        
        class GameShowStoreRunnable implements Runnable
		{
            public void run()
            {
            	loadStore();
                store.setVisibility(View.VISIBLE);
            }
        }
        
        class ShowInterstitialAdRunnable implements Runnable{
	        public void run() {
	        	mInterstitialAd.show();
	        }
	    }	 

        
  }
	/* Game Event Handler */
    
	/* Click Listeners */
    
    /* Menu Click Listeners */

    
    class OptionsBackClickListener implements OnClickListener{
    	/**
    	 * Wired to the collect button, so collecting the reward closes the panels through the
    	 * back-press path, which also saves vibe.
    	 */
    	public void onClick(View v){
    		Run.this.onBackPressed();
    	}
    }
    
    class HelpBackClickListener implements OnClickListener{
    	/**
    	 * Same behaviour as the other back controls: it closes every panel.
    	 */
    	public void onClick(View v){
    		Run.this.onBackPressed();
    	}
    }
    
    class StoreBackClickListener implements OnClickListener{
    	public void onClick(View v){
      		Run.this.onBackPressed();
    	}
    }
    
    /* Menu Click Listeners */
    
    /* Settings Listeners */
    class MusicVolumeChangeListener implements OnSeekBarChangeListener{
    	String val;
    	int progress = 0;
    	/**
    	 * Each change, whether from the user or from setProgress in loadPref, is committed to
    	 * "mVol" and applied at once; progress 60 gives volume 0.6f.
    	 */
    	@Override
    	public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
    		progress = progresValue;
    		SharedPreferences.Editor editor = sharedPref.edit();
    		editor.putInt("mVol", progress);
    		editor.commit();
    		mm.setVolume((float) progress/100);
    		}

    	@Override
    	public void onStartTrackingTouch(SeekBar seekBar) {
    		}

    	@Override
    	public void onStopTrackingTouch(SeekBar seekBar) {
    		}
    }
    
    class SoundVolumeChangeListener implements OnSeekBarChangeListener{
    	String val;
    	int progress = 0;
    	/**
    	 * Commits "sFXVol" and updates the renderer's SM.curVol in the same 0-1 scale that
    	 * loadPref uses.
    	 */
    	@Override
    	public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
    		progress = progresValue;
    		SharedPreferences.Editor editor = sharedPref.edit();
    		editor.putInt("sFXVol", progress);
    		editor.commit();
    		mGLView.mRenderer.SM.curVol = (float) progress/100;
    		}

    	@Override
    	public void onStartTrackingTouch(SeekBar seekBar) {
    		}

    	@Override
    	public void onStopTrackingTouch(SeekBar seekBar) {
    		}
    }
    
    class DifficultySelectedListener implements OnItemSelectedListener{

    	/**
    	 * Acts only when the spinner index differs from diffLevel. At creation both are 0, and
    	 * loadPref sets diffLevel before selecting, so neither case resets the game. A real change
    	 * is committed, diffLevel is updated and mGLView.reset() is called. Later best-score reads
    	 * then use the new difficulty's key.
    	 */
    	@Override
    	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
    		if(diff.getSelectedItemPosition() != diffLevel){
    			SharedPreferences.Editor editor = sharedPref.edit();
    			editor.putInt("diffLevel", diff.getSelectedItemPosition());
    			diffLevel = diff.getSelectedItemPosition();
    			editor.commit();
    			mGLView.reset();
    			}
        	}

    	@Override
    	public void onNothingSelected(AdapterView<?> parent) {
    	}	
    }
    	 
	class ResetButtonClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {

			// Asks for confirmation first. YES zeroes only the current difficulty's best score,
			// for example "2bestScore" at diffLevel 2, then calls mGLView.reset(). NO only
			// dismisses the dialog.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Run.this);
			alertDialog.setTitle("Reset Highscore");
			alertDialog.setMessage("Are you sure you want to reset highscore?");
			alertDialog.setPositiveButton("YES", new ConfirmResetDialogListener2());
			alertDialog.setNegativeButton("NO", new CancelResetDialogListener2());
			AlertDialog alert = alertDialog.create();
			alert.show(); 
			}
		 class ConfirmResetDialogListener2 implements android.content.DialogInterface.OnClickListener{
			 public void onClick(DialogInterface dialog, int which) {
				 SharedPreferences.Editor editor = sharedPref.edit();
				 editor.putInt(String.valueOf(diffLevel)+"bestScore", 0);
				 editor.commit();
			     mGLView.reset();
			     dialog.dismiss();
			 }
		}
		 class CancelResetDialogListener2 implements android.content.DialogInterface.OnClickListener{
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					}
		 }
	}    
		
	class SetBackClickListener implements OnClickListener{
    	public void onClick(View v){
      		Run.this.onBackPressed();
    	}
	}
	
	class ResetHighscoreClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// Same confirm-and-reset flow as ResetButtonClickListener, using its own pair of
			// dialog listeners.
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(Run.this);
			alertDialog.setTitle("Reset Highscore");
			alertDialog.setMessage("Are you sure you want to reset highscore?");
			alertDialog.setPositiveButton("YES", new ConfirmResetDialogListener());
			alertDialog.setNegativeButton("NO", new CancelResetDialogListener());
			AlertDialog alert = alertDialog.create();
			alert.show(); 
		}
		
		class ConfirmResetDialogListener implements android.content.DialogInterface.OnClickListener{
			 public void onClick(DialogInterface dialog, int which) {
				 SharedPreferences.Editor editor = sharedPref.edit();
				 editor.putInt(String.valueOf(diffLevel)+"bestScore", 0);
				 editor.commit();
			     mGLView.reset();
			     dialog.dismiss();
			 }
		}
		 class CancelResetDialogListener implements android.content.DialogInterface.OnClickListener{
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					}
		 	}
		}
	class HintClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// The view's tag is the page counter, so the layout must give it a tag. "0" shows move
			// and becomes "1", and so on until "5" shows rewards and becomes "6". A tag outside
			// "0" to "6" changes nothing.
			String tag = hint.getTag().toString();
			if(tag.equals("0")){
				hint.setImageResource(R.drawable.move);
				hint.setTag("1");
			}
			else if(tag.equals("1")){
				hint.setImageResource(R.drawable.jump);
				hint.setTag("2");
			}
			else if(tag.equals("2")){
				hint.setImageResource(R.drawable.lava);
				hint.setTag("3");
			}
			
			else if(tag.equals("3")){
				hint.setImageResource(R.drawable.platforms);
				hint.setTag("4");
			}
			else if(tag.equals("4")){
				hint.setImageResource(R.drawable.enemy);
				hint.setTag("5");
			}
			else if(tag.equals("5")){
				hint.setImageResource(R.drawable.rewards);
				hint.setTag("6");
			}
			else if(tag.equals("6")){
				// On the last page the panels close first, then the first image and tag "0" are
				// restored, so the next opening of help starts from the beginning.
				Run.this.onBackPressed();
				hint.setImageResource(R.drawable.efb);
				hint.setTag("0");
			}
		}
	}    
	/* Settings Listeners */
	
	/* Admob Listeners */
	class LoggingAdListener extends AdListener {
		/**
		 * The banner's listener only logs each event under the tag "Ads"; a banner that fails to
		 * load is not requested again here.
		 */
		@Override
		public void onAdLoaded() {
			Log.i("Ads", "onAdLoaded");
			}
	

		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.i("Ads", "onAdFailedToLoad");
			}

		@Override
		public void onAdOpened() {
			Log.i("Ads", "onAdOpened");
			}

		@Override
		public void onAdLeftApplication() {
			Log.i("Ads", "onAdLeftApplication");
			}

		@Override
		public void onAdClosed() {
			Log.i("Ads", "onAdClosed");
			}
		}

	class ReloadingAdListener extends AdListener {

		/**
		 * Logs the same events as LoggingAdListener; only onAdClosed does more.
		 */
		@Override
		public void onAdLoaded() {
			Log.i("Ads", "onAdLoaded");
			}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			Log.i("Ads", "onAdFailedToLoad");
			}

		@Override
		public void onAdOpened() {
			Log.i("Ads", "onAdOpened");
			}

		@Override
		public void onAdLeftApplication() {
			Log.i("Ads", "onAdLeftApplication");
			}

		@Override
		public void onAdClosed() {
			Log.i("Ads", "onAdClosed");
			// Requests a fresh interstitial after each close, so the next CALL_INTERSTITIAL has a
			// newly loaded ad to show.
			AdRequest adRequest2 = new AdRequest.Builder().build();
		    mInterstitialAd.loadAd(adRequest2);
			}
		}
	/* Admob Listeners */	
	/* Click Listeners */


}
