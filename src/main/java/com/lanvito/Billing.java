/*
 * Holds one BillingStore from onCreate on, along with the price texts it read once at that point,
 * and tells the native game through Util how purchases end. onPurchaseItem remembers the sku and
 * opens the store's purchase screen. onActivityResult reports that sku as bought only for
 * RESULT_OK with data naming the same sku, and as failed otherwise. Every method but the
 * constructor needs onCreate to have run.
 */
package com.lanvito;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.BillingStore;

import java.util.Map;

/**
 * In-app billing: buys items through the store's purchase screen, learns their prices and tells the
 * native game through Util what was bought, what failed and what is owned.
 */
public class Billing {
	private static final int PURCHASE_REQUEST = 1001;
	
	private final Activity activity;
	private final Util util = new Util();
	private BillingStore store;
	private Map<String, String> prices;
	private String pendingSku;
	
	public Billing(Activity activity) {
		this.activity = activity;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		store = new BillingStore(activity);
		prices = store.getPrices();
	}
	
	public String getPrice(String sku) {
		String price = prices.get(sku);
		return price == null ? "" : price;
	}
	
	public void onPurchaseItem(String sku) {
		// Kept so the result can be matched against the sku that was asked for; a second call
		// before a result arrives replaces it.
		pendingSku = sku;
		activity.startActivityForResult(store.getPurchaseIntent(sku), PURCHASE_REQUEST);
	}
	
	/**
	 * Other request codes, such as the Facebook login's, are left alone.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST)
			return;
		if (resultCode == Activity.RESULT_OK && data != null && pendingSku.equals(data.getStringExtra(BillingStore.EXTRA_SKU)))
			util.callNativePurchase(pendingSku);
		else
			util.callNativePurchaseFailed(pendingSku);
	}
	
	public void retrievePurchases() {
		for (String sku : store.getOwnedItems())
			util.callNativePurchase(sku);
	}
}
