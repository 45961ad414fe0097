/*
 * Checks ads in the paid build through the AdView and Chartboost classes under stubs. The banner
 * sits in its own FrameLayout over the game, an interstitial can be cached and shown, and the back
 * key closes a shown interstitial instead of finishing the activity.
 */
package com.lanvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;

public class AdsTest extends GameTest {
	private static View topView(Cocos2dxExtendedActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The last child of the content view is the most recently added one, so after
		// showInterstitial it is the interstitial's TextView.
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void bannerLoadsOverTheGameAtTheBottom() {
		Cocos2dxExtendedActivity activity = startPaid();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The second child is the banner's frame, added on top of the game's view.
		assertEquals(2, content.getChildCount());
		View banner = ((FrameLayout) topView(activity)).getChildAt(0);
		assertTrue(banner instanceof AdView);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertTrue(logged("AdView", "loadAd unit=YOUR_ADMOB_APP_ID testDevices=[TEST_EMULATOR]"));
	}

	@Test
	public void cacheInterstitialHoldsOne() {
		startPaid();
		assertFalse(JavaInterface.hasCachedInterstitial());
		JavaInterface.cacheInterstitial();
		assertTrue(JavaInterface.hasCachedInterstitial());
	}

	@Test
	public void backClosesTheShownInterstitialAndCachesTheNext() {
		Cocos2dxExtendedActivity activity = startPaid();
		JavaInterface.showInterstitial();
		assertEquals("Interstitial", ((TextView) topView(activity)).getText());
		assertFalse(JavaInterface.hasCachedInterstitial());

		activity.onBackPressed();
		assertFalse(topView(activity) instanceof TextView);
		// The Chartboost stub empties its cache when it shows an interstitial, so true here means
		// the close callbacks led to a fresh cacheInterstitial call.
		assertTrue(JavaInterface.hasCachedInterstitial());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backWithNoInterstitialFinishes() {
		Cocos2dxExtendedActivity activity = startPaid();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
