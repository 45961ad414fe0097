/*
 * Paid-edition activity that loads the "game" native library when the class loads and sets
 * isPaidApp to true. Unlike the free edition, it does not call callNativeFreeApp itself.
 */
package org.lanvito.cubieblock;

import com.lanvito.Cocos2dxExtendedActivity;
import com.google.ads.AdView;

public class SimpleGame extends Cocos2dxExtendedActivity{

	static {
        System.loadLibrary("game");
    }

	private AdView mAdView;
	
	public SimpleGame() {
		isPaidApp = true;
		Chartboost_appId = "YOUR_CHARTBOOST_APP_ID";
		Chartboost_appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		AdMob_appId = "YOUR_ADMOB_APP_ID";
		fb_appId = "YOUR_FACEBOOK_APP_ID";	
	}
	
}
