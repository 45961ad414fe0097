/*
 * Base class for the Robolectric tests. It launches a build through its full lifecycle, finds and
 * clicks the latest AlertDialog, and checks or waits for ShadowLog lines, which the classes under
 * stubs and the game's callbacks write under their tags.
 */
package com.lanvito;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts the builds as Android does and reads what the game, the dialogs and the stand-ins show. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected static <T extends Activity> ActivityController<T> launch(Class<T> build) {
		// setup runs create, start, postCreate, resume and visible, so the activity is ready as
		// after a real launch.
		return Robolectric.buildActivity(build).setup();
	}

	protected static Cocos2dxExtendedActivity startPaid() {
		return launch(org.lanvito.cubieblock.SimpleGame.class).get();
	}

	protected static AlertDialog shownDialog() {
		// Runs queued main-looper work first, so a dialog posted to the handler is shown before
		// the lookup; gives null when no dialog was shown.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static boolean logged(String tag, String message) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(entry -> entry.msg.equals(message));
	}

	/** Waits for what a background task does, such as the native game's log line. */
	protected static void await(BooleanSupplier done, String what) throws InterruptedException {
		// Polls up to 100 times at 50 ms, about five seconds, then checks once more so a failure
		// names what was awaited.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(what, done.getAsBoolean());
	}

	protected static void awaitLog(String tag, String message) throws InterruptedException {
		await(() -> logged(tag, message), tag + ": " + message);
	}
}
