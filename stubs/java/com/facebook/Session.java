/*
 * Stand-in for the Facebook SDK's session (no network, no real login): openForPublish starts the
 * stand-in login screen for a result, and that result opens the session with the requested
 * permissions (RESULT_OK) or closes it (anything else). A session opens only once: opening it again
 * after that throws.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Session {
	static final int LOGIN_REQUEST_CODE = 0xFB;

	private static Session activeSession;

	private final String applicationId;
	private SessionState state = SessionState.CREATED;
	private List<String> permissions = Collections.emptyList();
	private List<String> requestedPermissions = Collections.emptyList();

	private Session(String applicationId) {
		this.applicationId = applicationId;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state.isOpened();
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public void openForPublish(OpenRequest request) {
		if (state != SessionState.CREATED)
			throw new UnsupportedOperationException("Session: cannot open a session in state " + state);
		// The state stays CREATED until the login result arrives, whereas the SDK's session moves
		// to OPENING as soon as it is opened.
		requestedPermissions = request.permissions;
		Intent login = new Intent(request.activity, LoginActivity.class)
				.putExtra(LoginActivity.EXTRA_APPLICATION_ID, applicationId)
				.putStringArrayListExtra(LoginActivity.EXTRA_PERMISSIONS, new ArrayList<String>(request.permissions))
				.putExtra(LoginActivity.EXTRA_LOGIN_BEHAVIOR, String.valueOf(request.loginBehavior));
		request.activity.startActivityForResult(login, LOGIN_REQUEST_CODE);
	}

	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		if (requestCode != LOGIN_REQUEST_CODE)
			return false;
		if (resultCode == Activity.RESULT_OK) {
			state = SessionState.OPENED;
			permissions = requestedPermissions;
		} else {
			// Any result other than RESULT_OK gives plain CLOSED here, while the SDK reports a
			// failed login as CLOSED_LOGIN_FAILED.
			state = SessionState.CLOSED;
			permissions = Collections.emptyList();
		}
		return true;
	}

	public static class Builder {
		private String applicationId;

		/**
		 * The context is ignored in this stub, while the SDK's builder uses it.
		 */
		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Session build() {
			return new Session(applicationId);
		}
	}

	public static class OpenRequest {
		private final Activity activity;
		private List<String> permissions = Collections.emptyList();
		private SessionLoginBehavior loginBehavior;

		public OpenRequest(Activity activity) {
			this.activity = activity;
		}

		public OpenRequest setPermissions(List<String> permissions) {
			this.permissions = permissions;
			return this;
		}

		public OpenRequest setLoginBehavior(SessionLoginBehavior loginBehavior) {
			this.loginBehavior = loginBehavior;
			return this;
		}
	}
}
