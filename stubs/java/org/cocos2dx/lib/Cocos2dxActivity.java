/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not in this repo). It creates the
 * handler, calls init(), which puts up a plain view in place of the game's GL surface (no
 * renderer), and shows the engine's dialog through the handler.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

public class Cocos2dxActivity extends Activity {
	protected Cocos2dxHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new Cocos2dxHandler(this);
		init();
	}

	public void init() {
		// A plain colored view stands in for the engine's GL surface, and nothing is rendered.
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.rgb(20, 40, 90));
		setContentView(gameView);
	}

	public void showDialog(String title, String message) {
		Message msg = new Message();
		msg.what = Cocos2dxHandler.HANDLER_SHOW_DIALOG;
		msg.obj = new String[] { title, message };
		mHandler.sendMessage(msg);
	}
}
