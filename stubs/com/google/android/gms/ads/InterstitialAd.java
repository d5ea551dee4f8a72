// Stand-in for Google Mobile Ads' InterstitialAd: serves no ad and uses no network. loadAd makes it
// loaded; show() uses it up and reports it closed at once, as a user closing it would. Each step is
// logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	/**
	 * The ID is ignored here, while the real class throws in loadAd when none is set.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		Log.i("InterstitialAd", "loadAd");
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		Log.i("InterstitialAd", "show");
		if (adListener != null)
			adListener.onAdClosed();
	}
}
