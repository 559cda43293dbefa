package com.privolix.android.escapefrombelow;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one looping music track from res/raw, named without its extension.
 */
public class MusicManager {
	MediaPlayer mp;

	MusicManager(Context context, String track) {
		mp = MediaPlayer.create(context, context.getResources().getIdentifier(track, "raw", context.getPackageName()));
		mp.setLooping(true);
	}

	// 0.0 is silent and 1.0 full volume.
	void setVolume(float volume) {
		mp.setVolume(volume, volume);
	}

	// Starts the track, or goes on from where pause left it. A playing track is left alone.
	void playTrack() {
		if (!mp.isPlaying()) {
			mp.start();
		}
	}

	void pause() {
		if (mp.isPlaying()) {
			mp.pause();
		}
	}
}
