/*
 * Bridges Java to native game code through four native methods. Purchase success and failure
 * reports each run on their own AsyncTask background thread. Free-app and gift notifications call
 * into native code directly on the caller's thread. All of them rely on a loaded native library,
 * such as the "game" library that SimpleGame loads.
 */
package com.lanvito;

import android.os.AsyncTask;

public class Util {

	
	public void callNativePurchase(String sku) 
	{
		// Call into JNI on a background thread
		PurchaseSucceed process = new PurchaseSucceed(sku);
        // The "" argument is ignored by doInBackground; only the sku captured in the constructor
        // reaches native code.
        process.execute(""); 
	}
	
	public void callNativePurchaseFailed(String sku) 
	{
		// Call into JNI on a background thread
		PurchaseFailed process = new PurchaseFailed(sku);
        process.execute(""); 
		
	}
	
	public void callNativeFreeApp() 
	{
		// Unlike the purchase calls, this runs synchronously on the calling thread.
		setFreeApp();
	}
	
	public void callNativeGift() 
	{
		onGift();
	}
	
	
	private native void onGift();	
	private native void setFreeApp();
	private native void onPurchase(String sku);
	private native void onPurchaseFailed(String sku);
	
	private class PurchaseFailed extends AsyncTask<String, Void, String> {
		private String sku;
		
		public PurchaseFailed(String sku) {
			this.sku = sku;
		}

		@Override
		protected String doInBackground(String... params) {
			onPurchaseFailed(sku);
			return null;			
		}
	}
	
	private class PurchaseSucceed extends AsyncTask<String, Void, String> {
		private String sku;
		
		public PurchaseSucceed(String sku) {
			this.sku = sku;
		}

		@Override
		protected String doInBackground(String... params) {
			onPurchase(sku);
			return null;		
		}
	}
}
