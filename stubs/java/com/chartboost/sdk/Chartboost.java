/*
 * Stand-in for the Chartboost SDK (no network): one instance that, from each onCreate on, holds a
 * cached interstitial on request and shows it as a plain full-screen placeholder, asking and
 * telling the delegate as it goes. Session calls are logged under the tag "Chartboost".
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static final String DEFAULT_LOCATION = "Default";
	private static final Chartboost shared = new Chartboost();

	private Activity activity;
	private ChartboostDelegate delegate;
	private String cachedLocation;
	private String shownLocation;
	private TextView shownView;

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, ChartboostDelegate delegate) {
		this.activity = activity;
		this.delegate = delegate;
		cachedLocation = null;
		shownView = null;
		Log.i(TAG, "onCreate appId=" + appId + " appSignature=" + appSignature);
	}

	/**
	 * Only logs here, while the Chartboost SDK's startSession reports the session to Chartboost's
	 * servers.
	 */
	public void startSession() {
		Log.i(TAG, "startSession");
	}

	public void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void cacheInterstitial() {
		cacheInterstitial(DEFAULT_LOCATION);
	}

	public void cacheInterstitial(String location) {
		if (delegate.shouldRequestInterstitial(location)) {
			cachedLocation = location;
			delegate.didCacheInterstitial(location);
		}
	}

	public boolean hasCachedInterstitial() {
		return cachedLocation != null;
	}

	public void showInterstitial() {
		String location = cachedLocation != null ? cachedLocation : DEFAULT_LOCATION;
		if (!delegate.shouldDisplayInterstitial(location))
			return;
		if (cachedLocation == null)
			cacheInterstitial(location);
		if (cachedLocation == null)
			return;
		cachedLocation = null;
		shownLocation = location;
		shownView = new TextView(activity);
		shownView.setText("Interstitial");
		shownView.setTextColor(Color.WHITE);
		shownView.setBackgroundColor(Color.rgb(120, 30, 120));
		shownView.setGravity(Gravity.CENTER);
		activity.addContentView(shownView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		delegate.didShowInterstitial(location);
	}

	public boolean onBackPressed() {
		if (shownView == null)
			return false;
		((ViewGroup) shownView.getParent()).removeView(shownView);
		shownView = null;
		delegate.didDismissInterstitial(shownLocation);
		delegate.didCloseInterstitial(shownLocation);
		return true;
	}
}
