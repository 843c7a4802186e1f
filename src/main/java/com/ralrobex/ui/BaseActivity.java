/*
 * Wraps each activity's base context in Calligraphy's wrapper so that subclasses inflate views
 * with its font handling.
 */
package com.ralrobex.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends FragmentActivity {

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}
}
