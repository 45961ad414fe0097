/*
 * Drives billing from the native game's JavaInterface calls to the BillingStore and
 * PurchaseActivity under stubs, and back again. buyPremium must open the purchase screen with the
 * sku. A result delivered to the activity then reaches the game, whose callbacks are logged under
 * "game".
 */
package com.lanvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingStore;
import com.android.vending.billing.PurchaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

public class BillingTest extends GameTest {
	/**
	 * Returns the started intent, so the test can deliver a result for exactly that request.
	 */
	private static Intent buy(Activity activity, String sku) {
		JavaInterface.buyPremium(sku);
		IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PurchaseActivity.class.getName(), purchase.intent.getComponent().getClassName());
		assertEquals(sku, purchase.intent.getStringExtra(BillingStore.EXTRA_SKU));
		return purchase.intent;
	}

	@Test
	public void purchaseResultTellsTheGame() throws Exception {
		Cocos2dxExtendedActivity activity = startPaid();
		Intent purchase = buy(activity, "premium");
		shadowOf(activity).receiveResult(purchase, Activity.RESULT_OK, new Intent().putExtra(BillingStore.EXTRA_SKU, "premium"));
		// The game's line comes asynchronously, so the test polls for it instead of checking at
		// once.
		awaitLog("game", "onPurchase premium");

		purchase = buy(activity, "remove_ads");
		shadowOf(activity).receiveResult(purchase, Activity.RESULT_CANCELED, null);
		awaitLog("game", "onPurchaseFailed remove_ads");
	}

	@Test
	public void freeBuildHasNoStore() {
		Activity activity = launch(com.lanvito.cubieblock.free.SimpleGame.class).get();
		JavaInterface.buyPremium("premium");
		// The free build starts no purchase screen and gives an empty price.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("", JavaInterface.getPrice("premium"));
	}

	@Test
	public void retrievePurchasesTellsTheGameOfOwnedItems() throws Exception {
		Cocos2dxExtendedActivity activity = startPaid();
		JavaInterface.retrievePurchases();
		// With nothing owned there is no line to wait for, so a fixed pause comes before checking
		// that none arrived.
		Thread.sleep(200);
		assertTrue(ShadowLog.getLogsForTag("game").isEmpty());

		BillingStore.recordOwned(activity, "premium");
		JavaInterface.retrievePurchases();
		awaitLog("game", "onPurchase premium");
	}

	@Test
	public void priceComesFromTheStore() {
		startPaid();
		assertEquals("$1.99", JavaInterface.getPrice("premium"));
		assertEquals("", JavaInterface.getPrice("unknown"));
	}
}
