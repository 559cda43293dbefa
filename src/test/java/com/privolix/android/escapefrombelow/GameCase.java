package com.privolix.android.escapefrombelow;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each test starts the game as the README's start does, and plays it as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameCase {
	Start s;
	MyGLRenderer r;

	@Before
	public void startGame() {
		s = Start.launch();
		r = s.renderer;
		fixWorld();
		s.frames(3500);
	}

	/**
	 * The game places enemies and the platforms above the start one at random. So that each test
	 * plays the same way on every run, the enemies wait far below the base, and those platforms
	 * all stand at x 100, out of reach of the base and the start platform.
	 */
	void fixWorld() {
		for (Skull enemy : r.mSkull) {
			enemy.loc[1] = -1000;
		}
		for (int i = 1; i < r.mPlatform.length; i++) {
			r.mPlatform[i].loc[0] = 100;
		}
	}

	/** A finger at (fx, fy), as fractions of the game view's width and height. */
	void touch(int action, float fx, float fy) {
		s.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fx * s.view.getWidth(), fy * s.view.getHeight(), 0));
	}

	void tap(float fx, float fy) {
		touch(MotionEvent.ACTION_DOWN, fx, fy);
		touch(MotionEvent.ACTION_UP, fx, fy);
		s.frames(16);
	}

	void key(int action, int code) {
		s.run.dispatchKeyEvent(new KeyEvent(action, code));
	}

	long vibrated() {
		return shadowOf((Vibrator) s.run.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	SharedPreferences prefs() {
		return s.run.getSharedPreferences("com.sanitatiumdesigns.android.escapefrombelow", Context.MODE_PRIVATE);
	}

	<T extends View> T view(int id) {
		return s.run.findViewById(id);
	}
}
