// Stand-in for the ad service's SDK (not available here): a load succeeds at once, and showing
// a loaded ad opens and closes it straight away. An ad is shown once; it must be loaded again.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	AdListener listener;
	String adUnitId;
	boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		if (listener != null) {
			listener.onAdLoaded();
		}
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		if (listener != null) {
			listener.onAdOpened();
			listener.onAdClosed();
		}
	}
}
