/*
 * Stand-in for Google Play's in-app billing (no network, no payment). It answers unpaid: it owns
 * nothing until a test records an item, and its purchase screen completes no purchase itself. The
 * products and their price texts come from products.properties beside this class.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BillingStore {
	/** The sku of a purchase screen's intent, and of its result when that purchase completed. */
	public static final String EXTRA_SKU = "sku";
	private static final String OWNED_ITEMS = "billing_store_owned";

	private final Context context;

	public BillingStore(Context context) {
		this.context = context;
	}

	public Map<String, String> getPrices() {
		Properties products = new Properties();
		try (InputStream in = BillingStore.class.getResourceAsStream("products.properties")) {
			products.load(in);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Map<String, String> prices = new HashMap<String, String>();
		for (String sku : products.stringPropertyNames())
			prices.put(sku, products.getProperty(sku));
		return prices;
	}

	public Intent getPurchaseIntent(String sku) {
		return new Intent(context, PurchaseActivity.class).putExtra(EXTRA_SKU, sku);
	}

	public Set<String> getOwnedItems() {
		return context.getSharedPreferences(OWNED_ITEMS, 0).getAll().keySet();
	}

	/** Only a test calls this: it records an item as owned, as a purchase made elsewhere would. */
	public static void recordOwned(Context context, String sku) {
		context.getSharedPreferences(OWNED_ITEMS, 0).edit().putBoolean(sku, true).commit();
	}
}
