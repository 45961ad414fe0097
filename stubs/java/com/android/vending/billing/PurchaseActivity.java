/*
 * Stand-in for Google Play's purchase screen: it names the item and completes no purchase; leaving
 * it gives RESULT_CANCELED. Only a result that a test delivers to the caller reports a purchase.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PurchaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Store (stand-in): " + getIntent().getStringExtra(BillingStore.EXTRA_SKU) + " can't be bought here");
		setContentView(text);
	}
}
