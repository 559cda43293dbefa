/*
 * Runs a vertical climbing game on the GLSurfaceView render thread. onSurfaceCreated reads the
 * stored preferences, picks one of four difficulty presets, lays out 1500 platforms and 1500
 * enemies, and uploads three textures at once. It then starts a background TextureLoader that
 * decodes the remaining images into the shared storedimage and siwh slots. Each onDrawFrame hands
 * any filled slots to load1st until slot 9 arrives, then calls updateGame, which sets an
 * orthographic camera around flagheight and resolves input, enemy, lava, heart and platform
 * contacts. The frame then draws its layers back to front, logging section timings in callTimes.
 * When health reaches zero, the run's figures are saved, the parent view is asked for the
 * scoreboard, and reset rebuilds the level from the current preferences.
 */
package com.privolix.android.escapefrombelow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.bda.controller.Controller;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer {

	/**
	 * Height score of the current run. updateGame raises it while gamestart is set, using (pos[1]
	 * - 256) / 10 truncated. On death it is compared with bestscore.
	 */
	int highestpoint = 0;
	/**
	 * Incremented once per enemy killed, either by a stomp or by contact while invulnerable;
	 * reset() sets it back to zero.
	 */
	int enemieskilled = 0;
	// The figures of the run that ended last, which the score panel shows after reset().
	int endHighest = 0;
	int endKilled = 0;
	boolean mindlessJump = false;
	float mindlessMul =0;
	
	/**
	 * Uptime in ms when the surface was created. onDrawFrame keeps the loading overlay up for at
	 * least 3000 ms after it.
	 */
	float gameStartMs = 0;

	/**
	 * Best height for the current difficulty only. It is stored under the key diffLevel +
	 * "bestScore", so normal (level 1) reads and writes "1bestScore".
	 */
	int bestscore = 0;
	/**
	 * Chooses the preset in the switch statements: 0 easy, 1 normal, 2 hard, 3 godlike. The stored
	 * default is 1.
	 */
	int diffLevel = 0;
	/**
	 * The preference holds a 0–100 integer and is scaled here to 0..1, so the default 100 becomes
	 * 1.0.
	 */
	float sFXVol = 0;

	private Platform mBase;

	private But mButton;
	private Clouds mClouds;
	private Tap mTap;
	private settings mset;
	private Hats mHat;
	private Coin mCoin;
	Context context;

	myLogo myLogo;
	int sdLogo;

	soundManager SM;
	/**
	 * fps counts frames in the current second. Once a second has passed since lastfpsupdate, the
	 * count moves to lastfps and restarts.
	 */
	int fps;
	int lastfps;
	float lastfpsupdate;

	/**
	 * World-space size of the view, not pixels. onSurfaceChanged fixes the width at 512 and
	 * derives the height from the aspect ratio.
	 */
	float screenheight;
	float screenwidth = 0;
	private DrawBatch bDraw;

	InterstitialAd mInterstitialAd;
	
	/**
	 * Top edge of the visible world range. updateGame sets it each frame together with newy, the
	 * bottom edge.
	 */
	float newy2 = 0;
	/**
	 * Four rain layers. Layer 3 is drawn behind the platforms and layers 1 and 0 in front of the
	 * player. Under low gravity all of them are flagged inverted.
	 */
	private PurpleRain mRain[];
	private icon mIcons;
	private Bubble mbub;
	private Loading mLoad;

	/**
	 * Texture names. Zero means not uploaded yet, and each draw section in onDrawFrame skips its
	 * layer while its name is 0; load1st fills them once each, and resume zeroes them again.
	 */
	int Level;
	int Level2;
	int Clouds;
	int Flag;
	int Pole;
	int Top;
	int TexFont;
	int Logo;

	int Tap;
	int GameOver;
	int Tap2;
	int Congrats;
	int TM;
	
	int Load;
	int Skull;
	int Rain;
	int Hearts;
	int HUD;
	int Set;
	int GoldCoin;
	int HatSheet;

	private float mAngle;
	private Font font;
	/**
	 * Camera height that eases toward the player's y in updateGame. The view centre is this value
	 * plus 82.33333.
	 */
	float flagheight = 268;
	float flagspeed = 0;
	private ParSystem pSys;
	private PumPar pumSys;
	private ParSystem lavaSys;

	private Level mLevel;
	private Level mLevel2;

	MyGLSurfaceView myparent;

	boolean gamestart = false;
	boolean gameover = false;
	float endtime = 0;
	int auto = -1;

	/**
	 * Sound stream handles returned by the loader thread's loop calls. Zero means the loop has not
	 * been started yet, so a later loader run starts it then.
	 */
	int heartStream;
	int lavaStream;

	/**
	 * texLoaded is set when slot 6 is uploaded. texLoaded2 is set when slot 9 is uploaded, and
	 * from then on onDrawFrame stops calling load1st.
	 */
	boolean texLoaded = false;
	boolean texLoaded2 = false;

	boolean sur = false;
	/**
	 * Decides whether the splash logo and spinner are drawn. onDrawFrame recomputes it every
	 * frame, and the loader threads only do work while it is true.
	 */
	boolean loading = true;
	float rot = 0;
	/**
	 * Per-frame input flags. updateGame clears jump after using it, but only while gamestart is
	 * set.
	 */
	boolean jump = false;
	boolean left = false;
	boolean right = false;

	Controller mController = null;

	/**
	 * Platform i is placed from 250 + i * 100, so a visible height band maps to indices by
	 * dividing by 100.
	 */
	Platform mPlatform[];
	/**
	 * Enemy i sits at 350 + i * monDistance, so the visible index range is height / monDistance.
	 */
	Skull mSkull[];

	int platCount = 0;
	float platPrevX = 0;

	boolean jumpRelease = true;
	/**
	 * Set to 100 ms past the current uptime on every landing on the base, a platform or an edge.
	 */
	float jumpLast = 0;

	Hearts mHearts;

	private Logo mLogo;
	
	//Coins & purchase
	
	int CurrentGold = 0;
	/**
	 * Death counter. It cycles 0, 1, 2 so that every third death passes true to callScoreboard.
	 */
	int dieCount = 0;
	
	//perks info
	int batCount = 0;
	
	/**
	 * Holds the stored best scores, difficulty, volume, gold and the "mindless" flag read when
	 * drawing the buttons.
	 */
	SharedPreferences sharedPref;
	Player mPlayer;

	/**
	 * Difficulty presets. lives sets starting health; monDistance spaces enemies and heart drops;
	 * lavaSpeed drives the lava, and 1.1 times it the platforms and enemies; grad is the number of
	 * platforms per behaviour tier.
	 */
	Diff easy;
	Diff normal;
	Diff hard;
	Diff godlike;
	Diff curDiff;

	/**
	 * When storeFramebol is set, the next frame reads its pixels into storeFrame and clears the
	 * flag. Every other frame sets storeFrame back to null.
	 */
	Bitmap storeFrame;
	GL10 storedgl;
	boolean storeFramebol = false;

	/**
	 * Eighteen image slots shared with the loader thread. The loader writes siwh[n] (width,
	 * height) before storedimage[n], so load1st finds the size ready once the buffer is non-null.
	 * load1st then nulls both.
	 */
	ByteBuffer storedimage[];
	int[][] siwh;

	/**
	 * heartLoc is the falling heart's x and y; a y of -1000 or -512 keeps it below any view.
	 * nextHeartLoc is the player height that triggers the next drop.
	 */
	float heartLoc[];
	float nextHeartLoc = 0;

	/**
	 * Timing accumulators. Each row of callTimes is {total ms, calls, min ms, max ms} for one
	 * section of onDrawFrame.
	 */
	float drawMs;
	float updateMs;
	float drawCount;
	float updateCount;
	float[][] callTimes;
	/**
	 * With a period of 60, each new frame time carries 1/60 of the weight in the moving average. A
	 * smoothFactor of 1 makes the smoothed delta equal that average outright.
	 */
	static final float smoothFactor = 1.0f;
	static final float movAveragePeriod = 60.0f;

	long lastRealTimeMeasurement_ms;
	float smoothedDeltaRealTime_ms = 1.0f;
	float movAverageDeltaTime_ms = smoothedDeltaRealTime_ms;
	
	/**
	 * Reads the framebuffer with glReadPixels into an int array and converts it into an ARGB_8888
	 * Bitmap of w by h. The rows are flipped because GL returns the bottom row first.
	 */
	public static Bitmap SavePixels(int x, int y, int w, int h, GL10 gl) {

		// The read covers y + h rows starting at row 0, but only the first h rows are copied; the
		// only caller passes y = 0.
		int[] pixels = new int[w * (y + h)];
		int[] bitmapSource = new int[w * h];

		IntBuffer ib = IntBuffer.wrap(pixels);
		ib.position(0);

		gl.glReadPixels(x, 0, w, y + h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

		// swap red and blue and flip the rows vertically
		for (int i = 0, k = 0; i < h; i++, k++) {
			for (int j = 0; j < w; j++) {
				int pix = pixels[i * w + j];
				// Swaps the lowest byte with the third-lowest byte of each packed pixel and keeps
				// the other two. For example 0xAABBGGRR becomes 0xAARRGGBB.
				int pb = (pix >> 16) & 0xff;
				int pr = (pix << 16) & 0x00ff0000;
				int pix1 = (pix & 0xff00ff00) | pr | pb;
				// Source row k goes to destination row h - k - 1. With h = 4, row 0 lands in row
				// 3.
				bitmapSource[(h - k - 1) * w + j] = pix1;

			}
		}
		ib.position(0);
		return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Keeps the context for assets and preferences and the parent view for scoreboard calls, and
	 * fetches the controller instance used by checkController.
	 */
	public MyGLRenderer(Context context, MyGLSurfaceView mygl) {
		this.context = context;
		myparent = mygl;
		mController = Controller.getInstance(context);
	}
	
	/**
	 * Prepares for a fresh GL context. Zeroing every texture name makes load1st upload each slot
	 * again. Clearing texLoaded2 makes onDrawFrame call load1st until slot 9 is refilled.
	 */
	public void resume() {
		
		loading = true;
		Level = 0;
		Level2 = 0;
		Clouds = 0;
		Flag = 0;
		Pole = 0;
		Top = 0;
		TexFont = 0;
		Logo = 0;
		Tap = 0;
		GameOver = 0;
		Tap2 = 0;
		Congrats = 0;
		TM = 0;
		Load = 0;
		Skull = 0;
		Rain = 0;
		Hearts = 0;
		HUD = 0;
		Set= 0;
		GoldCoin = 0;
		HatSheet = 0;
		
		texLoaded2 = false;

		storedimage = new ByteBuffer[18];
		siwh = new int[18][2];

		// The zero-length rows are never read: load1st only reads siwh[n] after storedimage[n] is
		// non-null, and the loader replaces the row first.
		for (int i = 0; i < storedimage.length; i++) {
			siwh[i] = new int[0];
		}
		
	}
	
	/**
	 * Runs on the GL thread whenever a surface is created. It rebuilds every game object, so the
	 * game restarts at the base.
	 */
	@Override
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {

		Log.w("efb", "surface created");
		
		sharedPref = context.getSharedPreferences(
				"com.sanitatiumdesigns.android.escapefrombelow",
				Context.MODE_PRIVATE);

		diffLevel = sharedPref.getInt("diffLevel", 1);
		
		// The best score is read for the stored difficulty, so switching difficulty shows that
		// difficulty's own record.
		bestscore = sharedPref.getInt(diffLevel + "bestScore", 0);
		
		sFXVol = sharedPref.getInt("sFXVol", 100) / 100f;
		
		CurrentGold = sharedPref.getInt("AllMahGoldz", 0);

		easy = new Diff();
		easy.name = "";
		easy.lives = 5;
		easy.monDistance = 600;
		easy.lavaSpeed = 1.25f;
		easy.grad = 100;
		easy.mult = 1;

		normal = new Diff();
		normal.name = "";
		normal.lives = 3;
		normal.monDistance = 300;
		normal.lavaSpeed = 1.5f;
		normal.grad = 50;
		normal.mult = 1.5f;

		hard = new Diff();
		hard.name = "";
		hard.lives = 2;
		hard.monDistance = 200;
		hard.lavaSpeed = 1.5f;
		hard.grad = 25;
		hard.mult = 3;

		godlike = new Diff();
		godlike.name = "";
		godlike.lives = 1;
		godlike.monDistance = 100;
		godlike.lavaSpeed = 2f;
		godlike.grad = 1;
		godlike.mult = 5;
		
		curDiff = new Diff();
		
		// Any diffLevel outside 0..3 leaves curDiff as the Diff created just above.
		switch(diffLevel) {
		case 0:
			curDiff = easy;
			break;
		case 1:
			curDiff = normal;
			break;
		case 2:
			curDiff = hard;
			break;
		case 3:
			curDiff = godlike;
			break;
		}

		glUnused.glShadeModel(GL10.GL_SMOOTH);
		
		glUnused.glClearColor(0.321568f, 0.439f, 0.721568f, 0.0f);

		// Depth testing is off, so draw order alone decides what appears on top.
		glUnused.glClearDepthf(0.5f);
		glUnused.glDisable(GL10.GL_DEPTH_TEST);

		mCoin = new Coin();
		
		mHat = new Hats();
		
		mIcons = new icon();
		mbub = new Bubble();
		mLoad = new Loading();
		mRain = new PurpleRain[4];
		Random rand = new Random();
		for (int i = 0; i < mRain.length; i++) {
			mRain[i] = new PurpleRain(i + 0.25f);
		}
		bDraw = new DrawBatch();
		pSys = new ParSystem();
		pumSys = new PumPar(new float[]{0,0});
		lavaSys = new ParSystem();

		mLevel = new Level();
		mLevel2 = new Level();
		mClouds = new Clouds();
		
		// The lava's speed comes from the preset; platforms and enemies are given 1.1 times the
		// same value below.
		mClouds.speed = curDiff.lavaSpeed;

		// Slot 0 is the fixed first platform at (400, 250). reset() puts it back there without
		// replacing the object.
		mPlatform = new Platform[1500];
		mPlatform[0] = new Platform();
		mPlatform[0].setScale(0.25f);
		platPrevX = 400;
		mPlatform[0].loc = new float[] { 400, 250 };
		mPlatform[0].resetColl();
		platCount++;
		
		for (int i = 1; i < mPlatform.length; i++) {
			mPlatform[i] = new Platform();
			mPlatform[i].setScale(0.25f);
			// setLoc receives the previous platform's x and returns this one's, which chains each
			// platform's placement to the one below it.
			platPrevX = mPlatform[i].setLoc(250 + i * 100, platPrevX);
			mPlatform[i].resetColl();
			mPlatform[i].setSpeed(curDiff.lavaSpeed*1.1f);
			platCount++;

			// tier counts grad-sized steps, so with grad 50 the steps begin at i = 50, 100 and
			// 150. From step 1 platforms move, from 2 they fall, and from 3 they do both. Just
			// before and after each boundary a coin flip mixes the two neighbouring kinds.
			float tier = (float) i / curDiff.grad;

			// With easy's grad of 100, this first window is i = 91 to 99. There, each platform is
			// still or moving on a coin flip and never falling.
			if (tier > 0.9f) {
				mPlatform[i].moving = rand.nextBoolean();
				mPlatform[i].falling = false;
			}

			// With godlike's grad of 1, tier equals i. Platform 1 moves on a coin flip, platform 2
			// falls or moves, platform 3 does both or only falls, and from 4 on every platform
			// moves and falls.
			if (tier >= 1.00f) {
				mPlatform[i].moving = true;
				mPlatform[i].falling = false;

				if (tier < 1.10f) {
					mPlatform[i].moving = rand.nextBoolean();
				}
				if (tier > 1.9f && tier < 2.00f) {
					if (rand.nextBoolean()) {
						mPlatform[i].moving = false;
						mPlatform[i].falling = true;
					}
				}

			}
			if (tier >= 2.00f) {
				mPlatform[i].falling = true;
				mPlatform[i].moving = false;

				if (tier < 2.10f) {
					if (rand.nextBoolean()) {
						mPlatform[i].falling = false;
						mPlatform[i].moving = true;
					}
				}
				if (tier > 2.9f && tier < 3.00f) {
					if (rand.nextBoolean()) {
						mPlatform[i].moving = true;
						mPlatform[i].falling = true;
					}
				}

			}

			if (tier >= 3.00f) {
				mPlatform[i].moving = true;
				mPlatform[i].falling = true;

				if (tier < 3.10f) {
					if (rand.nextBoolean()) {
						mPlatform[i].moving = false;
						mPlatform[i].falling = true;
					}
				}
			}
		}
		
		
		// Normal's monDistance of 300 puts enemy 0 at 350 and enemy 2 at 950.
		mSkull = new Skull[1500];

		for (int i = 0; i < mSkull.length; i++) {
			mSkull[i] = new Skull();
			mSkull[i].setLoc(350 + i * curDiff.monDistance);
			mSkull[i].setSpeed(curDiff.lavaSpeed*1.1f);
		}

		// Base
		mBase = new Platform();
		mBase.setScale(1f);

		// Starting ground box as {x, y, width, height}. Landing on it sets the player's y to 80 +
		// 176 = 256, the height that scores 0.
		basecoll = new float[] { 79, 80, 350, 176 };

		mPlayer = new Player();
		// Starting at y 268 gives a height score of (268 - 256) / 10 = 1.
		mPlayer.setPos(256, 268);
		mLogo = new Logo();
		mTap = new Tap();

		mButton = new But();

		mHearts = new Hearts(Hearts);
		mHearts.health = curDiff.lives;

		// The first heart drops when the player passes 350 + 8 * monDistance. For normal that is
		// 350 + 2400 = 2750.
		nextHeartLoc = 350 + (curDiff.monDistance * 8);

		heartLoc = new float[] { 256, -1000 };

		mset = new settings();

		// initialize sound effects manager

		SM = new soundManager(context);
		SM.curVol = sFXVol;

		myLogo = new myLogo();

		Log.w("efb","loading first");

		// The lava, splash logo and spinner textures are uploaded here on the GL thread because
		// the loading overlay and lava draw before the background loader has filled any slot.
		context.getResources();
		InputStream is = null;
		try{
			Log.w("efb","test");
			is = context.getAssets().open("lava.png");
			Log.w("efb","test");
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			Log.w("efb","test");
			// The texture from lava.png is stored in Clouds and used by the lava layers and all
			// three particle systems.
			Clouds = loadTextureFromBitmap(glUnused, bitmap);
			Log.w("efb","test");
			bitmap.recycle();

			Log.w("efb","loading second");

			is = context.getAssets().open("sdlogo.jpg");
			Bitmap bitmap2;
			bitmap2 = BitmapFactory.decodeStream(is);
			is.close();
			sdLogo = loadTextureFromBitmap(glUnused, bitmap2);
			bitmap2.recycle();

			Log.w("efb","loading third");
			is = context.getAssets().open("loading.png");
			Bitmap bitmap3;
			bitmap3 = BitmapFactory.decodeStream(is);
			Load = loadTextureFromBitmap(glUnused, bitmap3);
			bitmap3.recycle();

			Log.w("efb","done");
		}
		catch (IOException e) {
			e.printStackTrace();
		} finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (IOException e)
				{
					// Ignore.
				}
			}
		}

		// Kept so that free() can delete textures after the frame that supplied it.
		storedgl = glUnused;

		// The slots are recreated here as well, so the loader started below writes into empty
		// arrays whether or not resume() ran first.
		storedimage = new ByteBuffer[18];
		siwh = new int[18][2];

		for (int i = 0; i < storedimage.length; i++) {
			siwh[i] = new int[0];
		}

		// The loader runs off the GL thread and only decodes and fills slots; every GL call for
		// these images happens later in load1st.
		TextureLoader tLoad = new TextureLoader();
		Thread tThread = new Thread(tLoad);
		tThread.start();

		// Fifteen timing rows, one per measured section of onDrawFrame. min starts at 9999 so the
		// first positive sample replaces it.
		callTimes = new float[15][4];

		for (int i = 0; i < callTimes.length; i++) {
			callTimes[i] = new float[] { 0, 0, 9999, 0 };
		}

		sur = true;

		// Starts the minimum 3-second splash window checked in onDrawFrame.
		gameStartMs = SystemClock.uptimeMillis();

	}

	private void checkController() {

		// Runs on every frame. It only changes the input flags while the controller reports state
		// 1 equal to 1.
		if (mController != null) {

			// state 1: connection, value 1: connected
			if (mController.getState(1) == 1) {

				// a key code of 0 means the key is held down
				if (mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_L1) != 0
						&& mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_L2) != 0) {
					left = false;
				} else {
					left = true;
				}

				if (mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_R1) != 0
						&& mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_R2) != 0) {
					right = false;
				} else {
					right = true;
				}

				// A key code of 0 sets jump, and updateGame consumes it on its next pass while the
				// game is running.
				if (mController.getKeyCode(KeyEvent.KEYCODE_BUTTON_A) == 0) {
					jump = true;
				} else {
					jump = false;
				}

				// The stick's horizontal axis is read after the shoulder buttons, so its sign sets
				// left and right for this frame.
				if (mController.getAxisValue(0) > 0) {
					right = true;
					left = false;
				}
				if (mController.getAxisValue(0) < 0) {
					left = true;
					right = false;
				}
				if (mController.getAxisValue(0) == 0) {
					left = false;
					right = false;
				}
			}
		}

	}

	/**
	 * Axis-aligned box test with y growing upward. It is true when the two boxes overlap or share
	 * an edge. For example, a box at x 0 with width 10 touches an obstacle at x 10, because 0 + 10
	 * >= 10 and 0 > 20 is false.
	 */
	public boolean checkCollide(float rectX, float rectY, float rectW,
			float rectH, float obstacleX, float obstacleY, float obstacleW,
			float obstacleH) {
		if (rectY + rectH >= obstacleY) {
			if (rectY <= obstacleY + obstacleH) {
				if (rectX + rectW >= obstacleX) {
					if ((rectX > obstacleX + obstacleW) == false) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	float[] basecoll;

	/**
	 * Returns a new array holding A followed by B. The draw loops call it once per object, so each
	 * visible object copies the list built so far.
	 */
	public float[] concat(float[] A, float[] B) {
		int aLen = A.length;
		int bLen = B.length;
		float[] C = new float[aLen + bLen];
		System.arraycopy(A, 0, C, 0, aLen);
		System.arraycopy(B, 0, C, aLen, bLen);
		return C;
	}

	/**
	 * Uploads each decoded slot once, when its buffer is present and its texture name is still 0,
	 * then drops the buffer. Font, logo and slot-13 images use linear magnification and the rest
	 * use nearest.
	 */
	public void load1st(GL10 gl) {

		if (Level == 0) {

			if (storedimage[0] != null) {
				Level = finishTex(gl, storedimage[0], siwh[0][0], siwh[0][1],
						GL10.GL_NEAREST);
				storedimage[0] = null;
				siwh[0] = null;
			}
		}

		if (Level2 == 0) {

			if (storedimage[11] != null) {
				Level2 = finishTex(gl, storedimage[11], siwh[11][0],
						siwh[11][1], GL10.GL_NEAREST);
				storedimage[11] = null;
				siwh[11] = null;
			}
		}

		if (Flag == 0) {

			if (storedimage[1] != null) {
				Flag = finishTex(gl, storedimage[1], siwh[1][0], siwh[1][1],
						GL10.GL_NEAREST);
				storedimage[1] = null;
				siwh[1] = null;
			}
		}

		if (Pole == 0) {

			if (storedimage[2] != null) {
				Pole = finishTex(gl, storedimage[2], siwh[2][0], siwh[2][1],
						GL10.GL_NEAREST);
				storedimage[2] = null;
				siwh[2] = null;
			}
		}

		if (Top == 0) {

			if (storedimage[3] != null) {
				Top = finishTex(gl, storedimage[3], siwh[3][0], siwh[3][1],
						GL10.GL_NEAREST);
				storedimage[3] = null;
				siwh[3] = null;
			}
		}

		if (TexFont == 0) {

			if (storedimage[4] != null) {
				// Slot 4 also creates the font. The loader fills slot 4 before slot 9, and slot 4
				// is handled earlier in this method, so font exists before gamestart turns on the
				// text drawing.
				TexFont = finishTex(gl, storedimage[4], siwh[4][0], siwh[4][1],
						GL10.GL_LINEAR);
				font = new Font(TexFont);
				storedimage[4] = null;
				siwh[4] = null;
			}
		}

		if (Logo == 0) {

			if (storedimage[5] != null) {
				Logo = finishTex(gl, storedimage[5], siwh[5][0], siwh[5][1],
						GL10.GL_LINEAR);
				storedimage[5] = null;
				siwh[5] = null;
			}
		}

		if (Tap == 0) {

			if (storedimage[6] != null) {
				Tap = finishTex(gl, storedimage[6], siwh[6][0], siwh[6][1],
						GL10.GL_NEAREST);
				storedimage[6] = null;
				siwh[6] = null;
				// texLoaded marks slot 6 as uploaded.
				texLoaded = true;
			}
		}

		if (TM == 0) {

			if (storedimage[10] != null) {
				TM = finishTex(gl, storedimage[10], siwh[10][0], siwh[10][1],
						GL10.GL_NEAREST);
				storedimage[10] = null;
				siwh[10] = null;
			}
		}

		if (Hearts == 0) {

			if (storedimage[7] != null) {
				Hearts = finishTex(gl, storedimage[7], siwh[7][0], siwh[7][1],
						GL10.GL_NEAREST);
				storedimage[7] = null;
				siwh[7] = null;
			}
		}

		if (GameOver == 0) {

			if (storedimage[8] != null) {
				GameOver = finishTex(gl, storedimage[8], siwh[8][0],
						siwh[8][1], GL10.GL_NEAREST);
				storedimage[8] = null;
				siwh[8] = null;
			}
		}

		if (Congrats == 0) {

			if (storedimage[9] != null) {
				Congrats = finishTex(gl, storedimage[9], siwh[9][0],
						siwh[9][1], GL10.GL_NEAREST);
				storedimage[9] = null;
				siwh[9] = null;
				// Slot 9 ends loading: the loader fills it last, and the slots after it here are
				// uploaded in this same call. texLoaded2 stops onDrawFrame from calling load1st
				// again, so any slot still empty at this moment is never uploaded.
				texLoaded2 = true;
				loading = false;
				gamestart = true;
			}
		}

		if (Skull == 0) {

			if (storedimage[12] != null) {
				Skull = finishTex(gl, storedimage[12], siwh[12][0],
						siwh[12][1], GL10.GL_NEAREST);
				storedimage[12] = null;
				siwh[12] = null;
			}
		}

		if (Rain == 0) {

			if (storedimage[13] != null) {
				Rain = finishTex(gl, storedimage[13], siwh[13][0],
						siwh[13][1], GL10.GL_LINEAR);
				storedimage[13] = null;
				siwh[13] = null;
			}
		}

		if (HUD == 0) {

			if (storedimage[14] != null) {
				HUD = finishTex(gl, storedimage[14], siwh[14][0],
						siwh[14][1], GL10.GL_NEAREST);
				storedimage[14] = null;
				siwh[14] = null;
			}
		}

		if (Set == 0) {

			if (storedimage[15] != null) {
				Set = finishTex(gl, storedimage[15], siwh[15][0],
						siwh[15][1], GL10.GL_NEAREST);
				storedimage[15] = null;
				siwh[15] = null;
			}
		}
	
		if (GoldCoin == 0) {

			if (storedimage[16] != null) {
				GoldCoin = finishTex(gl, storedimage[16], siwh[16][0],
						siwh[16][1], GL10.GL_NEAREST);
				storedimage[16] = null;
				siwh[16] = null;
			}
		}

		if (HatSheet == 0) {

			if (storedimage[17] != null) {
				HatSheet = finishTex(gl, storedimage[17], siwh[17][0],
						siwh[17][1], GL10.GL_NEAREST);
				storedimage[17] = null;
				siwh[17] = null;
			}
		}

	}

	/**
	 * Adds one sample to a timing row. Zero samples, which are common with whole-millisecond
	 * uptime, never become the minimum. For example, samples 4, 0 and 6 give {10, 3, 4, 6}.
	 */
	public void updateTimes(int location, float time) {

		float ttl = callTimes[location][0];
		float calls = callTimes[location][1];
		float min = callTimes[location][2];
		float max = callTimes[location][3];

		ttl += time;

		calls++;

		if (time > max)
			max = time;

		if (time < min && time > 0)
			min = time;

		// The row is replaced by a new array rather than updated in place.
		callTimes[location] = new float[] { ttl, calls, min, max };

	}

	/**
	 * Each frame: reads input, uploads pending textures, runs updateGame, then draws the layers in
	 * order, timing each section into its own callTimes row.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {

		storedgl = gl;

		checkController();
		
		
		// Uploads are retried on every frame until slot 9 is done, so the loader thread can finish
		// at any point without blocking rendering.
		if (!texLoaded2) {
			load1st(gl);
		}
		
		// The splash stays up until 3000 ms after surface creation and until load1st has set
		// gamestart. Before either holds, loading is forced back to true.
		if (gameStartMs + 3000 < SystemClock.uptimeMillis() && gamestart) {
			loading = false;
		}else {
			loading = true;
		}

		float[] lightColor = { 384, flagheight + 128, -20, 0 };
		ByteBuffer bb = ByteBuffer.allocateDirect(lightColor.length * 4);
		bb.order(ByteOrder.nativeOrder());
		FloatBuffer fb = bb.asFloatBuffer();
		fb.put(lightColor);
		fb.position(0);

		gl.glLightfv(GL10.GL_LIGHT0, GL10.GL_POSITION, fb);

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		// Update and the per-object updates in the draw loops all use the delta smoothed at the
		// end of the previous frame.
		float smoothedDeltaRealTime_ms_loc = smoothedDeltaRealTime_ms;
		float frame_time_local = SystemClock.uptimeMillis();
		// updateGame sets the projection for this frame and clears the modelview matrix again.
		updateGame(storedgl, smoothedDeltaRealTime_ms_loc);
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(0, updateMs);

		float draw_start_local = SystemClock.uptimeMillis();

		gl.glDisable(GL10.GL_LIGHTING);

		frame_time_local = SystemClock.uptimeMillis();
		// This method issues no matrix push, pop or reload between sections, so each glTranslatef
		// here builds on the earlier ones. For example, the back layer is shifted by 0.25 of newy
		// and the second layer by a further 0.1.
		if (Level != 0) {
			gl.glTranslatef(0, newy * 0.25f, 0);
			mLevel.draw(gl, Level);
		}
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(1, updateMs);

		frame_time_local = SystemClock.uptimeMillis();
		if (Level2 != 0) {
			gl.glTranslatef(0, newy * 0.1f, 0);
			mLevel2.draw(gl, Level2);
		}

		if (Rain != 0) {
			mRain[3].draw(gl, Rain);
		}
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(2, updateMs);

		frame_time_local = SystemClock.uptimeMillis();
		if (Top != 0) {

			// Only platforms near the view are updated and drawn. For newy 1200 and newy2 2100,
			// indices 7 to 25 are included.
			int start = (int) (newy) / 100 - 5;
			int end = (int) (newy2) / 100 + 5;

			if (start < 0) {
				start = 0;
			}

			if (end > mPlatform.length) {
				end = mPlatform.length;
			}

			float[] Llist = new float[] {};
			float[] Clist = new float[] {};

			for (int i = start; i < end; i++) {

				// Platform motion advances here in the draw pass, so the next updateGame tests
				// collisions against these new positions. Platforms outside the band do not move.
				mPlatform[i].update(smoothedDeltaRealTime_ms_loc);
				mPlatform[i].updateVer();

				Llist = concat(Llist, mPlatform[i].vertices2);
				Clist = concat(Clist, mPlatform[i].textureCoords2);

				mPlatform[i].getColl();
			}
			// All visible platforms go out as one batch built from their concatenated vertex and
			// texture-coordinate arrays.
			bDraw.draw(gl, Top, Llist, Clist, new float[] {});
		}

		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(3, updateMs);

		frame_time_local = SystemClock.uptimeMillis();
		if (Skull != 0) {

			// The same band idea as for platforms, but using monDistance. For normal, newy 1200
			// gives start -1, clamped to 0, and newy2 2100 gives end 12.
			int start = (int) (newy) / curDiff.monDistance - 5;
			int end = (int) (newy2) / curDiff.monDistance + 5;

			if (start < 0) {
				start = 0;
			}

			if (end > mSkull.length) {
				end = mSkull.length;
			}

			float[] Llist = new float[] {};
			float[] Clist = new float[] {};
			float[] lcol = new float[] {};

			for (int i = start; i < end; i++) {

				mSkull[i].update(smoothedDeltaRealTime_ms_loc);
				mSkull[i].updateVer();

				Llist = concat(Llist, mSkull[i].vertices2);
				Clist = concat(Clist, mSkull[i].textureCoords2);
				lcol = concat(lcol, mSkull[i].color2);

			}
			bDraw.draw(gl, Skull, Llist, Clist, lcol);

		}
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(4, updateMs);

		frame_time_local = SystemClock.uptimeMillis();

		// The lava particles spawn at the lava's top edge, which is its position plus its first
		// vertex y.
		lavaSys.spawnLoc = new float[]{256,mClouds.pos[1]+mClouds.vertices2[1]};
		
		lavaSys.draw(gl, Clouds);

		// The lava is drawn twice. The second pass is widened by 2 in x, speed factor 0.5, and
		// offset by its y a second time.
		gl.glTranslatef(0, mClouds.pos[1], 0);
		mClouds.draw(gl, Clouds, smoothedDeltaRealTime_ms_loc,1);

		gl.glScalef(2, 1, 1);

		gl.glTranslatef(0, mClouds.pos[1], 0);
		mClouds.draw(gl, Clouds, smoothedDeltaRealTime_ms_loc,0.5f);
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(5, updateMs);

		frame_time_local = SystemClock.uptimeMillis();
		if (Pole != 0) {

			gl.glTranslatef(256, 0, 0);
			mBase.draw(gl, Pole,smoothedDeltaRealTime_ms_loc);

		}
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(6, updateMs);

		
		// The heart particles follow the current heartLoc array. It is reassigned every frame
		// because a heart pickup replaces that array.
		pSys.spawnLoc = heartLoc;
		pumSys.draw(gl, Clouds);
		pSys.draw(gl, Clouds);
		
		frame_time_local = SystemClock.uptimeMillis();
		if (Hearts != 0) {
			gl.glTranslatef(heartLoc[0], heartLoc[1], 0);
			mHearts.draw(gl, 0, 0, 16, "0", Hearts, 1, 1);
		}
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(7, updateMs);

		frame_time_local = SystemClock.uptimeMillis();
		if (Flag != 0) {

			// The player sprite is mirrored in x while facing left.
			gl.glTranslatef(mPlayer.pos[0], mPlayer.pos[1], 0);

			if (mPlayer.facingleft) {
				gl.glScalef(-1, 1, 1);
			}

			mPlayer.draw(gl, Flag);
		}
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(8, updateMs);

		frame_time_local = SystemClock.uptimeMillis();

		gl.glDisable(GL10.GL_LIGHTING);

		float centeredx = newx + (newx2 - newx) / 2;

		// The HUD text sits 37 units below the top of the view and moves with the camera.
		float pixy = newy2 - 37;

		// The best score and the current height, computed with the same formula as highestpoint,
		// are shown only during a live run.
		if (gamestart && !gameover) {
			// Draw Thefont
			font.draw(gl, 16, pixy - 21 * 4, 3 * 2, "BEST  " + bestscore,
					TexFont, 0, 1);
			// Draw Thefont
			font.draw(gl, 16, pixy - 16 * 4, 3 * 2, ((int) ((mPlayer.pos[1] - 256) / 10)) + "",
					TexFont, 0, 1);

			updateMs = SystemClock.uptimeMillis() - frame_time_local;
			updateTimes(9, updateMs);

			frame_time_local = SystemClock.uptimeMillis();

			updateMs = SystemClock.uptimeMillis() - frame_time_local;
			updateTimes(10, updateMs);

			frame_time_local = SystemClock.uptimeMillis();
		}

		if (Rain != 0) {
			mRain[1].draw(gl, Rain);
			mRain[0].draw(gl, Rain);
		}

		if (Tap != 0) {

			// The logo and the landing prompt over platform 0 show until the lava starts, which
			// happens on the first landing on a platform.
			if (!mClouds.go) {
				// Draw Mlogo
				gl.glTranslatef(128, 191, 0);

				mLogo.draw(gl, Logo);

				gl.glTranslatef(mPlatform[0].loc[0] - 124,
						mPlatform[0].loc[1] + 74 + mTap.yoffset, 0);

				mTap.draw(gl, Tap,smoothedDeltaRealTime_ms_loc);

				if (!gamestart && !gameover) {

				}

				// The game-over logo is centred between newy and newy2, offset by 128 + 16.
				if (gameover && gamestart) {

					gl.glTranslatef(0, newy2 - (newy2 - newy) / 2 - 128 - 16, 0);
					mLogo.draw(gl, GameOver);

				}

			}

		}

		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(11, updateMs);

		frame_time_local = SystemClock.uptimeMillis();

		// End screen: the prompt, the congrats logo at a quarter of the view height below the top,
		// and a second prompt once uptime passes endtime.
		if (gameover && !gamestart) {
			gl.glTranslatef(0, newy2 - 37 - 768, 0);
			mTap.draw(gl, Tap,smoothedDeltaRealTime_ms_loc);
			float centerBar = newy2 - ((newy2 - newy) * 0.25f);
			gl.glTranslatef(0, centerBar - 128 - 64, 0);
			mLogo.draw(gl, Congrats);

			if (SystemClock.uptimeMillis() > endtime) {
				gl.glTranslatef(0, centerBar - screenheight * 0.5f, 0);
				mTap.draw(gl, Tap2,smoothedDeltaRealTime_ms_loc);
			}

		}
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(12, updateMs);

		frame_time_local = SystemClock.uptimeMillis();
		// The on-screen direction buttons are hidden when the stored "mindless" preference is
		// true.
		if (TM != 0 && !sharedPref.getBoolean("mindless", false)) {

			gl.glTranslatef(10, newy + 10, 0);
			mButton.l = true;
			mButton.draw(gl, TM);

			gl.glTranslatef(148, newy + 10, 0);
			mButton.l = false;
			mButton.draw(gl, TM);

			gl.glTranslatef(374, newy + 10, 0);

			// Moves to the 128 by 128 button's centre, rotates 90 degrees and moves back, so the
			// third button turns about its own centre.
			gl.glTranslatef(128 / 2, 128 / 2, 0);
			gl.glRotatef(90, 0, 0, 1);
			gl.glTranslatef(-(128 / 2), -(128 / 2), 0);

			mButton.draw(gl, TM);

		}

		// The settings and coin icons are placed relative to the top of the view, so they stay
		// fixed on screen as the camera climbs.
		if (Set != 0) {
			gl.glTranslatef(480, newy2 - 148 + 64 - 32, 0);

			mset.draw(gl, Set);
		}
				
		if (GoldCoin != 0) {
			gl.glTranslatef(479, newy2 - 148 + 64 - 100, 0);

			mCoin.draw(gl, GoldCoin);
		}

		if (HUD != 0) {
			gl.glTranslatef(128, newy2 - 148, 0);
			mIcons.draw(gl, HUD);

			// lGravEnd and invEnd are uptime deadlines shown as whole seconds left. For example,
			// 2500 ms left shows 2, and a passed deadline shows 0.
			int gravSeconds = (int) (mPlayer.lGravEnd - SystemClock.uptimeMillis()) / 1000;

			if (gravSeconds < 0) {
				gravSeconds = 0;
			}

			int invSeconds = (int) (mPlayer.invEnd - SystemClock.uptimeMillis()) / 1000;

			if (invSeconds < 0) {
				invSeconds = 0;
			}

			// Health is in half hearts. 2.5 shows as "x2h", 0.5 as "xh", and 1 as "x1".
			String healthText = String.valueOf((int) (mHearts.health));

			if (healthText.equalsIgnoreCase("0")) {
				healthText = "";
			}

			if ((mHearts.health % 1) > 0) {
				healthText =healthText+"h";
			}

			font.draw(gl, 176, newy2 - 152, 3 * 2, "x" + healthText, TexFont, 0, 1);
			font.draw(gl, 304, newy2 - 152, 3 * 2, "x"+ ""+(int)(mPlayer.sJumpEnd), TexFont, 0, 1);
			font.draw(gl, 240, newy2 - 152, 3 * 2, "x"+ gravSeconds+ "", TexFont, 0, 1);
			font.draw(gl, 368, newy2 - 152, 3 * 2, "x" +invSeconds+"", TexFont,
					0, 1);

			// The active bubble moves toward the HUD icon row, starting from where it was spawned.
			if (mbub.active) {
				mbub.trans(128, newy2 - 148, smoothedDeltaRealTime_ms_loc);
				
				gl.glTranslatef(mbub.x, mbub.y, 0);
				mbub.draw(gl, HUD);

			}

		}
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(13, updateMs);

		frame_time_local = SystemClock.uptimeMillis();

		if (loading) {
			
			myLogo.draw(gl, sdLogo);
			
			// The spinner turns 5 degrees per drawn frame, so its speed follows the frame rate.
			rot += 5;
			gl.glTranslatef(256, newy2- screenheight/4*3, 0);

			gl.glRotatef(rot, 0, 0, -1);
			gl.glTranslatef(-32, -32, 0);
			mLoad.draw(gl, Load);
		}
		updateMs = SystemClock.uptimeMillis() - frame_time_local;
		updateTimes(14, updateMs);

		drawMs += SystemClock.uptimeMillis() - draw_start_local;
		drawCount += 1;

		// The capture runs after everything else is drawn, so storeFrame holds the finished frame.
		if (storeFramebol) {

			storeFrame = SavePixels(0, 0, (int) screenwidth,
					(int) screenheight, gl);

			storeFramebol = false;
		} else {
			storeFrame = null;
		}
		// lastfps holds the number of frames drawn during the last full second.
		if(SystemClock.uptimeMillis() > lastfpsupdate + 1000) {
			lastfpsupdate = SystemClock.uptimeMillis();
			lastfps = fps;
			fps = 0;
		}
		fps++;
		
		// Smooth the frame-to-frame delta-time with a moving average:
        final long currentRealtime_ms = SystemClock.uptimeMillis();
        // The first frame has no earlier timestamp, so it feeds back the current smoothed delta.
        // Later, with an average of 16 ms and a frame of 76 ms, the new average is (76 + 16 * 59)
        // / 60 = 17.
        final float realTimeSinceLastMeasurement_ms = lastRealTimeMeasurement_ms > 0L
        		? currentRealtime_ms - lastRealTimeMeasurement_ms
                : smoothedDeltaRealTime_ms;

        // Moving average real-time:
        movAverageDeltaTime_ms = (realTimeSinceLastMeasurement_ms + movAverageDeltaTime_ms * (movAveragePeriod - 1)) / movAveragePeriod;

        // Interpolate towards latest moving average measurement:
        smoothedDeltaRealTime_ms += (movAverageDeltaTime_ms - smoothedDeltaRealTime_ms) * smoothFactor;

        lastRealTimeMeasurement_ms = currentRealtime_ms;
	}

	/**
	 * The visible world rectangle. It is written by updateGame and read by the draw code and the
	 * range calculations.
	 */
	float newx;
	float newx2;
	float newy;

	/**
	 * Sets the camera, then applies one game step with deltatime in ms: input and gravity, enemy
	 * hits, lava, hearts, death and reset, platform landing, then movement and the camera easing.
	 */
	public void updateGame(GL10 gl, float deltatime) {

		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();

		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		// The width is centred on 0 and then clamped into 0..512. With the fixed width of 512,
		// newx becomes 0 and newx2 becomes 512.
		newx = 0 - screenwidth / 2;
		newx2 = 0 + screenwidth / 2;

		// With flagheight 268 and a view 910 units tall, newy would be about -104.7. It clamps to
		// 0 and newy2 becomes 910, so the camera never shows below the ground.
		float screencenter = 82.33333f + flagheight;
		newy = screencenter - (screenheight) / 2;
		newy2 = screencenter + (screenheight) / 2;

		if (newx < 0) {
			newx = 0;
			newx2 = screenwidth;
		}

		if (newx2 > 512) {
			newx2 = 512;
			newx = 512 - screenwidth;
		}

		if (newy < 0) {

			newy = 0;
			newy2 = screenheight;
		}

		gl.glOrthof(newx, newx2, newy, newy2, -20f, 20f);

		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();

		Random rand = new Random();

		if (gamestart) {

			// Every 3 kill points turn into one random perk, numbered 0..2. The bubble shows it as
			// type perk + 1, because type 0 is the heart bubble.
			if (batCount >= 3) {
				batCount = 0;
				int perk = rand.nextInt(3);

				mPlayer.addPerk(perk);
				
				mbub.active = true;
				mbub.type = perk+1;
				mbub.x = mPlayer.pos[0];
				mbub.y = mPlayer.pos[1];
				mbub.inc = 0;
			}

			// Air jump: only in the air near the top of an arc (gravity between -2 and 2), once
			// per airtime, and only while sJump is set. Each use lowers sJumpEnd by one.
			if (jump && !mPlayer.dJump && mPlayer.gravity > -2
					&& mPlayer.gravity < 2 && !mPlayer.onLand && mPlayer.sJump) {
				mPlayer.setGrav(10);

				mPlayer.sJumpEnd = mPlayer.sJumpEnd-1;
				
				mPlayer.onLand = false;
				mPlayer.dJump = true;

				// Jumping off a falling platform triggers it unless the player was hanging from
				// its edge (state 6). An index of 0 excludes the first platform, and -1 excludes
				// the base.
				if (mPlayer.lastPlat > 0
						&& mPlatform[mPlayer.lastPlat].falling
						&& mPlayer.curState != 6) {
					mPlatform[mPlayer.lastPlat].touched();
				}
			}

			// A ground jump gives gravity 5, against 10 for the air jump. Without a jump, gravity
			// is pulled down in proportion to deltatime.
			if (jump && mPlayer.onLand) {

				mPlayer.onLand = false;
				mPlayer.setGrav(5);
				if (mPlayer.lastPlat > 0
						&& mPlatform[mPlayer.lastPlat].falling
						&& mPlayer.curState != 6) {
					mPlatform[mPlayer.lastPlat].touched();
				}
			} else {
				if (mPlayer.lGrav) {
					for (int i = 0; i < mRain.length; i++) {
						mRain[i].inverted = true;
					}
					// Low gravity pulls with a quarter of the normal strength (0.00225 against
					// 0.009 per ms) and flips the rain.
					mPlayer.addGrav(-0.0022500001f * deltatime);
				} else {
					for (int i = 0; i < mRain.length; i++) {
						mRain[i].inverted = false;
					}
					mPlayer.addGrav(-0.009000001f * deltatime);
				}
			}

			// Each jump press is used at most once per step.
			jump = false;

			mPlayer.r = right;
			mPlayer.l = left;

			// Horizontal push of 0.012 per ms, so a 16 ms frame adds 0.192 to the velocity.
			if (left) {
				mPlayer.addVel(-0.012f * deltatime);
			}
			if (right) {
				mPlayer.addVel(0.012f * deltatime);
			}

			
		}

		mPlayer.collided = false;

		// The enemy band matches the one used when drawing enemies.
		int start = (int) (newy) / curDiff.monDistance - 5;
		int end = (int) (newy2) / curDiff.monDistance + 5;

		if (start < 0) {
			start = 0;
		}

		if (end > mSkull.length) {
			end = mSkull.length;
		}

		for (int i = start; i < end; i++) {

			if (mSkull[i].dead == false) {

				// Live enemies more than 64 above or 256 below the player are skipped before any
				// box test.
				if (mSkull[i].loc[1] > this.mPlayer.pos[1] + 64
						|| mSkull[i].loc[1] + 256 < this.mPlayer.pos[1]) {
					continue;
				}
			}else {
				continue;
			}

			// stomping on an enemy while falling kills it
			boolean stomped = mPlayer.gravity < 0 && checkCollide(mPlayer.pos[0] - mPlayer.coll[0]
					* 0.5f, mPlayer.pos[1], mPlayer.coll[0],
					mPlayer.coll[1], mSkull[i].loc[0] - 16, mSkull[i].loc[1]
							+ mSkull[i].yoffset2  + 8, 32, 16);

			// A stomp bounces the player with gravity 6. Type 0 enemies give 1 kill point and
			// types 1 and 2 give 2. Type 1 also replaces pumSys with a new PumPar at the enemy's
			// position.
			if (stomped) {
				mPlayer.setGrav(6);
				mSkull[i].dead = true;
				enemieskilled +=1;
				switch((int)mSkull[i].type) {
				case 0:
					//with bats, 3 to get perk.
					batCount+=1;
					SM.play("bathurt");
					break;
				case 1:
					batCount+=2;
					pumSys = new PumPar( new float[]{mSkull[i].loc[0],mSkull[i].loc[1]});
					SM.play("pumhurt");
					break;
				case 2:
					batCount+=2;
					SM.play("ghosthurt");
					break;
				}

			} else {
				// A side hit uses a fixed 60-unit-tall player box against the same 32 by 16 enemy
				// box as the stomp test.
				boolean sideHit = checkCollide(mPlayer.pos[0] - mPlayer.coll[0]
						* 0.5f, mPlayer.pos[1], mPlayer.coll[0], 60,
						mSkull[i].loc[0] - 16, mSkull[i].loc[1]
								+ mSkull[i].yoffset2 + 8, 32, 16);

				if (sideHit) {
					// A side hit costs half a heart and halves velocity unless the player is
					// already hurt or invulnerable.
					if (!mPlayer.hurt && !mPlayer.inv) {
						mHearts.health = mHearts.health - 0.5f;
						mPlayer.hurt();
						mPlayer.velocity = mPlayer.velocity *0.5f;
						SM.play("hurt");
					}if (mPlayer.inv) {
						mSkull[i].dead = true;
						enemieskilled+=1;
						switch((int)mSkull[i].type) {
						case 0:
							batCount+=1;
							
							SM.play("bathurt");
							break;
						case 1:
							batCount+=2;
							SM.play("pumhurt");
							pumSys = new PumPar( new float[]{mSkull[i].loc[0],mSkull[i].loc[1]});
							
							break;
						case 2:
							batCount+=2;
							SM.play("ghosthurt");
							break;
						}
						}
				}

			}
		}

		// touching the lava
		if (mPlayer.pos[1] + 16 < mClouds.pos[1] + mClouds.vertices2[1]) {

			// The lava always bounces the player, even when invulnerable. Damage, a full heart,
			// only applies when the player is neither hurt nor invulnerable.
			mPlayer.setGrav(6);
			if (!mPlayer.hurt && !mPlayer.inv) {
				mHearts.health = mHearts.health - 1;
				mPlayer.hurt();

				SM.play("hurt");
			}
			
		}

		// Once the player climbs past the threshold, a heart appears 100 above the view at the
		// player's x. The next threshold is then moved 8 enemy spacings higher.
		if (mPlayer.pos[1] > nextHeartLoc) {
			heartLoc[0] = mPlayer.pos[0];
			heartLoc[1] = newy2+100;

			nextHeartLoc += (curDiff.monDistance * 8);

		}

		// Heart collision
		boolean heartHit = checkCollide(mPlayer.pos[0] - mPlayer.coll[0] * 0.5f,
				mPlayer.pos[1], mPlayer.coll[0], 64, heartLoc[0] - 16,
				heartLoc[1]-16, 32, 32);

		// A pickup adds one heart, capped at 5, starts the heart bubble, and moves the heart down
		// to y -512.
		if (heartHit) {
			mHearts.health = mHearts.health + 1;
			SM.play("heartpop");
			mbub.active = true;
			mbub.type = 0;
			mbub.x = heartLoc[0];
			mbub.y = heartLoc[1];
			mbub.inc = 0;
			
			heartLoc = new float[] { 0, -512 };

			if (mHearts.health > 5) {
				mHearts.health = 5;
			}

		}
		
		// Death keeps this run's figures in endHighest and endKilled, saves a new best, notifies
		// the parent view, re-reads the gold, and rebuilds the level through reset().
		if (mHearts.health <= 0) {
			
			endHighest = highestpoint;
			endKilled = enemieskilled;

			// Only a strictly higher score is written, and it goes under the current difficulty's
			// key.
			if (highestpoint > bestscore) {
				bestscore = highestpoint;
				
				SharedPreferences.Editor ed = sharedPref.edit();
				ed.putInt(diffLevel + "bestScore", bestscore);
				ed.commit();
			}
			
			// dieCount values 0 and 1 pass false and 2 passes true. The reset to -1 plus the
			// increment below leaves it at 0, so deaths 3, 6, 9 and so on pass true.
			if (dieCount > 1) {
				myparent.callScoreboard(true);
				dieCount = -1;
			}else {
				myparent.callScoreboard(false);

			}
			
			dieCount++;
			
			CurrentGold = sharedPref.getInt("AllMahGoldz", 0);
			
			
			reset();
		}

		// platforms
		if (mPlayer.gravity < 0) {
			// falling... check for collision
			boolean onBase = checkCollide(mPlayer.pos[0] - mPlayer.coll[0]
					* 0.5f, mPlayer.pos[1], mPlayer.coll[0], mPlayer.coll[1],
					basecoll[0], basecoll[1], basecoll[2], basecoll[3]);

			// Landing plays the stronger sound when falling faster than gravity -2, and the soft
			// one otherwise. The player is snapped onto the base top at 256.
			if (onBase) {

				if (mPlayer.onLand == false) {
					if (mPlayer.gravity < -2f) {
						SM.play("land");
					} else {
						SM.playSoft("land");
					}
					jumpLast = SystemClock.uptimeMillis() + 100;
				}

				mPlayer.gravity = 0;
				mPlayer.onLand = true;

				// Moving from a platform onto the base halves the velocity once, and lastPlat
				// becomes -1.
				if (mPlayer.lastPlat != -1) {
					mPlayer.velocity = mPlayer.velocity * 0.5f;
					mPlayer.lastPlat = -1;
				}

				mPlayer.pos[1] = basecoll[1] + basecoll[3];
			}

			int start1 = (int) (newy) / 100 - 5;
			int end1 = (int) (newy2) / 100 + 5;

			if (start1 < 0) {
				start1 = 0;
			}

			if (end1 > mPlatform.length) {
				end1 = mPlatform.length;
			}

			for (int i = start1; i < end1; i++) {

				// Platforms more than 64 above or 256 below the player are skipped.
				if (mPlatform[i].loc[1] > mPlayer.pos[1] + 64
						|| mPlatform[i].loc[1] + 256 < mPlayer.pos[1]) {
					continue;
				}

				float[] Pcoll = mPlatform[i].getColl();

				// The platform box's left edge is its collision x minus half of 512 * scale. At
				// scale 0.25 that is 64 units left of Pcoll[0].
				boolean onPlatform = checkCollide(mPlayer.pos[0] - mPlayer.coll[0]
						* 0.5f, mPlayer.pos[1], mPlayer.coll[0],
						mPlayer.coll[1], Pcoll[0] - (512 * mPlatform[i].scale)
								* 0.5f, Pcoll[1], mPlatform[i].coll[0],
						mPlatform[i].coll[1]);

				if (onPlatform) {
					if (mPlayer.onLand == false) {
						if (mPlayer.gravity < -2f) {
							SM.play("land");
						} else {
							SM.playSoft("land");
						}
						jumpLast = SystemClock.uptimeMillis() + 100;
					}

					mPlayer.gravity = 0;
					mPlayer.onLand = true;

					if (mPlayer.lastPlat != i) {
						mPlayer.velocity = mPlayer.velocity * 0.5f;
						mPlayer.lastPlat = i;
					}
					// The player stands 2 units into the platform top and is carried by the
					// platform's horizontal movement this step. The break means at most one
					// platform is landed on per step.
					mPlayer.pos[1] = -2 + Pcoll[1] + mPlatform[i].coll[1];
					mPlayer.pos[0] += mPlatform[i].xoffset
							+ mPlatform[i].loc[0] - mPlatform[i].prevX;
					// The first landing on a platform sets the lava moving and removes the title
					// logo.
					mClouds.go = true;
					break;
				}

				// grabbing the platform's edge
				boolean grabbedEdge = checkCollide(mPlayer.pos[0] - mPlayer.coll[0]
						* 0.5f, mPlayer.pos[1] + mPlayer.grapcoll[1],
						mPlayer.grapcoll[2], mPlayer.grapcoll[3], Pcoll[0]
								- (512 * mPlatform[i].scale) * 0.5f, Pcoll[1],
						mPlatform[i].coll[0], mPlatform[i].coll[1]);

				// Edge grab: the player's grab box touching a platform stops all motion and sets
				// state 6.
				if (grabbedEdge) {
					if (mPlayer.onLand == false) {
						if (mPlayer.gravity < -2f) {
							SM.play("land");
						} else {
							SM.playSoft("land");
						}
						jumpLast = SystemClock.uptimeMillis() + 100;
					}
					mPlayer.gravity = 0;
					mPlayer.velocity = 0;
					mPlayer.onLand = true;

					if (mPlayer.lastPlat != i) {
						mPlayer.velocity = mPlayer.velocity * 0.5f;
						mPlayer.lastPlat = i;
					}

					// A player right of the platform's centre hangs on its right edge facing left.
					// Otherwise the player hangs on its left edge facing right.
					if (mPlayer.pos[0] > mPlatform[i].loc[0]) {
						mPlayer.setState(6);
						mPlayer.pos[0] = Pcoll[0] - 512
								* mPlatform[i].scale * 0.5f + mPlatform[i].coll[0];
						mPlayer.facingleft = true;
					} else {
						mPlayer.setState(6);
						mPlayer.pos[0] = Pcoll[0] - (512 * mPlatform[i].scale)
								* 0.5f;
						mPlayer.facingleft = false;
					}

					// While hanging, the player's y is 60 below the platform top.
					mPlayer.pos[1] = Pcoll[1] + mPlatform[i].coll[1]
							- 60;
					mClouds.go = true;
					break;
				}
			}
		}

		if (gamestart) {
			// The height score uses the same formula as the HUD. For example, y 1256 scores 100.
			if ((int) ((mPlayer.pos[1] - 256) / 10) > highestpoint) {
				highestpoint = (int) ((mPlayer.pos[1] - 256) / 10);
			}

			mPlayer.update(deltatime, new float[] { newx, newx2, newy, newy2 });
			mClouds.update(deltatime);
			pSys.updateVer();
			pumSys.updateVer();
			mCoin.update(deltatime);
			mHat.update(deltatime);
			// Lava particles stop updating once the lava starts.
			if (!mClouds.go)
				lavaSys.updateVer();
			// The lava loop gets the player's distance above the lava top with range 1000. The
			// heart loop gets the vertical distance to the heart with range 512, or 1 and 1 while
			// the heart is below 0.
			SM.adjustVol(lavaStream,
					mPlayer.pos[1]
							- (mClouds.pos[1] + mClouds.vertices2[1]), 1000);
			
			if (heartLoc[1] < 0) {
				SM.adjustVol(heartStream,
						1, 1);
			}else {
			SM.adjustVol(heartStream,
					Math.abs(heartLoc[1] - mPlayer.pos[1]), 512);
			}
			
			// The heart falls 0.03 units per ms, about 0.48 in a 16 ms frame.
			heartLoc[1] -= 0.030000001f*deltatime;

			// The camera closes 0.0015 of its gap per ms. A gap of 100 over 16 ms moves it 2.4
			// units.
			if (flagheight > mPlayer.pos[1]) {
				flagheight -= (flagheight - mPlayer.pos[1]) * 0.025f * 60
						* 0.001f * deltatime;
			}
			if (flagheight < mPlayer.pos[1]) {
				flagheight += (mPlayer.pos[1] - flagheight) * 0.025f * 60
						* 0.001f * deltatime;
			}

		}

		if (gameover && !gamestart) {

		}

	}

	
	/**
	 * Starts a new run in place. It re-reads the preferences, so a difficulty change takes effect,
	 * rebuilds platforms 1..1499 and all enemies, and restores the player, health, heart drop and
	 * run counters.
	 */
	public void reset() {
		
		Random rand = new Random();
		
		sharedPref = context.getSharedPreferences(
				"com.sanitatiumdesigns.android.escapefrombelow",
				Context.MODE_PRIVATE);

		diffLevel = sharedPref.getInt("diffLevel", 1);
		
		bestscore = sharedPref.getInt(diffLevel + "bestScore", 0);
		
		sFXVol = sharedPref.getInt("sFXVol", 100) / 100f;
		

		switch(diffLevel) {
		case 0:
			curDiff = easy;
			break;
		case 1:
			curDiff = normal;
			break;
		case 2:
			curDiff = hard;
			break;
		case 3:
			curDiff = godlike;
			break;
		}
		
		mClouds.speed = curDiff.lavaSpeed;
		// The lava is put back at -608, below the starting ground, and stopped until the next
		// platform landing.
		mClouds.pos = new float[] { 0, -512 - 96 };
		mClouds.go = false;
		
		platPrevX = 400;
		// Platform 0 keeps its object. Only its position and falling state are restored.
		mPlatform[0].loc = new float[] { 400, 250 };
		mPlatform[0].drop = false;
		mPlatform[0].falVel = 0;
		platCount++;
		
		for (int i = 1; i < mPlatform.length; i++) {

			mPlatform[i] = new Platform();
			mPlatform[i].setScale(0.25f);
			mPlatform[i].resetColl();
			mPlatform[i].setSpeed(curDiff.lavaSpeed*1.1f);

			mPlatform[i].drop = false;
			mPlatform[i].falVel = 0;

			platPrevX = mPlatform[i].setLoc(250 + i * 100, platPrevX);
			platCount++;

			// The same tier rules as in onSurfaceCreated, with fresh random draws, so each run
			// lays out a different mix near the tier boundaries.
			float tier = (float) i / curDiff.grad;

			if (tier > 0.9f) {
				mPlatform[i].moving = rand.nextBoolean();
				mPlatform[i].falling = false;
			}

			if (tier >= 1.00f) {
				mPlatform[i].moving = true;
				mPlatform[i].falling = false;

				if (tier < 1.10f) {
					mPlatform[i].moving = rand.nextBoolean();
				}

				if (tier > 1.9f && tier < 2.00f && rand.nextBoolean()) {
					mPlatform[i].moving = false;
					mPlatform[i].falling = true;
				}
			}

			if (tier >= 2.00f) {
				mPlatform[i].falling = true;
				mPlatform[i].moving = false;

				if (tier < 2.10f) {
					if (rand.nextBoolean()) {
						mPlatform[i].falling = false;
						mPlatform[i].moving = true;
					}
				}
				if (tier > 2.9f && tier < 3.00f) {
					if (rand.nextBoolean()) {
						mPlatform[i].moving = true;
						mPlatform[i].falling = true;
					}
				}
			}

			if (tier >= 3.00f) {
				mPlatform[i].moving = true;
				mPlatform[i].falling = true;

				if (tier < 3.10f) {
					if (rand.nextBoolean()) {
						mPlatform[i].moving = false;
						mPlatform[i].falling = true;
					}
				}
			}

		}

		// Enemies are replaced with new objects spaced by the current preset.
		for (int i = 0; i < mSkull.length; i++) {

			mSkull[i] = new Skull();
			mSkull[i].setLoc(350 + i * curDiff.monDistance);
			mSkull[i].setSpeed(curDiff.lavaSpeed*1.1f);
			mSkull[i].dead = false;

		}

		// Kill points toward a perk do not carry over between runs.
		batCount=0;

		// Mplayer
		mPlayer.setPos(256, 268);
		mPlayer.hurt = false;
		mPlayer.gravity = 0;
		mPlayer.reset();
		// Health returns to the preset's lives, and the heart drop is rescheduled as at startup.
		mHearts.health = curDiff.lives;

		nextHeartLoc = 350 + (curDiff.monDistance * 8);
		heartLoc = new float[] { 256, -1000 };
		
		SM.curVol = sFXVol;

		highestpoint = 0;
		enemieskilled = 0;

	}

	/**
	 * Called after creation and on every size change. It fixes the world width at 512 and derives
	 * the height from the aspect ratio.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

		if (height == 0) {
			height = 1; // To prevent divide by zero
		}

		// Set the viewport
		gl.glViewport(0, 0, width, height);

		// Select the projection matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);

		// Reset the projection matrix
		gl.glLoadIdentity();

		// These pixel values are replaced right away. Only the 512-wide world size is kept.
		screenwidth = width;
		screenheight = height;

		screenwidth = 512f;
		// A 1080 by 1920 surface gives a world height of 1920 / 1080 * 512 ≈ 910.2.
		screenheight = (float) height / width * screenwidth;

		// Set the clipping volume
		gl.glOrthof(0, screenwidth, 0, screenheight, -1, 1);

		gl.glMatrixMode(GL10.GL_MODELVIEW);

		gl.glLoadIdentity();

	}

	public float getAngle() {
		return mAngle;
	}

	public void setAngle(float angle) {
		mAngle = angle;
	}

	/**
	 * Copies a bitmap's pixels into a native-order direct buffer of four bytes per pixel.
	 * finishTex uploads that buffer as RGBA.
	 */
	public ByteBuffer loadTexture(Bitmap tempBMP) {
		ByteBuffer buffy = ByteBuffer.allocateDirect(tempBMP.getHeight()
				* tempBMP.getWidth() * 4);
		buffy.order(ByteOrder.nativeOrder());
		tempBMP.copyPixelsToBuffer(buffy);
		// The buffer is rewound so that the later upload reads it from the start.
		buffy.position(0);

		return buffy;

	}

	/**
	 * Creates one texture from a raw RGBA buffer and returns its name. The minification filter is
	 * always nearest because no mipmaps are uploaded; only magnification follows the filter
	 * argument.
	 */
	public int finishTex(GL10 gl, ByteBuffer buffy, int sizex, int sizey,
			float filter) {

		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		int T = textures[0];

		// Bind the texture to a name
		gl.glBindTexture(GL10.GL_TEXTURE_2D, T);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				filter);

		gl.glTexImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, sizex, sizey, 0,
				GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, buffy);

		return T;
	}

	/**
	 * Creates a repeating texture straight from a Bitmap on the GL thread, with nearest
	 * minification and linear magnification.
	 */
	public int loadTextureFromBitmap(GL10 gl, Bitmap tempBMP) {

		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		int T = textures[0];

		// Bind the texture to a name
		gl.glBindTexture(GL10.GL_TEXTURE_2D, T);

		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_REPEAT);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_REPEAT);

		// Use the Android GLUtils to specify a two-dimensional texture image
		// from our bitmap

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, tempBMP, 0);

		return T;

	}

	/**
	 * Releases the sounds and deletes every texture name in one call. Names still at 0 are skipped
	 * by glDeleteTextures. It uses the GL interface kept from the last surface callback.
	 */
	public void free() {
		

		SM.release();
		SM = null;

		GL10 gl = storedgl;

		// This list includes Tap2, which nothing in this class uploads, so it stays 0 and is
		// skipped.
		int[] textures = new int[] { Level, Level2, Clouds, Flag, Pole, Top,
				TexFont, Logo, Tap, GameOver, Tap2, Congrats, TM, Load, Skull,
				Rain, Hearts, HUD, Set, GoldCoin, HatSheet, sdLogo };

		gl.glDeleteTextures(textures.length, textures, 0);

	}

	/**
	 * Decodes the texture assets off the GL thread; load1st uploads them.
	 */
	class TextureLoaderRetry implements Runnable {
		/**
		 * Decodes the same images into the same slots and in the same order as TextureLoader.run.
		 */
		@Override
		public void run() {

			if (loading) {

				if (lavaStream == 0) {
					lavaStream = SM.loop("lava");
				}

				if (heartStream == 0) {
					heartStream = SM.loop("heartfall");
				}

				context.getResources();
				InputStream is = null;
				try{
					is = context.getAssets().open("bglayer1.png");
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					// Each slot's size is written before its buffer, which is the order load1st
					// relies on.
					siwh[0] = new int[] {bitmap.getWidth(),bitmap.getHeight()};
					storedimage[0] = loadTexture(bitmap);
					bitmap.recycle();

					is = context.getAssets().open("bglayer2.png");
					Bitmap bitmap2;
					bitmap2 = BitmapFactory.decodeStream(is);
					siwh[11] = new int[] {bitmap2.getWidth(),bitmap2.getHeight()};
					storedimage[11] = loadTexture(bitmap2);
					bitmap2.recycle();

					is = context.getAssets().open("start.png");
					Bitmap bitmap3;
					bitmap3 = BitmapFactory.decodeStream(is);
					siwh[2] = new int[] {bitmap3.getWidth(),bitmap3.getHeight()};
					storedimage[2] = loadTexture(bitmap3);
					bitmap3.recycle();

					is = context.getAssets().open("platform.png");
					Bitmap bitmap4;
					bitmap4 = BitmapFactory.decodeStream(is);
					siwh[3] = new int[] {bitmap4.getWidth(),bitmap4.getHeight()};

					storedimage[3] = loadTexture(bitmap4);
					bitmap4.recycle();

					is = context.getAssets().open("font.jpg");
					Bitmap bitmap5;
					bitmap5 = BitmapFactory.decodeStream(is);
					siwh[4] = new int[] {bitmap5.getWidth(),bitmap5.getHeight()};

					storedimage[4] = loadTexture(bitmap5);
					bitmap5.recycle();

					is = context.getAssets().open("hero.png");
					Bitmap bitmap6;
					bitmap6 = BitmapFactory.decodeStream(is);
					siwh[1] = new int[] {bitmap6.getWidth(),bitmap6.getHeight()};

					storedimage[1] = loadTexture(bitmap6);
					bitmap6.recycle();

					is = context.getAssets().open("bat.png");
					Bitmap bitmap7;
					bitmap7 = BitmapFactory.decodeStream(is);
					siwh[12] = new int[] {bitmap7.getWidth(),bitmap7.getHeight()};

					storedimage[12] = loadTexture(bitmap7);
					bitmap7.recycle();

					is = context.getAssets().open("dust.jpg");
					Bitmap bitmap8;
					bitmap8 = BitmapFactory.decodeStream(is);
					siwh[13] = new int[] {bitmap8.getWidth(),bitmap8.getHeight()};

					storedimage[13] = loadTexture(bitmap8);
					bitmap8.recycle();

					is = context.getAssets().open("logo.jpg");
					Bitmap bitmap9;
					bitmap9 = BitmapFactory.decodeStream(is);
					siwh[5] = new int[] {bitmap9.getWidth(),bitmap9.getHeight()};

					storedimage[5] = loadTexture(bitmap9);
					bitmap9.recycle();

					is = context.getAssets().open("landhere.png");
					Bitmap bitmap10;
					bitmap10 = BitmapFactory.decodeStream(is);
					siwh[6] = new int[] {bitmap10.getWidth(),bitmap10.getHeight()};

					storedimage[6] = loadTexture(bitmap10);
					bitmap10.recycle();

					is = context.getAssets().open("dir.png");
					Bitmap bitmap11;
					bitmap11 = BitmapFactory.decodeStream(is);
					siwh[10] = new int[] {bitmap11.getWidth(),bitmap11.getHeight()};

					storedimage[10] = loadTexture(bitmap11);
					bitmap11.recycle();

					is = context.getAssets().open("hearts.png");
					Bitmap bitmap12;
					bitmap12 = BitmapFactory.decodeStream(is);
					siwh[7] = new int[] {bitmap12.getWidth(),bitmap12.getHeight()};

					storedimage[7] = loadTexture(bitmap12);
					bitmap12.recycle();

					is = context.getAssets().open("icons.png");
					Bitmap bitmap13;
					bitmap13 = BitmapFactory.decodeStream(is);
					siwh[14] = new int[] {bitmap13.getWidth(),bitmap13.getHeight()};

					storedimage[14] = loadTexture(bitmap13);
					bitmap13.recycle();

					is = context.getAssets().open("settings.jpg");
					Bitmap bitmap14;
					bitmap14 = BitmapFactory.decodeStream(is);
					siwh[15] = new int[] {bitmap14.getWidth(),bitmap14.getHeight()};

					storedimage[15] = loadTexture(bitmap14);
					bitmap14.recycle();
					
					is = context.getAssets().open("coin.png");
					Bitmap bitmap15;
					bitmap15 = BitmapFactory.decodeStream(is);
					siwh[16] = new int[] {bitmap15.getWidth(),bitmap15.getHeight()};

					storedimage[16] = loadTexture(bitmap15);
					bitmap15.recycle();
					
					is = context.getAssets().open("hats.png");
					Bitmap bitmap16;
					bitmap16 = BitmapFactory.decodeStream(is);
					siwh[17] = new int[] {bitmap16.getWidth(),bitmap16.getHeight()};

					storedimage[17] = loadTexture(bitmap16);
					bitmap16.recycle();
					
					is = context.getAssets().open("gameover.png");
					Bitmap bitmap20;
					bitmap20 = BitmapFactory.decodeStream(is);
					siwh[8] = new int[] {bitmap20.getWidth(),bitmap20.getHeight()};

					storedimage[8] = loadTexture(bitmap20);
					bitmap20.recycle();

					is = context.getAssets().open("congrats.png");
					Bitmap bitmap21;
					bitmap21 = BitmapFactory.decodeStream(is);
					siwh[9] = new int[] {bitmap21.getWidth(),bitmap21.getHeight()};

					storedimage[9] = loadTexture(bitmap21);
					bitmap21.recycle();
				} catch (IOException e) {
					// If an asset fails to open or decode, the slots after it stay empty. If slot
					// 9 was never filled, load1st keeps being called and the loading overlay stays
					// up.
					e.printStackTrace();
					Thread.currentThread().interrupt();
				} finally
				{
					if (is != null)
					{
						try
						{
							is.close();
						}
						catch (IOException e)
						{
							// Ignore.
						}
					}
					Thread.currentThread().interrupt();
				}

			}

		}
	}

	/**
	 * Decodes the texture assets off the GL thread; load1st uploads them.
	 */
	class TextureLoader implements Runnable {
		/**
		 * Starts the two looping sounds if they are not running, then decodes each image into its
		 * slot, filling slot 9 last because its upload ends loading in load1st. Nothing is done if
		 * loading has already become false.
		 */
		@Override
		public void run() {

			if (loading) {

				if (lavaStream == 0) {
					lavaStream = SM.loop("lava");
				}

				if (heartStream == 0) {
					heartStream = SM.loop("heartfall");
				}

				context.getResources();

				InputStream is = null;

				try{

					is = context.getAssets().open("bglayer1.png");
					// Decoding and copying into buffers happens here; the GL upload for each slot
					// waits for load1st on the render thread.
					Bitmap bitmap = BitmapFactory.decodeStream(is);
					siwh[0] = new int[] {bitmap.getWidth(),bitmap.getHeight()};
					storedimage[0] = loadTexture(bitmap);
					bitmap.recycle();

					is = context.getAssets().open("bglayer2.png");
					Bitmap bitmap2;
					bitmap2 = BitmapFactory.decodeStream(is);
					siwh[11] = new int[] {bitmap2.getWidth(),bitmap2.getHeight()};
					storedimage[11] = loadTexture(bitmap2);
					bitmap2.recycle();

					is = context.getAssets().open("start.png");
					Bitmap bitmap3;
					bitmap3 = BitmapFactory.decodeStream(is);
					siwh[2] = new int[] {bitmap3.getWidth(),bitmap3.getHeight()};
					storedimage[2] = loadTexture(bitmap3);
					bitmap3.recycle();

					is = context.getAssets().open("platform.png");
					Bitmap bitmap4;
					bitmap4 = BitmapFactory.decodeStream(is);
					siwh[3] = new int[] {bitmap4.getWidth(),bitmap4.getHeight()};

					storedimage[3] = loadTexture(bitmap4);
					bitmap4.recycle();

					is = context.getAssets().open("font.jpg");
					Bitmap bitmap5;
					bitmap5 = BitmapFactory.decodeStream(is);
					siwh[4] = new int[] {bitmap5.getWidth(),bitmap5.getHeight()};

					storedimage[4] = loadTexture(bitmap5);
					bitmap5.recycle();

					is = context.getAssets().open("hero.png");
					Bitmap bitmap6;
					bitmap6 = BitmapFactory.decodeStream(is);
					siwh[1] = new int[] {bitmap6.getWidth(),bitmap6.getHeight()};

					storedimage[1] = loadTexture(bitmap6);
					bitmap6.recycle();

					is = context.getAssets().open("bat.png");
					Bitmap bitmap7;
					bitmap7 = BitmapFactory.decodeStream(is);
					siwh[12] = new int[] {bitmap7.getWidth(),bitmap7.getHeight()};

					storedimage[12] = loadTexture(bitmap7);
					bitmap7.recycle();

					is = context.getAssets().open("dust.jpg");
					Bitmap bitmap8;
					bitmap8 = BitmapFactory.decodeStream(is);
					siwh[13] = new int[] {bitmap8.getWidth(),bitmap8.getHeight()};

					storedimage[13] = loadTexture(bitmap8);
					bitmap8.recycle();

					is = context.getAssets().open("logo.jpg");
					Bitmap bitmap9;
					bitmap9 = BitmapFactory.decodeStream(is);
					siwh[5] = new int[] {bitmap9.getWidth(),bitmap9.getHeight()};

					storedimage[5] = loadTexture(bitmap9);
					bitmap9.recycle();

					is = context.getAssets().open("landhere.png");
					Bitmap bitmap10;
					bitmap10 = BitmapFactory.decodeStream(is);
					siwh[6] = new int[] {bitmap10.getWidth(),bitmap10.getHeight()};

					storedimage[6] = loadTexture(bitmap10);
					bitmap10.recycle();

					is = context.getAssets().open("dir.png");
					Bitmap bitmap11;
					bitmap11 = BitmapFactory.decodeStream(is);
					siwh[10] = new int[] {bitmap11.getWidth(),bitmap11.getHeight()};

					storedimage[10] = loadTexture(bitmap11);
					bitmap11.recycle();

					is = context.getAssets().open("hearts.png");
					Bitmap bitmap12;
					bitmap12 = BitmapFactory.decodeStream(is);
					siwh[7] = new int[] {bitmap12.getWidth(),bitmap12.getHeight()};

					storedimage[7] = loadTexture(bitmap12);
					bitmap12.recycle();

					is = context.getAssets().open("icons.png");
					Bitmap bitmap13;
					bitmap13 = BitmapFactory.decodeStream(is);
					siwh[14] = new int[] {bitmap13.getWidth(),bitmap13.getHeight()};

					storedimage[14] = loadTexture(bitmap13);
					bitmap13.recycle();

					is = context.getAssets().open("settings.jpg");
					Bitmap bitmap14;
					bitmap14 = BitmapFactory.decodeStream(is);
					siwh[15] = new int[] {bitmap14.getWidth(),bitmap14.getHeight()};

					storedimage[15] = loadTexture(bitmap14);
					bitmap14.recycle();
					
					is = context.getAssets().open("coin.png");
					Bitmap bitmap15;
					bitmap15 = BitmapFactory.decodeStream(is);
					siwh[16] = new int[] {bitmap15.getWidth(),bitmap15.getHeight()};

					storedimage[16] = loadTexture(bitmap15);
					bitmap15.recycle();
					
					is = context.getAssets().open("hats.png");
					Bitmap bitmap16;
					bitmap16 = BitmapFactory.decodeStream(is);
					siwh[17] = new int[] {bitmap16.getWidth(),bitmap16.getHeight()};

					storedimage[17] = loadTexture(bitmap16);
					bitmap16.recycle();
					
					is = context.getAssets().open("gameover.png");
					Bitmap bitmap20;
					bitmap20 = BitmapFactory.decodeStream(is);
					siwh[8] = new int[] {bitmap20.getWidth(),bitmap20.getHeight()};

					storedimage[8] = loadTexture(bitmap20);
					bitmap20.recycle();

					is = context.getAssets().open("congrats.png");
					Bitmap bitmap21;
					bitmap21 = BitmapFactory.decodeStream(is);
					siwh[9] = new int[] {bitmap21.getWidth(),bitmap21.getHeight()};

					// Filling slot 9 is the signal load1st waits for to set gamestart and
					// texLoaded2.
					storedimage[9] = loadTexture(bitmap21);
					bitmap21.recycle();
				} catch (IOException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				} finally
				{
					if (is != null)
					{
						try
						{
							is.close();
						}
						catch (IOException e)
						{
							// Ignore.
						}
					}
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	/**
	 * Calls show on mInterstitialAd.
	 */
	class AdShower implements Runnable {
		@Override
		public void run() {
			mInterstitialAd.show();
		}

	}

	/**
	 * Requests an ad for mInterstitialAd with a default AdRequest.
	 */
	class AdLoader implements Runnable {
		@Override
		public void run() {
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		}

	}

	/**
	 * Makes the same default ad request as AdLoader.
	 */
	class AdLoaderRetry implements Runnable {
		@Override
		public void run() {
			mInterstitialAd.loadAd(new AdRequest.Builder().build());
		}

	}

	public void screenshot(GL10 gl) {

	}

}
