/*
 * Stand-in for Google Analytics' Tracker (no network): each hit is logged under the tag "Tracker".
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private static final String TAG = "Tracker";

	/**
	 * Each track call only logs, while the library sends the hit to Google Analytics.
	 */
	public void trackView(String appScreen) {
		Log.i(TAG, "view " + appScreen);
	}

	public void trackTiming(String category, long intervalInMilliseconds, String name, String label) {
		Log.i(TAG, "timing " + category + " " + intervalInMilliseconds + " " + name + " " + label);
	}

	public void trackEvent(String category, String action, String label, Long value) {
		Log.i(TAG, "event " + category + " " + action + " " + label + " " + value);
	}

	public void trackTransaction(Transaction transaction) {
		Log.i(TAG, "transaction " + transaction);
	}
}
