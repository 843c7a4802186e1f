/*
 * Shows the login screen with its action bar hidden and starts a social login when the button is
 * pressed, but only if the device is online. The parent class reports the outcome through
 * onLoggedIn or onLoggedFailed. Both dismiss the shared progress dialog and open HomeActivity,
 * with either the user's name and id or the home drawer position. Both then finish this activity,
 * so Back does not return to it.
 */
package com.ralrobex;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.NavigationDrawerFragment;
import com.ralrobex.util.ActivityHelper;
import com.ralrobex.util.FacebookHelper;
import com.ralrobex.util.Utils;
import com.facebook.model.GraphUser;
import com.sollelor.R;

public class LoginActivity extends SocialNetworkActivity {
	protected static final String TAG = "LoginActivity";
	public static final String NAME = "NAME";
	public static final String ID = "ID";
	public static final String FRAGMENT_ID = "Fragment_Id";
	private ProgressDialog mProgressDialog;
	private Button mLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_login);
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		// Created once here and reused, because the click handler shows it and both login
		// callbacks dismiss it.
		mProgressDialog = Utils.getProgressDialog(this);
		mProgressDialog.setMessage("Loading...");

		registerLoginListener();
	}

	private void registerLoginListener() {
		mLogin = (Button) findViewById(R.id.login_button);
		mLogin.setVisibility(View.VISIBLE);
		mLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An offline tap only shows an alert; the dialog and the login start only when a
				// connection exists.
				if (!Utils.isInternetOn(LoginActivity.this)) {
					Utils.showNoNetworkAlertDialog(LoginActivity.this);
				} else {
					mProgressDialog.show();
					doFbLogin();
				}
			}
		});
	}

	@Override
	protected void onLoggedIn() {
		FacebookHelper.fetchUserInfo(new FacebookHelper.UserInfoRecivedListener() {
			@Override
			public void onRecivedUserInfo(GraphUser user) {
				mProgressDialog.dismiss();
				// A null user leaves this activity open with the dialog gone and no navigation.
				if (user != null) {
					String firstName = user.getFirstName();
					String middleName = user.getMiddleName();
					String lastName = user.getLastName();
					// Builds the display name: first Ann, middle Lee and last Roe give "Ann Lee
					// Roe"; an empty or null middle name gives "Ann Roe".
					String name = firstName;
					if (!TextUtils.isEmpty(middleName)) {
						name += " " + middleName + " " + lastName;
					} else {
						name += " " + lastName;
					}
					String id = user.getId();
					Intent intent = new Intent(LoginActivity.this,
							HomeActivity.class);
					intent.putExtra(NAME, name);
					intent.putExtra(ID, id);
					ActivityHelper.startActivity(LoginActivity.this, intent);
					finish();
				}
			}
		});

	}

	@Override
	protected void onLoggedFailed() {
		mProgressDialog.dismiss();
		Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
		// No name or id extras are sent on this path; HomeActivity gets only the drawer position.
		intent.putExtra(FRAGMENT_ID, NavigationDrawerFragment.HOME_POS);
		ActivityHelper.startActivity(LoginActivity.this, intent);
		finish();
	}
}
