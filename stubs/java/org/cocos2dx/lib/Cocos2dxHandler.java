/*
 * Stand-in for the Cocos2d-x engine's handler: it shows the engine's plain dialog (title, message
 * and an OK button) and ignores message codes it does not know.
 */
package org.cocos2dx.lib;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class Cocos2dxHandler extends Handler {
	public static final int HANDLER_SHOW_DIALOG = 1;

	private final WeakReference<Cocos2dxActivity> mActivity;

	public Cocos2dxHandler(Cocos2dxActivity activity) {
		super(Looper.getMainLooper());
		mActivity = new WeakReference<Cocos2dxActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		// Only the dialog message is handled, while the engine's handler also shows an edit-box
		// dialog.
		if (msg.what == HANDLER_SHOW_DIALOG) {
			String[] titleAndMessage = (String[]) msg.obj;
			new AlertDialog.Builder(mActivity.get())
					.setTitle(titleAndMessage[0])
					.setMessage(titleAndMessage[1])
					.setPositiveButton("OK", null)
					.create().show();
		}
	}
}
