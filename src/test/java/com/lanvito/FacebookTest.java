/*
 * Walks the Facebook share path. facebookPost shows a confirmation dialog, and confirming it
 * starts LoginActivity when no session is open. A RESULT_OK login then leads to a Graph POST,
 * which GraphEndpoint logs: with a screenshot it goes to me/photos as a photo, without one to
 * me/feed as a status. The static active session is cleared before each test, since a session
 * opened by one login lets later posts skip the login screen.
 */
package com.lanvito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.LoginActivity;
import com.facebook.Session;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

public class FacebookTest extends GameTest {
	@Before
	public void noSessionYet() {
		Session.setActiveSession(null);
	}

	/** Asks to post as the native game does and confirms, or cancels, the dialog. */
	private static void post(String message, int button) {
		post(message, true, button);
	}

	private static void post(String message, boolean screenshot, int button) {
		JavaInterface.facebookPost("Share", "Post your score?", "OK", "Cancel", message, screenshot);
		AlertDialog dialog = shownDialog();
		assertEquals("Share", shadowOf(dialog).getTitle());
		assertEquals("Post your score?", shadowOf(dialog).getMessage());
		click(dialog, button);
	}

	private static boolean posted(String message) {
		// Matches on the end of the line, so a message is found in either a photo or a status
		// line.
		return ShadowLog.getLogsForTag("GraphEndpoint").stream().anyMatch(entry -> entry.msg.endsWith("message=" + message));
	}

	private static void logIn(Activity activity, int resultCode) {
		// Takes the login screen that the post started and answers it with the given result and no
		// data intent.
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(login.intent, resultCode, null);
	}

	@Test
	public void cancelPostsNothing() {
		Cocos2dxExtendedActivity activity = startPaid();
		post("My score", DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertFalse(posted("My score"));
	}

	@Test
	public void loginThenPostsTheScreenshotWithTheMessage() throws Exception {
		Cocos2dxExtendedActivity activity = startPaid();
		post("My score", DialogInterface.BUTTON_POSITIVE);
		// Confirming alone posts nothing; the post waits for the login.
		assertFalse(posted("My score"));
		// The post goes out off the main thread, where the stand-in Graph request is refused.
		logIn(activity, Activity.RESULT_OK);
		// A matching line logged by the activity means the Graph response carried a new id and no
		// error.
		await(() -> ShadowLog.getLogsForTag("Cocos2dxExtendedActivity").stream()
				.anyMatch(entry -> entry.msg.matches("\\{Response: graphObject: \\{\"id\":\"\\d+\"\\}, error: null\\}")), "response");
		assertTrue(ShadowLog.getLogsForTag("GraphEndpoint").get(0).msg.matches("stored photo \\d+ \\(\\d+ bytes\\) message=My score"));
	}

	@Test
	public void withoutScreenshotPostsTheMessageAsAStatus() throws Exception {
		Cocos2dxExtendedActivity activity = startPaid();
		// A screenshot exists at this point, so only the false flag makes this a status rather
		// than a photo.
		JavaInterface.takeScreenshot();
		post("Just text", false, DialogInterface.BUTTON_POSITIVE);
		logIn(activity, Activity.RESULT_OK);
		await(() -> posted("Just text"), "status");
		assertTrue(ShadowLog.getLogsForTag("GraphEndpoint").get(0).msg.matches("stored status \\d+ message=Just text"));
	}

	@Test
	public void cancelledLoginPostsNothing() {
		Cocos2dxExtendedActivity activity = startPaid();
		post("My score", DialogInterface.BUTTON_POSITIVE);
		logIn(activity, Activity.RESULT_CANCELED);
		assertFalse(posted("My score"));
	}

	@Test
	public void loggedInPostsAtOnceInTheBackground() throws Exception {
		Cocos2dxExtendedActivity activity = startPaid();
		post("First", DialogInterface.BUTTON_POSITIVE);
		logIn(activity, Activity.RESULT_OK);

		post("Second", DialogInterface.BUTTON_POSITIVE);
		// No login screen this time, because the session opened by the first login is still
		// active.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		await(() -> posted("Second"), "second post");
	}

	@Test
	public void loginResultAfterRecreationStillPostsTheMessage() throws Exception {
		ActivityController<org.lanvito.cubieblock.SimpleGame> game = launch(org.lanvito.cubieblock.SimpleGame.class);
		post("My score", DialogInterface.BUTTON_POSITIVE);
		IntentForResult login = shadowOf(game.get()).getNextStartedActivityForResult();
		// recreate replaces the activity, so the login result reaches a new instance, and the
		// pending message must survive that.
		game.recreate();
		shadowOf(game.get()).callOnActivityResult(login.requestCode, Activity.RESULT_OK, null);
		await(() -> posted("My score"), "post");
		// Exactly one stored post: the message goes out once, not again from the recreated
		// activity.
		assertEquals(1, ShadowLog.getLogsForTag("GraphEndpoint").size());
	}

	@Test
	public void screenshotIsWrittenWhereThePostReadsIt() {
		Cocos2dxExtendedActivity activity = startPaid();
		File screenshot = new File(activity.getScreenshotPath());
		// No file before takeScreenshot; afterward it is non-empty, and loadScreenshot reads it
		// from the same path.
		assertFalse(screenshot.exists());
		JavaInterface.takeScreenshot();
		assertTrue(screenshot.length() > 0);
		assertTrue(activity.loadScreenshot() != null);
	}
}
