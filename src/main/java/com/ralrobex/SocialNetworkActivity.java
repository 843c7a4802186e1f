package com.ralrobex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ralrobex.util.FacebookHelper;
import com.facebook.Session;
import com.facebook.SessionState;

/**
 * Base of the activities that sign in with Facebook. It keeps the active session through
 * FacebookHelper, hands activity results to the session, and reports a finished sign-in to
 * onLoggedIn or a failed one to onLoggedFailed.
 */
public class SocialNetworkActivity extends FragmentActivity {

	private Session.StatusCallback mStatusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			if (state == SessionState.OPENED) {
				onLoggedIn();
			} else if (state == SessionState.CLOSED_LOGIN_FAILED) {
				onLoggedFailed();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FacebookHelper.initFBHelper(this, savedInstanceState, mStatusCallback);
	}

	protected void doFbLogin() {
		FacebookHelper.login(this, mStatusCallback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session session = Session.getActiveSession();
		if (session != null) {
			session.onActivityResult(this, requestCode, resultCode, data);
		}
	}

	protected void onLoggedIn() {
	}

	protected void onLoggedFailed() {
	}
}
