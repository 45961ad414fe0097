/*
 * Checks what launching each build sets up, and the small JavaInterface services the game calls.
 * The paid build installs Cocos2dxExtendedHandler as the engine's handler, has billing, counts its
 * launch, and starts the Chartboost and EasyTracker sessions, which end on stop. The free build
 * has no billing and tells the game it is free.
 */
package com.lanvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.Locale;

public class StartTest extends GameTest {
	@Test
	public void paidBuildStarts() throws Exception {
		ActivityController<org.lanvito.cubieblock.SimpleGame> game = launch(org.lanvito.cubieblock.SimpleGame.class);
		Cocos2dxExtendedActivity activity = game.get();
		// mHandler is private to Cocos2dxActivity, so it is read by reflection to see which
		// handler the activity installed.
		java.lang.reflect.Field handler = Cocos2dxActivity.class.getDeclaredField("mHandler");
		handler.setAccessible(true);
		assertTrue(handler.get(activity) instanceof Cocos2dxExtendedHandler);
		assertNotNull(activity.getBilling());
		assertTrue(JavaInterface.isPaidApp());
		// A fresh install reads 1 after one launch, so each launch adds one to
		// PREFS_LAUNCHED_TIMES.
		assertEquals(1, activity.getSharedPreferences(Cocos2dxExtendedActivity.PREFS_NAME, Context.MODE_PRIVATE)
				.getInt(Cocos2dxExtendedActivity.PREFS_LAUNCHED_TIMES, 0));
		assertTrue(logged("Chartboost", "startSession"));
		assertTrue(logged("Chartboost", "onStart"));
		assertTrue(logged("EasyTracker", "activityStart org.lanvito.cubieblock.SimpleGame"));

		// pause comes before stop, the order Android uses, to reach the onStop calls.
		game.pause().stop();
		assertTrue(logged("Chartboost", "onStop"));
		assertTrue(logged("EasyTracker", "activityStop org.lanvito.cubieblock.SimpleGame"));
	}

	@Test
	public void freeBuildStartsAndTellsTheGame() {
		Cocos2dxExtendedActivity activity = launch(com.lanvito.cubieblock.free.SimpleGame.class).get();
		assertFalse(JavaInterface.isPaidApp());
		assertNull(activity.getBilling());
		assertTrue(logged("game", "setFreeApp"));
	}

	@Test
	public void showAlertShowsTheEngineDialog() {
		startPaid();
		JavaInterface.showAlert("Game over", "You scored 12");
		AlertDialog dialog = shownDialog();
		assertEquals("Game over", shadowOf(dialog).getTitle());
		assertEquals("You scored 12", shadowOf(dialog).getMessage());
	}

	@Test
	public void exitGameAsksAndYesKillsTheProcess() {
		startPaid();
		JavaInterface.exitGame();
		AlertDialog dialog = shownDialog();
		assertEquals("Exit", shadowOf(dialog).getTitle());
		assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage());
		assertEquals("No", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		// ShadowProcess records a kill instead of ending the test JVM, so each answer can be
		// checked in the same test.
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		JavaInterface.exitGame();
		dialog = shownDialog();
		assertEquals("Yes", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		click(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void emailStartsAChooserAroundTheMessage() {
		Cocos2dxExtendedActivity activity = startPaid();
		JavaInterface.email("Cubie", "Try this game", "friend@example.com");
		// The email goes out wrapped in a chooser; the SEND intent travels in its EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("message/rfc822", email.getType());
		assertEquals("friend@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Cubie", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Try this game", email.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void valuesForTheGame() {
		startPaid();
		// Set before the currency call because the symbol is read from the default locale when
		// asked for.
		Locale.setDefault(Locale.US);
		assertEquals("Android", JavaInterface.getOS());
		assertEquals("$", JavaInterface.getCurrencySymbol());
		// review_title is the same string resource the rating dialog uses as its title.
		assertEquals("Rate the game", JavaInterface.getString("review_title"));
	}
}
