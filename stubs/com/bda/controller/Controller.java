// Stand-in for the game controller's SDK and device (not available here). It answers from the
// state set on it, and is disconnected with every key up and the stick centred until then.
package com.bda.controller;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class Controller {
	static Controller instance;

	final Map<Integer, Integer> states = new HashMap<>();
	final Map<Integer, Integer> keys = new HashMap<>();
	final Map<Integer, Float> axes = new HashMap<>();

	public static synchronized Controller getInstance(Context context) {
		if (instance == null) {
			instance = new Controller();
		}
		return instance;
	}

	// State 1 is the connection: 1 connected, 0 not.
	public int getState(int state) {
		return states.getOrDefault(state, 0);
	}

	// 0 while the key is held down, 1 when it is up.
	public int getKeyCode(int keyCode) {
		return keys.getOrDefault(keyCode, 1);
	}

	// Axis 0 is the stick's x, from -1 (left) to 1 (right).
	public float getAxisValue(int axis) {
		return axes.getOrDefault(axis, 0f);
	}

	// What the device reports: a state, a key's action, an axis' position.
	public void setState(int state, int action) {
		states.put(state, action);
	}

	public void setKeyCode(int keyCode, int action) {
		keys.put(keyCode, action);
	}

	public void setAxisValue(int axis, float value) {
		axes.put(axis, value);
	}
}
