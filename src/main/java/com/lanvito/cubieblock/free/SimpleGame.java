/*
 * Free-edition activity that loads the "game" native library when the class loads and marks the
 * app as not paid.
 */
package com.lanvito.cubieblock.free;

import android.os.Bundle;

import com.lanvito.Cocos2dxExtendedActivity;
import com.lanvito.Util;

public class SimpleGame extends Cocos2dxExtendedActivity{

	static {
        System.loadLibrary("game");
    }
	
	public SimpleGame() {		
		isPaidApp = false;
		Chartboost_appId = "YOUR_CHARTBOOST_APP_ID";
		Chartboost_appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		AdMob_appId = "YOUR_ADMOB_APP_ID";		
		fb_appId = "YOUR_FACEBOOK_APP_ID";	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, synchronously on this thread, to tell native code this is the
		// free app.
		new Util().callNativeFreeApp();
	}		
	
}
