// Stand-in for Google Analytics' Tracker: send() writes the hit, with its screen name, to the
// Android log instead of the network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private final String trackingId;
	private String screenName;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> params) {
		Log.i("Tracker", trackingId + " " + params + " screen=" + screenName);
	}
}
