/*
 * Drives the menu panels of a running game through taps in the right tenth of the screen, the
 * panels' own widgets and the back key. It then checks what each action does to the saved
 * preferences, the renderer and the activity. GameCase starts a fresh game before each test.
 * s.panel() names the visible panel, and s.view.menu tells whether a panel is blocking the game.
 * Preferences are written before a panel opens, because opening it reads them. s.frames runs the
 * GL thread so that changes made on the UI side reach the renderer.
 */
package com.privolix.android.escapefrombelow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class PanelsTest extends GameCase {

	/**
	 * The band 10 percent down the right edge opens options; 15 percent opens help and 20 percent
	 * the store, as the next test shows.
	 */
	void openOptions() {
		tap(0.95f, 0.1f);
	}

	@Test
	public void eachTopRightBandOpensItsPanel() {
		openOptions();
		assertEquals("options", s.panel());
		assertTrue(s.view.menu);
		// While a panel is open the game takes no touches.
		tap(0.95f, 0.15f);
		assertEquals("options", s.panel());
		// Set closes options and hands touches back to the game, so the same tap now opens help.
		view(R.id.Set).performClick();
		assertEquals("none", s.panel());
		tap(0.95f, 0.15f);
		assertEquals("help", s.panel());
		// Back closes each panel before the next band is tried, since a tap made while a panel is
		// open is ignored.
		s.run.onBackPressed();
		tap(0.95f, 0.2f);
		assertEquals("store", s.panel());
		s.run.onBackPressed();
		// Left of the right tenth, a band opens nothing and moves nothing.
		tap(0.5f, 0.1f);
		assertEquals("none", s.panel());
	}

	@Test
	public void optionsOpenWithTheSavedValuesAndSaveChanges() {
		// Saved before the panel opens, because opening it fills the widgets from these values;
		// diffLevel is left unset and shows as position 1.
		prefs().edit().putInt("mVol", 30).putInt("sFXVol", 60).putBoolean("vibe", false).commit();
		openOptions();
		SeekBar music = view(R.id.musicVol);
		SeekBar sound = view(R.id.soundVol);
		CheckBox vibe = view(R.id.vibe);
		assertEquals(30, music.getProgress());
		assertEquals(60, sound.getProgress());
		assertEquals(1, ((Spinner) view(R.id.diffLevel)).getSelectedItemPosition());
		assertFalse(vibe.isChecked());

		// Moving a bar saves and applies at once: progress 40 gives music volume 0.4 and progress
		// 20 gives effect volume 0.2, each out of 100.
		music.setProgress(40);
		assertEquals(40, prefs().getInt("mVol", 0));
		assertEquals(0.4f, shadowOf(s.run.mm.mp).getLeftVolume(), 0.001f);
		sound.setProgress(20);
		assertEquals(20, prefs().getInt("sFXVol", 0));
		assertEquals(0.2f, r.SM.curVol, 0.001f);
		vibe.setChecked(true);
		view(R.id.Set).performClick();
		assertTrue(prefs().getBoolean("vibe", false));
		assertFalse(s.view.menu);

		// Effects keep that volume in the next run.
		r.mHearts.health = 0;
		s.frames(16);
		assertEquals(0.2f, r.SM.curVol, 0.001f);
		assertEquals(0.2f, r.sFXVol, 0.001f);
	}

	@Test
	public void difficultyIsSavedAndRestartsWithItsLevel() {
		openOptions();
		Spinner diff = view(R.id.diffLevel);
		// Lifting the player to 600 makes a restart visible, since a new run puts the player back
		// below 300.
		r.mPlayer.setPos(300, 600);
		diff.setSelection(3);
		s.frames(16);
		assertEquals(3, prefs().getInt("diffLevel", 0));
		assertSame(r.godlike, r.curDiff);
		assertEquals(1, r.mHearts.health, 0);
		// Position 3 is godlike: one heart, and enemy and platform speeds of 2.2, which is 2 times
		// 1.1.
		assertEquals(2f, r.mSkull[0].speed / 1.1f, 0.001f);
		assertEquals(2f, r.mPlatform[4].speed / 1.1f, 0.001f);
		assertTrue(r.mPlatform[4].moving && r.mPlatform[4].falling);
		assertTrue(r.mPlayer.pos[1] < 300);

		// Position 0 is easy, with five hearts; platforms 89, 150, 250 and 350 show the kinds in
		// turn: still, moving, falling, then both.
		diff.setSelection(0);
		s.frames(16);
		assertSame(r.easy, r.curDiff);
		assertEquals(5, r.mHearts.health, 0);
		// Easy changes platform kind every 100 platforms, mixing kinds only near each change.
		assertFalse(r.mPlatform[89].moving || r.mPlatform[89].falling);
		assertTrue(r.mPlatform[150].moving && !r.mPlatform[150].falling);
		assertTrue(!r.mPlatform[250].moving && r.mPlatform[250].falling);
		assertTrue(r.mPlatform[350].moving && r.mPlatform[350].falling);
	}

	@Test
	public void choosingTheSameLevelDoesNotRestart() {
		openOptions();
		r.mPlayer.setPos(300, 600);
		((Spinner) view(R.id.diffLevel)).setSelection(1);
		s.frames(16);
		// Selecting position 1, the level already in play, leaves the player up at 600.
		assertTrue(r.mPlayer.pos[1] > 500);
	}

	@Test
	public void resetClearsTheBestOfTheCurrentDifficultyOnYes() {
		// Best scores are kept under the difficulty's position followed by bestScore, so the
		// default position 1 uses 1bestScore.
		prefs().edit().putInt("1bestScore", 120).putInt("2bestScore", 90).commit();
		openOptions();
		view(R.id.reset).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The negative button keeps the score; only the positive one clears 1bestScore and the
		// renderer's best, and 2bestScore stays at 90.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		s.frames(16);
		assertEquals(120, prefs().getInt("1bestScore", 0));

		view(R.id.reset).performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		s.frames(16);
		assertEquals(0, prefs().getInt("1bestScore", -1));
		assertEquals(90, prefs().getInt("2bestScore", 0));
		assertEquals(0, r.bestscore);
	}

	@Test
	public void bestScoreIsKeptPerDifficulty() {
		prefs().edit().putInt("2bestScore", 77).commit();
		openOptions();
		((Spinner) view(R.id.diffLevel)).setSelection(2);
		s.frames(16);
		assertEquals(77, r.bestscore);
		// A death at height 100 on position 2 stores 100 under 2bestScore and leaves 1bestScore
		// unset.
		r.highestpoint = 100;
		r.mHearts.health = 0;
		s.frames(16);
		assertEquals(100, prefs().getInt("2bestScore", 0));
		assertEquals(0, prefs().getInt("1bestScore", 0));
	}

	@Test
	public void helpShowsEachTipThenClosesAndStartsOver() {
		tap(0.95f, 0.15f);
		ImageView tips = view(R.id.tips);
		int[] shown = { R.drawable.move, R.drawable.jump, R.drawable.lava, R.drawable.platforms,
				R.drawable.enemy, R.drawable.rewards };
		// Each click shows the next of the six tips while help stays open; a seventh click closes
		// help and puts the efb image back, so reopening starts again at move.
		for (int tip : shown) {
			tips.performClick();
			assertEquals(tip, shadowOf(tips.getDrawable()).getCreatedFromResId());
			assertEquals("help", s.panel());
		}
		tips.performClick();
		assertEquals("none", s.panel());
		assertEquals(R.drawable.efb, shadowOf(tips.getDrawable()).getCreatedFromResId());
		tap(0.95f, 0.15f);
		tips.performClick();
		assertEquals(R.drawable.move, shadowOf(tips.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void storeShowsTheStoredGold() {
		prefs().edit().putInt("AllMahGoldz", 42).commit();
		tap(0.95f, 0.2f);
		assertEquals("store", s.panel());
		assertEquals("Gold: 42", ((TextView) view(R.id.vCurGold)).getText().toString());
		view(R.id.StoreBack).performClick();
		assertEquals("none", s.panel());
		assertFalse(s.view.menu);
	}

	@Test
	public void backClosesAPanelElseAsksThenExits() {
		// Leaving options with back keeps the unchecked vibrate setting, just as Set would.
		openOptions();
		((CheckBox) view(R.id.vibe)).setChecked(false);
		s.run.onBackPressed();
		assertEquals("none", s.panel());
		assertFalse(prefs().getBoolean("vibe", true));
		assertFalse(s.run.isFinishing());

		// With no panel open, a first back only shows a toast.
		s.run.onBackPressed();
		assertEquals("Press back to exit", ShadowToast.getTextOfLatestToast());
		assertFalse(s.run.isFinishing());
		// What a device's toast has: a view shown in a window.
		Toast toast = ShadowToast.getLatestToast();
		// Robolectric's toast has no view in a window, so the test gives it one; the following
		// back, made while that view has a window token, finishes the activity.
		View shown = new View(s.run);
		s.run.getWindowManager().addView(shown, new WindowManager.LayoutParams());
		toast.setView(shown);
		s.frames(16);
		assertTrue(shown.getWindowToken() != null);
		s.run.onBackPressed();
		assertTrue(s.run.isFinishing());
	}

	@Test
	public void pauseFreesTheGameAndResumeLoadsItAgain() {
		s.pause();
		assertFalse(s.run.mm.mp.isPlaying());
		assertNull(r.SM);
		assertFalse(s.gpu.textures.contains(r.Level) || s.gpu.textures.contains(r.Logo));

		// Resuming restarts the music; a new surface and 3.5 seconds of frames bring back all 21
		// textures and the title, and the right button works again.
		s.resume();
		assertTrue(s.run.mm.mp.isPlaying());
		s.frames(3500);
		assertEquals(21, s.gpu.textures.size());
		assertTrue(s.titleShown());
		touch(MotionEvent.ACTION_DOWN, 0.4f, 0.95f);
		float x = r.mPlayer.pos[0];
		s.frames(100);
		assertTrue(r.mPlayer.pos[0] > x);
	}
}
