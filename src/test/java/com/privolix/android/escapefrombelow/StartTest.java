package com.privolix.android.escapefrombelow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
	}
}
