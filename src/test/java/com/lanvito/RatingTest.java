/*
 * Checks the rate-the-game prompt, which the activity decides on at launch from the launch count
 * and first-launch time in its shared preferences. launchedBefore writes those values before the
 * activity starts, so the launch under test is the next one. Yes opens the store page and gifts
 * the game, either answer marks the game rated, and a rated game shows no prompt on later
 * launches.
 */
package com.lanvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class RatingTest extends GameTest {
	/**
	 * Ends in L, so products with it, such as days times DAY, are computed in long.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/** Stores the launches before this one and the time of the first. */
	private static void launchedBefore(int times, long firstLaunchAgo) {
		RuntimeEnvironment.getApplication().getSharedPreferences(Cocos2dxExtendedActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putInt(Cocos2dxExtendedActivity.PREFS_LAUNCHED_TIMES, times)
				.putLong(Cocos2dxExtendedActivity.PREFS_LAUNCHED_DATE, System.currentTimeMillis() - firstLaunchAgo)
				.commit();
	}

	@Test
	public void fifthLaunchPromptsAndYesRatesTheGame() {
		// RATED_TIMES - 1 earlier launches make this launch number RATED_TIMES, which prompts even
		// though the first launch was just now.
		launchedBefore(Cocos2dxExtendedActivity.RATED_TIMES - 1, 0);
		Cocos2dxExtendedActivity activity = startPaid();
		AlertDialog dialog = shownDialog();
		assertEquals("Rate the game", shadowOf(dialog).getTitle());
		assertEquals("If you enjoy the game, please take a moment to rate it.", shadowOf(dialog).getMessage());
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());

		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(logged("game", "onGift"));
		assertTrue(activity.isRated());
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=org.lanvito.cubieblock", market.getDataString());
	}

	@Test
	public void launchAfterMoreThanThreeDaysPromptsAndNoEndsThePrompts() {
		// A single earlier launch, but the first one was RATED_DAYS + 1 days and a minute ago, so
		// the elapsed time alone prompts.
		launchedBefore(1, (Cocos2dxExtendedActivity.RATED_DAYS + 1) * DAY + 60000);
		Cocos2dxExtendedActivity activity = startPaid();
		AlertDialog dialog = shownDialog();
		assertEquals("Rate the game", shadowOf(dialog).getTitle());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(activity.isRated());

		ShadowAlertDialog.reset();
		ActivityController<?> next = launch(org.lanvito.cubieblock.SimpleGame.class);
		// Neither this launch nor the pause and resume that follow shows the prompt once the game
		// is rated.
		next.pause().resume();
		assertNull(shownDialog());
	}

	@Test
	public void noPromptBeforeTheFifthLaunchOrTheFourthWholeDay() {
		// RATED_TIMES - 2 earlier launches make this launch RATED_TIMES - 1, one short of the
		// count that prompts.
		launchedBefore(Cocos2dxExtendedActivity.RATED_TIMES - 2, 0);
		startPaid();
		assertNull(shownDialog());

		// Same count, with the first launch a minute short of RATED_DAYS + 1 days: no prompt. The
		// day threshold therefore lies between this age and the one in the test above.
		launchedBefore(Cocos2dxExtendedActivity.RATED_TIMES - 2, (Cocos2dxExtendedActivity.RATED_DAYS + 1) * DAY - 60000);
		startPaid();
		assertNull(shownDialog());
	}
}
