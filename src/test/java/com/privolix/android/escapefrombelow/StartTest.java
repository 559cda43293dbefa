package com.privolix.android.escapefrombelow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class StartTest extends GameCase {

	@Test
	public void startsMusicLoadsTexturesAndShowsTheTitle() {
		ShadowMediaPlayer music = shadowOf(s.run.mm.mp);
		assertTrue(s.run.mm.mp.isPlaying());
		assertTrue(s.run.mm.mp.isLooping());
		assertEquals(0.75f, music.getLeftVolume(), 0.001f);
		assertEquals(21, s.gpu.textures.size());
		assertFalse(r.loading);
		assertTrue(s.titleShown());
		assertEquals("none", s.panel());
		// Each draw pops every matrix it pushed.
		assertEquals(0, s.gpu.pushed);
		// The log dump's folder is the app's own.
		assertTrue(new File(s.run.getFilesDir(), "DBO_logs5").isDirectory());
		assertFalse(new File(Environment.getExternalStorageDirectory(), "DBO_logs5").exists());
	}

	@Test
	public void slotsTheLoaderFillsAfterTheHatSheetAreUploadedToo() {
		// A new surface whose loader has filled every slot but the last two, game over and
		// congrats, when a frame runs.
		r.resume();
		ByteBuffer pixel = ByteBuffer.allocateDirect(4);
		for (int slot = 0; slot < 18; slot++) {
			if (slot != 8 && slot != 9) {
				r.siwh[slot] = new int[] { 1, 1 };
				r.storedimage[slot] = pixel;
			}
		}
		s.frames(16);
		assertNotEquals(0, r.HatSheet);
		for (int slot : new int[] { 8, 9 }) {
			r.siwh[slot] = new int[] { 1, 1 };
			r.storedimage[slot] = pixel;
		}
		s.frames(16);
		assertNotEquals(0, r.GameOver);
		assertNotEquals(0, r.Congrats);
	}
}
