package com.privolix.android.escapefrombelow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bda.controller.Controller;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PlayTest extends GameCase {

	@Test
	public void touchButtonsRunJumpAndReachAPlatform() {
		// The buttons sit in the bottom row at 95 percent height: left at 10 percent of the width,
		// right at 40 and jump at 90. A press vibrates for 10 ms.
		touch(MotionEvent.ACTION_DOWN, 0.4f, 0.95f);
		assertTrue(r.right);
		assertEquals(10, vibrated());
		float x = r.mPlayer.pos[0];
		// Runs right for at most 100 frames and stops once the player's last platform is the start
		// one, 0.
		for (int i = 0; i < 100 && r.mPlayer.lastPlat != 0; i++) {
			s.frames(16);
		}
		assertTrue(r.mPlayer.pos[0] > x);
		touch(MotionEvent.ACTION_UP, 0.4f, 0.95f);
		assertFalse(r.right);
		// Reaching the start platform starts the lava: the title goes.
		assertEquals(0, r.mPlayer.lastPlat);
		s.frames(16);
		assertFalse(s.titleShown());

		// Jumps from the platform, then waits up to 100 frames for a landing, which plays the land
		// sound.
		touch(MotionEvent.ACTION_DOWN, 0.9f, 0.95f);
		s.frames(16);
		assertTrue(r.mPlayer.gravity > 0);
		for (int i = 0; i < 100 && !r.mPlayer.onLand; i++) {
			s.frames(16);
		}
		assertTrue(r.mPlayer.onLand);
		assertTrue(shadowOf(r.SM.sp).wasResourcePlayed(R.raw.land));

		// Pressing left after right leaves left alone set.
		touch(MotionEvent.ACTION_DOWN, 0.1f, 0.95f);
		assertTrue(r.left);
		assertFalse(r.right);
	}

	@Test
	public void boxesThatTouchCollide() {
		// Boxes whose edges or corners just meet collide, while a gap of half a unit, sideways or
		// upward, keeps them apart.
		assertTrue(r.checkCollide(0, 0, 10, 10, 10, 10, 5, 5));
		assertTrue(r.checkCollide(10, 10, 5, 5, 0, 0, 10, 10));
		assertFalse(r.checkCollide(0, 0, 10, 10, 10.5f, 0, 5, 5));
		assertFalse(r.checkCollide(0, 0, 10, 10, 0, 10.5f, 5, 5));
	}

	@Test
	public void fallingPastAPlatformEdgeGrabsIt() {
		// Start platform 0 stands at (400, 250); its top runs from x 360 to 441 at height 337.
		r.mPlayer.setPos(345, 280);
		// Negative gravity makes the player fall; when the fall catches the edge, the game sets
		// state 6 and moves the player to the top's left end at 360, facing right.
		r.mPlayer.onLand = false;
		r.mPlayer.gravity = -1;
		s.frames(16);
		assertEquals(6, r.mPlayer.curState);
		assertEquals(360, r.mPlayer.pos[0], 0);
		assertEquals(277, r.mPlayer.pos[1], 0.01f);
		assertFalse(r.mPlayer.facingleft);
		assertTrue(r.mPlayer.onLand);
		assertEquals(0, r.mPlayer.lastPlat);
	}

	@Test
	public void jumpButtonJumpsOncePerPressAndVibrateSettingIsKept() {
		// With vibration off in the saved preferences, a press vibrates for 0 ms.
		prefs().edit().putBoolean("vibe", false).commit();
		touch(MotionEvent.ACTION_DOWN, 0.9f, 0.95f);
		assertTrue(r.jump);
		assertEquals(0, vibrated());
		// One frame uses up the jump; moving the finger does not renew it, and only lifting and
		// pressing again does.
		s.frames(16);
		assertFalse(r.jump);
		touch(MotionEvent.ACTION_MOVE, 0.9f, 0.95f);
		assertFalse(r.jump);
		touch(MotionEvent.ACTION_UP, 0.9f, 0.95f);
		touch(MotionEvent.ACTION_DOWN, 0.9f, 0.95f);
		assertTrue(r.jump);
		// The gap between right and jump is no button.
		touch(MotionEvent.ACTION_UP, 0.9f, 0.95f);
		touch(MotionEvent.ACTION_DOWN, 0.6f, 0.95f);
		assertFalse(r.left || r.right);
	}

	/** Finger 0 on the left button and finger 1 on the jump button; finger 1 acts. */
	void secondFinger(int action) {
		// Android packs the acting pointer's index, here 1, into the action's upper bits, so the
		// event reports finger 1 going down or up.
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 0.1f * s.view.getWidth();
		at[1].x = 0.9f * s.view.getWidth();
		at[0].y = at[1].y = 0.95f * s.view.getHeight();
		s.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void liftingASecondFingerReleasesOnlyItsButton() {
		touch(MotionEvent.ACTION_DOWN, 0.1f, 0.95f);
		secondFinger(MotionEvent.ACTION_POINTER_DOWN);
		assertTrue(r.left && r.jump);
		// Only finger 1 lifts: left stays held, jump ends and jumpRelease records the release.
		secondFinger(MotionEvent.ACTION_POINTER_UP);
		assertTrue(r.left);
		assertFalse(r.jump);
		assertTrue(r.jumpRelease);
	}

	@Test
	public void keysMoveAndJumpExceptWhileAPanelIsOpen() {
		float x = r.mPlayer.pos[0];
		// The d-pad's left key works like the left button, so 300 ms of frames carry the player
		// left; space then jumps.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(r.left);
		s.frames(300);
		assertTrue(r.mPlayer.pos[0] < x);
		key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
		assertFalse(r.left);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
		s.frames(16);
		assertTrue(r.mPlayer.gravity > 0);

		tap(0.95f, 0.1f);
		assertEquals("options", s.panel());
		// While options are open, right and button A are dropped.
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
		assertFalse(r.right || r.jump);
	}

	@Test
	public void connectedControllerStickMovesAndAJumps() {
		Controller c = Controller.getInstance(s.run);
		try {
			// State 1 set to 1 connects the controller; stick x 1 pushes right and -1 pushes left,
			// and key code 0 means button A is held down.
			c.setState(1, 1);
			c.setAxisValue(0, 1f);
			float x = r.mPlayer.pos[0];
			s.frames(200);
			assertTrue(r.right);
			assertTrue(r.mPlayer.pos[0] > x);
			c.setAxisValue(0, -1f);
			s.frames(16);
			assertTrue(r.left && !r.right);
			c.setAxisValue(0, 0f);
			c.setKeyCode(KeyEvent.KEYCODE_BUTTON_A, 0);
			s.frames(16);
			assertTrue(r.mPlayer.gravity > 0);

			// A stick event, here from no known device, shows its toast in place of the last one.
			MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 0, 0);
			stick.setSource(InputDevice.SOURCE_JOYSTICK);
			s.view.dispatchGenericMotionEvent(stick);
			Toast first = ShadowToast.getLatestToast();
			s.view.dispatchGenericMotionEvent(stick);
			assertTrue(shadowOf(first).isCancelled());
			assertFalse(shadowOf(ShadowToast.getLatestToast()).isCancelled());
		} finally {
			// The controller is one static instance shared by every test, so it is disconnected,
			// centred and released here even when an assert fails.
			c.setState(1, 0);
			c.setAxisValue(0, 0f);
			c.setKeyCode(KeyEvent.KEYCODE_BUTTON_A, 1);
		}
	}

	/**
	 * Puts enemy 0, a bat, at x 200 and the height the game gives it, and the player on it,
	 * falling onto it or rising into its side.
	 */
	Skull meetBat(float gravity) {
		// Type 0 is the bat; the player starts 20 units above the bat's height plus its yoffset2.
		Skull bat = r.mSkull[0];
		bat.type = 0;
		bat.loc = new float[] { 200, 350 };
		r.mPlayer.setPos(bat.loc[0], bat.loc[1] + bat.yoffset2 + 20);
		r.mPlayer.onLand = false;
		r.mPlayer.gravity = gravity;
		s.frames(16);
		return bat;
	}

	@Test
	public void stompingAnEnemyKillsItAndCounts() {
		Skull bat = meetBat(-1);
		// Falling onto the bat kills it, counts one kill and one bat, leaves health at 3 and
		// bounces the player up.
		assertTrue(bat.dead);
		assertEquals(1, r.enemieskilled);
		assertEquals(1, r.batCount);
		assertEquals(3, r.mHearts.health, 0);
		assertTrue(r.mPlayer.gravity > 0);
		assertTrue(shadowOf(r.SM.sp).wasResourcePlayed(R.raw.bathurt));
	}

	@Test
	public void sideHitCostsHalfAHeartUnlessHurtOrInvincible() {
		// Rising into the bat's side costs half a heart, taking health from 3 to 2.5, and sets
		// hurt, which blocks the second hit.
		Skull bat = meetBat(1);
		assertFalse(bat.dead);
		assertEquals(2.5f, r.mHearts.health, 0);
		assertTrue(r.mPlayer.hurt);
		meetBat(1);
		assertEquals(2.5f, r.mHearts.health, 0);

		r.mPlayer.hurt = false;
		// With hurt cleared and perk 2 added, the side hit kills the bat at no cost.
		r.mPlayer.addPerk(2);
		bat = meetBat(1);
		assertTrue(bat.dead);
		assertEquals(2.5f, r.mHearts.health, 0);
		assertEquals(1, r.enemieskilled);
	}

	@Test
	public void lavaCostsAHeartAndBouncesThePlayer() {
		// Height 100 at x 256 is in the lava: health drops from 3 to 2 and the player bounces up.
		r.mPlayer.setPos(256, 100);
		s.frames(16);
		assertEquals(2, r.mHearts.health, 0);
		assertTrue(r.mPlayer.gravity > 0);
		assertTrue(shadowOf(r.SM.sp).wasResourcePlayed(R.raw.hurt));
	}

	@Test
	public void threePerkPointsGiveAPerkShownInTheHud() {
		// A batCount of 2 gives no perk; a count of 3 gives one and resets the count to 0.
		r.batCount = 2;
		s.frames(16);
		assertFalse(r.mPlayer.lGrav || r.mPlayer.sJump || r.mPlayer.inv);
		r.batCount = 3;
		s.frames(16);
		assertEquals(0, r.batCount);
		assertTrue(r.mPlayer.lGrav || r.mPlayer.sJump || r.mPlayer.inv);
		// The perk's bubble pops every matrix it pushed.
		assertEquals(0, s.gpu.pushed);
	}

	@Test
	public void theViewReachesTheTopOfTheTower() {
		// On Godlike the enemies are as close as the platforms, 100 apart, so both end in view.
		((Spinner) view(R.id.diffLevel)).setSelection(3);
		s.frames(16);
		fixWorld();
		// With player and flag at 150000, the view's top, newy2, is far enough up that its slot
		// plus five passes the end of both the platform and the enemy arrays.
		r.mPlayer.setPos(256, 150000);
		r.flagheight = 150000;
		s.frames(160);
		assertTrue(r.newy2 / 100 + 5 > r.mPlatform.length);
		assertTrue(r.newy2 / r.curDiff.monDistance + 5 > r.mSkull.length);
	}

	@Test
	public void perksLastAndCount() {
		// Two super-jump perks give an sJumpEnd of 6.
		r.mPlayer.addPerk(1);
		r.mPlayer.addPerk(1);
		assertEquals(6, r.mPlayer.sJumpEnd, 0);
		// Low gravity, taken again after 9 s, is still on 18 s after the first perk and is off by
		// 21 s.
		r.mPlayer.addPerk(0);
		s.frames(9000);
		r.mPlayer.addPerk(0);
		assertTrue(r.mPlayer.lGrav);
		s.frames(9000);
		assertTrue(r.mPlayer.lGrav);
		s.frames(3000);
		assertFalse(r.mPlayer.lGrav);
	}

	@Test
	public void aHeartHealsUpToFive() {
		// A heart placed 16 units above the player is caught in one frame: health goes from 2 to
		// 3, and 4.5 stops at the cap of 5, with the caught heart moved below 0.
		r.mHearts.health = 2;
		catchHeart();
		assertEquals(3, r.mHearts.health, 0);
		r.mHearts.health = 4.5f;
		catchHeart();
		assertEquals(5, r.mHearts.health, 0);
		assertTrue(r.heartLoc[1] < 0);
	}

	void catchHeart() {
		r.heartLoc = new float[] { r.mPlayer.pos[0], r.mPlayer.pos[1] + 16 };
		s.frames(16);
	}

	void die() {
		r.mHearts.health = 0;
		s.frames(16);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	@Test
	public void gameOverShowsThatRunAndPaysGold() {
		// Starting with 5 gold, the run's reward of 8 brings the total to 13; the reward line
		// shows the 5 held before.
		prefs().edit().putInt("AllMahGoldz", 5).commit();
		r.highestpoint = 250;
		r.enemieskilled = 3;
		die();
		assertEquals("scorebox", s.panel());
		assertEquals("Highest: 250", text(R.id.vHigh));
		assertEquals("Enemies: 3", text(R.id.vEnemy));
		assertEquals("Multiplier: 1.5", text(R.id.vMult));
		assertEquals("Total: 825", text(R.id.vTotalScore));
		assertEquals("Reward: 8 GOLD (5)", text(R.id.vReward));
		assertEquals(13, prefs().getInt("AllMahGoldz", 0));
		assertEquals(250, prefs().getInt("1bestScore", 0));
		// A new run has started.
		assertEquals(0, r.enemieskilled);
		assertEquals(3, r.mHearts.health, 0);
		assertTrue(s.view.menu);
		view(R.id.collect).performClick();
		assertEquals("none", s.panel());
		assertFalse(s.view.menu);
	}

	@Test
	public void aLowerRunKeepsTheBestScore() {
		prefs().edit().putInt("1bestScore", 300).commit();
		// A best of 300 stays in place after a run that reached only 250.
		r.bestscore = 300;
		r.highestpoint = 250;
		die();
		assertEquals(300, prefs().getInt("1bestScore", 0));
	}

	@Test
	public void everyThirdDeathShowsTheInterstitialAndLoadsAnother() {
		int[] opened = new int[7];
		for (int death = 1; death <= 6; death++) {
			ShadowLog.clear();
			die();
			opened[death] = count("onAdOpened");
			if (opened[death] == 1) {
				assertEquals(1, count("onAdClosed"));
				assertEquals(1, count("onAdLoaded"));
			}
		}
		assertEquals("[0, 0, 0, 1, 0, 0, 1]", java.util.Arrays.toString(opened));
	}

	int count(String msg) {
		// Counts the log entries under the Ads tag with this message since the last clear.
		return (int) ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.equals(msg)).count();
	}
}
