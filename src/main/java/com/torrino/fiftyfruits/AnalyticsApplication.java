/*
 * Holds the app's single analytics Tracker: the first getDefaultTracker call creates it and every
 * later call returns that same object, and synchronization stops two racing first calls from each
 * creating one.
 */
package com.torrino.fiftyfruits;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
	private Tracker mTracker;

	/**
	 * Gets the app's one Tracker, made on the first call.
	 */
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null)
			mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
		return mTracker;
	}
}
