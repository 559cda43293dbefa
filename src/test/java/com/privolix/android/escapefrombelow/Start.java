package com.privolix.android.escapefrombelow;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.view.View;

import gpu.StandInGL;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: plays the host's part for the game under Robolectric. It creates and resumes Run,
 * tells the media shadows that the sounds loaded, and plays the GL thread that a device would
 * run, with the GPU stand-in: a new surface of the size Run asks for, then a frame per 16 ms of
 * Robolectric's clock, the main looper idled between frames. Run it with the README's start
 * command; the tests use it the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	ActivityController<Run> controller;
	Run run;
	MyGLSurfaceView view;
	MyGLRenderer renderer;
	StandInGL gpu;

	static Start launch() {
		Start s = new Start();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		s.controller = Robolectric.buildActivity(Run.class).setup();
		s.run = s.controller.get();
		s.view = s.run.findViewById(R.id.glSurface);
		s.renderer = s.view.mRenderer;
		s.surface();
		return s;
	}

	/** A new GL surface: created, sized as Run asked, its sounds loaded, its textures decoded. */
	void surface() {
		gpu = new StandInGL();
		Point size = new Point();
		run.getWindowManager().getDefaultDisplay().getSize(size);
		renderer.onSurfaceCreated(gpu.gl, null);
		renderer.onSurfaceChanged(gpu.gl, 512, (int) (512 * ((float) size.y / size.x)));
		for (int raw : new int[] { R.raw.land, R.raw.lava, R.raw.heartfall, R.raw.pop, R.raw.bathurt,
				R.raw.hurt, R.raw.pumhurt, R.raw.ghosthurt }) {
			shadowOf(renderer.SM.sp).notifyResourceLoaded(raw, true);
		}
		// The texture loader thread fills slot 9 last.
		long until = System.currentTimeMillis() + 20000;
		while (renderer.storedimage[9] == null && System.currentTimeMillis() < until) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Plays the GL thread for ms of game time. */
	void frames(int ms) {
		for (int t = 0; t < ms; t += 16) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			renderer.onDrawFrame(gpu.gl);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	void pause() {
		controller.pause();
	}

	/** Back from a pause: the activity resumes and the GL thread gets a new surface. */
	void resume() {
		controller.resume();
		surface();
	}

	boolean titleShown() {
		return !renderer.loading && gpu.drawn.contains(renderer.Logo) && gpu.drawn.contains(renderer.Tap);
	}

	String panel() {
		for (int id : new int[] { R.id.options, R.id.help, R.id.scorebox, R.id.store }) {
			View p = run.findViewById(id);
			if (p.getVisibility() == View.VISIBLE) {
				return run.getResources().getResourceEntryName(id);
			}
		}
		return "none";
	}

	String screen() {
		return (renderer.loading ? "loading" : "loading done")
				+ (titleShown() ? ", title shown" : "")
				+ ", height " + (int) ((renderer.mPlayer.pos[1] - 256) / 10)
				+ ", lives " + renderer.mHearts.health
				+ ", best " + renderer.bestscore
				+ ", panel " + panel();
	}

	@Test
	public void start() {
		Start s = launch();
		for (int second = 1; second <= 6; second++) {
			s.frames(1000);
			System.out.println("game second " + second + ": " + s.screen());
		}
	}
}
