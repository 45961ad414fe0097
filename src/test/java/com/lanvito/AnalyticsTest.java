/*
 * Checks what the game's analytics calls hand to the Tracker, read back from its log lines. Also
 * checks the device id that prefixes transaction ids.
 */
package com.lanvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends GameTest {
	@Test
	public void pageLoadIsAViewHit() {
		startPaid();
		JavaInterface.trackPageLoad("Menu");
		assertTrue(logged("Tracker", "view Menu"));
	}

	@Test
	public void timingIsTruncatedToWholeUnits() {
		startPaid();
		// 1.9 is logged as 1, so the time is truncated toward zero, not rounded.
		JavaInterface.trackTiming("Level", 1.9, "Clear", "Easy");
		assertTrue(logged("Tracker", "timing Level 1 Clear Easy"));
	}

	@Test
	public void eventValueIsTruncated() {
		startPaid();
		JavaInterface.trackEvent("Score", 3.7, "Submit", "Hard");
		assertTrue(logged("Tracker", "event Score Submit Hard 3"));
	}

	@Test
	public void transactionHoldsOneItemInMicros() {
		startPaid();
		// 2.5 is logged as 2500000, in millionths, both as the total and as the one item's price,
		// with tax and shipping 0.
		JavaInterface.trackTransaction("PowerUps", 2.5, "Bomb", "Arcade");
		String hit = ShadowLog.getLogsForTag("Tracker").get(0).msg;
		String prefix = "transaction id=" + JavaInterface.getUDID() + "_";
		assertTrue(hit, hit.startsWith(prefix));
		assertTrue(hit, hit.matches("\\S+ id=\\S+_\\d+ total=2500000 affiliation=In-App Store tax=0 shipping=0 "
				+ "items=\\[\\{sku=Arcade name=Bomb price=2500000 quantity=1 category=PowerUps\\}\\]"));
	}

	@Test
	public void udidIsStableAndFollowsTheDeviceIds() {
		Cocos2dxExtendedActivity activity = startPaid();
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setSimSerialNumber("8991101200003204510");
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		String udid = JavaInterface.getUDID();
		assertEquals(udid, JavaInterface.getUDID());

		// Changing only the device id changes the UDID, so it is worked out anew on each call
		// rather than kept.
		shadowOf(phone).setDeviceId("490154203237518");
		assertNotEquals(udid, JavaInterface.getUDID());

		// Two ids in a row differ, yet both start with the UDID and an underscore.
		String first = JavaInterface.getTransactionId();
		String second = JavaInterface.getTransactionId();
		assertNotEquals(first, second);
		assertTrue(first.startsWith(JavaInterface.getUDID() + "_"));
	}
}
