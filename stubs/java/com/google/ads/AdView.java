/*
 * Stand-in for the AdMob SDK's banner view (no network): a view of the banner's size that keeps
 * its ad unit id, and on loadAd keeps the request and shows a plain bar with a word on it. Each
 * load is logged under the tag "AdView".
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
	private final AdSize adSize;
	private final String adUnitId;
	private AdRequest request;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adSize = adSize;
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
		// No ad is fetched here, while the SDK's view requests one over the network.
		removeAllViews();
		TextView banner = new TextView(getContext());
		banner.setText("Ad");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.rgb(255, 200, 0));
		banner.setGravity(Gravity.CENTER);
		addView(banner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		Log.i("AdView", "loadAd unit=" + adUnitId + " testDevices=" + request.testDevices);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		super.onMeasure(MeasureSpec.makeMeasureSpec((int) (adSize.widthDp * density), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int) (adSize.heightDp * density), MeasureSpec.EXACTLY));
	}
}
