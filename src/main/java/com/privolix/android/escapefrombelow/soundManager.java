/*
 * Loads a fixed set of game sound effects into one SoundPool and plays them by name, at full,
 * quarter or half-speed settings, or as silent loops whose volume callers raise later. Every call
 * except release does nothing until the pool reports its first finished load, and each volume is
 * scaled by curVol.
 */
package com.privolix.android.escapefrombelow;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class soundManager {
	SoundPool sp;
	int hurt, land, lava, heartfall;
	int heartpop, bathurt, pumhurt, ghosthurt;
	/**
	 * Becomes true after the first load-complete callback, whatever that sample's status.
	 */
	boolean loaded = false;

	float curVol = 1f;

	soundManager(Context mContext) {
		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		sp.setOnLoadCompleteListener(new SoundLoadListener());

		land = sp.load(mContext, R.raw.land, 1);
		lava = sp.load(mContext, R.raw.lava, 1);
		heartfall = sp.load(mContext, R.raw.heartfall, 1);

		heartpop = sp.load(mContext, R.raw.pop, 1);
		bathurt = sp.load(mContext, R.raw.bathurt, 1);
		hurt = sp.load(mContext, R.raw.hurt, 1);
		pumhurt = sp.load(mContext, R.raw.pumhurt, 1);
		ghosthurt = sp.load(mContext, R.raw.ghosthurt, 1);

	}

	void play(String sound) {
		if (loaded) {
			int soundID = returnID(sound);

			sp.play(soundID, curVol, curVol, 0, 0, 1.0f);
		}
	}

	void playSoft(String sound) {
		if (loaded) {
			int soundID = returnID(sound);

			// A quarter of the current volume on both channels.
			sp.play(soundID, curVol * 0.25f, curVol * 0.25f, 0, 0, 1.0f);
		}

	}

	void playSlow(String sound) {
		if (loaded) {
			int soundID = returnID(sound);

			// A rate of 0.5 plays the sample at half speed, so it sounds slower and lower.
			sp.play(soundID, curVol, curVol, 0, 0, 0.5f);
		}
	}

	/**
	 * Starts at zero volume with a loop count of -1, so it repeats until stopped; adjustVol makes
	 * it audible. Returns 0 when nothing is loaded yet.
	 */
	int loop(String sound) {
		if (loaded) {
			int soundID = returnID(sound);
			int streamID = sp.play(soundID, 0f, 0f, 0, -1, 1.0f);

			return streamID;
		}
		return 0;

	}

	void stop(int streamID) {
		if (loaded) {
			sp.stop(streamID);
		}
	}

	void adjustVol(int streamID, float minTime, float maxTime) {
		if (loaded) {
			// For example, minTime 2 and maxTime 8 give 1 - 0.25 = 0.75, then scaled by curVol.
			float volume = 1 - (minTime / maxTime);

			sp.setVolume(streamID, volume * curVol, volume * curVol);
		}

	}

	void release() {
		sp.release();
	}

	void resume() {
		if (loaded) {
			sp.autoResume();
		}
	}

	/**
	 * Matches names without regard to case; an unknown name returns 0.
	 */
	int returnID(String sound) {
		int soundID = 0;

		if (sound.toLowerCase().equals("lava")) {
			soundID = lava;
		}

		else if (sound.toLowerCase().equals("land")) {
			soundID = land;
		}

		else if (sound.toLowerCase().equals("heartfall")) {
			soundID = heartfall;
		}

		else if (sound.toLowerCase().equals("heartpop")) {
			soundID = heartpop;
		} else if (sound.toLowerCase().equals("bathurt")) {
			soundID = bathurt;
		} else if (sound.toLowerCase().equals("hurt")) {
			soundID = hurt;
		} else if (sound.toLowerCase().equals("pumhurt")) {
			soundID = pumhurt;
		} else if (sound.toLowerCase().equals("ghosthurt")) {
			soundID = ghosthurt;
		}
		return soundID;
	}

	class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
		@Override
		public void onLoadComplete(SoundPool soundPool, int sampleId,
				int resultID) {
			loaded = true;

		}
	}
}
