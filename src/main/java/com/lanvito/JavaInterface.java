/*
 * Static entry points that reach the running Cocos2dxExtendedActivity through getInstance, so they
 * need its onCreate to have run first. They send analytics to EasyTracker, build yes/no dialogs
 * for exiting, posting to Facebook and asking for a review, forward purchases to Billing only when
 * isPaidApp, save screenshots, open email and store intents, and derive a device identifier. Many
 * of them catch any exception and print only its message to standard error, so failures there do
 * not reach the caller.
 */
package com.lanvito;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Item;
import com.google.analytics.tracking.android.Transaction;

import java.io.FileOutputStream;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

public class JavaInterface {
	/**
	 * The tag is taken from the activity class, so these logs share its tag.
	 */
	private static final String TAG = Cocos2dxExtendedActivity.class.getSimpleName();
	
	public static void showAlert(String title, String message) {
		try {
			// Any exception, including the NullPointerException when no instance exists yet, is
			// caught below and printed.
			Cocos2dxExtendedActivity.getInstance().showDialog(title, message);
		} catch (Exception ex) {
 		   System.err.println(ex.getMessage());
 	   }
	}
	
	public static String getOS() {
		return "Android";
	}
    
    public static boolean isPaidApp() {
    	return Cocos2dxExtendedActivity.getInstance().isPaidApp;
    }
    
    public static void trackPageLoad(String pageName) {
    	try {
    		Log.d(TAG, "Track Page Load: " + pageName);
			EasyTracker.getTracker().trackView(pageName);
		} catch (Exception ex) {
  		   System.err.println(ex.getMessage());
  	   }
    }
    
    public static void trackTiming(String category, double interval, String name, String label) {
    	try {
    		Log.d(TAG, "Track Timing: " + category +":" + interval  + ":" + name + ":"+ label);
			// The cast truncates toward zero, so an interval of 2.9 is sent as 2.
			EasyTracker.getTracker().trackTiming(category, (long)interval, name, label);
		} catch (Exception ex) {
  		   System.err.println(ex.getMessage());
  	   }
    }
    
    public static void trackEvent(String category, double amount, String action, String label) {
    	try {
    		Log.d(TAG, "Track Event: " + category +":" + amount  + ":" + action + ":"+ label);
			// EasyTracker takes action and label before the value, which is the reverse of this
			// method's parameter order; amount is truncated like the interval above.
			EasyTracker.getTracker().trackEvent(category, action, label, (long)amount);
		} catch (Exception ex) {
  		   System.err.println(ex.getMessage());
  	   }
    }
    
    public static String getTransactionId() {
    	// The nanoTime suffix keeps ids from one device distinct across calls.
    	return getUDID() + "_" + System.nanoTime();
    }
    
    public static void trackTransaction(String category, double score, String powerUp, String mode) {
    	try {
    		// score is scaled to micros, so 0.5 becomes 500000; with tax and shipping at zero the
    		// total equals the single item's price.
    		Transaction myTrans = new Transaction.Builder(getTransactionId(), (long)(score * 1000000) )
    			    .setAffiliation("In-App Store")
    			    .setTotalTaxInMicros(0)
    			    .setShippingCostInMicros(0)
    			    .build();

    			// Populate the item object for the transaction.
    			myTrans.addItem(
    			    new Item.Builder(mode, powerUp, (long)(score * 1000000), 1)
    			        .setProductCategory(category)
    			        .build());
    			Log.d(TAG, "Track Transaction: " + category +":" + score  + ":" + powerUp + ":"+ mode);
    			EasyTracker.getTracker().trackTransaction(myTrans);
		} catch (Exception ex) {
  		   System.err.println(ex.getMessage());
  	   }
    }
    
