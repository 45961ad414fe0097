/*
 * Stand-in for the Facebook SDK's login screen: a plain screen that names the app and the asked
 * permissions. It grants nothing itself; only a result delivered to the caller (RESULT_OK) logs in.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LoginActivity extends Activity {
	static final String EXTRA_APPLICATION_ID = "applicationId";
	static final String EXTRA_PERMISSIONS = "permissions";
	static final String EXTRA_LOGIN_BEHAVIOR = "loginBehavior";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("Facebook login (stand-in) for " + getIntent().getStringExtra(EXTRA_APPLICATION_ID)
				+ ": " + getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS)
				+ " (" + getIntent().getStringExtra(EXTRA_LOGIN_BEHAVIOR) + ")");
		setContentView(text);
	}
}