	public static void exitGame() {
		android.content.DialogInterface.OnClickListener yes = new android.content.DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
				// This ends the process at once, without the activity's normal shutdown callbacks.
				android.os.Process.killProcess(android.os.Process.myPid());
	        }  
	    };
	    
	    android.content.DialogInterface.OnClickListener no = new android.content.DialogInterface.OnClickListener() { 
        	public void onClick(DialogInterface dialog, int which) {
	            // cancel button
	        }  
	    };
	    
	    
	    // Each label is looked up by resource name, so those string resources must exist.
	    Cocos2dxExtendedActivity.getInstance().showYesNoDialog(getString("exit_title"), getString("exit_message"), getString("exit_yes"), yes, getString("exit_no"), no);
	}
    
    public static void buyPremium(String sku_id) {
    	// billing is only created when isPaidApp is true, so this check keeps free builds away
    	// from a null Billing.
    	if (Cocos2dxExtendedActivity.getInstance().isPaidApp)
    		Cocos2dxExtendedActivity.getInstance().getBilling().onPurchaseItem(sku_id);
    }
    
    public static void showInterstitial(){
            (Cocos2dxExtendedActivity.getInstance()).runOnUiThread(new Runnable() {
                public void run() {
                	Cocos2dxExtendedActivity.getInstance().showInterstitial();
                }
            });
    }
    
    public static boolean hasCachedInterstitial() {
    	return Cocos2dxExtendedActivity.getInstance().hasCachedInterstitial();
    }
    
    public static void cacheInterstitial() {
    	Cocos2dxExtendedActivity.getInstance().cacheInterstitial();
    }
    
    /**
     * Saves the game's current view as a PNG where Cocos2dxExtendedActivity.loadScreenshot
     * reads it.
     */
    public static void takeScreenshot(){
    	try {
    		// If the view has not been laid out, its size is zero, and createBitmap throws; the
    		// exception is caught below.
    		View view = Cocos2dxExtendedActivity.getInstance().findViewById(android.R.id.content);
    		Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    		view.draw(new Canvas(screenshot));
    		FileOutputStream out = new FileOutputStream(Cocos2dxExtendedActivity.getInstance().getScreenshotPath());
    		// PNG is lossless, so the quality value of 100 has no effect here.
    		screenshot.compress(Bitmap.CompressFormat.PNG, 100, out);
    		out.close();
    	} catch (Exception ex) {
  		   System.err.println(ex.getMessage());
  	   }
    }
    
    
    
	public static void facebookPost(String alertTitle, String alertMessage, String alertOk, String alertCancel, final String message, final boolean screenshot) {
		android.content.DialogInterface.OnClickListener yes = new android.content.DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int which) {
				// The post starts only when the OK button is pressed; message and screenshot are
				// captured as finals for that click.
				Cocos2dxExtendedActivity.getInstance().facebookPost(message, screenshot);
	        }  
	    };
	    
	    android.content.DialogInterface.OnClickListener no = new android.content.DialogInterface.OnClickListener() { 
        	public void onClick(DialogInterface dialog, int which) {
	            // cancel button
	        }  
	    };
		
		Cocos2dxExtendedActivity.getInstance().showYesNoDialog(alertTitle, alertMessage, alertOk, yes, alertCancel, no);
	}
	
	public static String getString(String name) {
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// Resources.NotFoundException, which is not caught here.
		return Cocos2dxExtendedActivity.getInstance().getString(Cocos2dxExtendedActivity.getInstance().getResources().getIdentifier(name, "string", Cocos2dxExtendedActivity.getInstance().getPackageName()));
	}
    
    public static void retrievePurchases() {
    	if (Cocos2dxExtendedActivity.getInstance().isPaidApp)
    		Cocos2dxExtendedActivity.getInstance().getBilling().retrievePurchases();
    }
    
    public static String getPrice(String sku) {
    	// Free builds get an empty string instead of a price.
    	if (Cocos2dxExtendedActivity.getInstance().isPaidApp)
    		return Cocos2dxExtendedActivity.getInstance().getBilling().getPrice(sku);
    	else
    		return "";
    }
    
    public static String getCurrencySymbol() {
    	// Currency.getInstance throws IllegalArgumentException when the default locale has no
    	// country, such as a language-only locale.
    	return Currency.getInstance(Locale.getDefault()).getSymbol();
    }
    
    public static void email(String subject, String message, String emailTo) {
    	final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    	// The message/rfc822 type narrows the chooser to apps that handle email.
    	emailIntent.setType("message/rfc822");
    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailTo});
    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);

    	Cocos2dxExtendedActivity.getInstance().startActivity(Intent.createChooser(emailIntent, "Email to Friend"));
    }
    
    public static void promptReviewApp() {
    	// Declining also calls setRated, so pressing no stops both this prompt and the
    	// launch-count check in ratingCheck from asking again; the buttons reuse the exit_yes and
    	// exit_no labels.
    	if (!Cocos2dxExtendedActivity.getInstance().isRated()) {
    		android.content.DialogInterface.OnClickListener yes = new android.content.DialogInterface.OnClickListener() { 
    			public void onClick(DialogInterface dialog, int which) {
    				JavaInterface.reviewApp();
    	        }  
    	    };
    	    
    	    android.content.DialogInterface.OnClickListener no = new android.content.DialogInterface.OnClickListener() { 
            	public void onClick(DialogInterface dialog, int which) {
    	            // cancel button
            		Cocos2dxExtendedActivity.getInstance().setRated();
    	        }  
    	    };
    	    
    	    Cocos2dxExtendedActivity.getInstance().showYesNoDialog(getString("review_title"), getString("review_message"), getString("exit_yes"), yes, getString("exit_no"), no);
    	}
    }
    
    public static void reviewApp() {
		new Util().callNativeGift();
		// Marking rated before opening the store keeps ratingCheck from prompting on the next
		// resume.
		Cocos2dxExtendedActivity.getInstance().setRated();
		String myUrl = "market://details?id="
			+ Cocos2dxExtendedActivity.getInstance().getPackageName();
		Cocos2dxExtendedActivity.getInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
    }
    
    public static String getUDID() {
    	final TelephonyManager tm = (TelephonyManager) Cocos2dxExtendedActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);

    	final String tmDevice, tmSerial, androidId;
    	// String concatenation turns a null result into the text "null", which is then hashed like
    	// any other value.
    	tmDevice = "" + tm.getDeviceId();
    	tmSerial = "" + tm.getSimSerialNumber();
    	androidId = "" + Settings.Secure.getString(Cocos2dxExtendedActivity.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);

    	// The android id hash fills the high 64 bits; the device id hash goes in the upper half of
    	// the low 64 bits and the serial hash in the lower half. The mask stops sign extension: a
    	// serial hash of -1 becomes 0x00000000ffffffff rather than all ones, which would overwrite
    	// the device id half.
    	UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
    	String deviceId = deviceUuid.toString();
    	Log.d(TAG , deviceId);
    	return deviceId;
    }
}
