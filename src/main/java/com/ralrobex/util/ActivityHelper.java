/*
 * Starts an activity with the slide-in-left and slide-out-left animations; on versions that pass
 * the version check the animation goes in as launch options, otherwise it is applied after the
 * start, and a null activity does nothing.
 */
package com.ralrobex.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;

import com.sollelor.R;

@SuppressLint("NewApi")
public class ActivityHelper {

	public static void startActivity(Activity context, Intent intent) {

		if (context != null) {
			if (Utils.isJellyBeanAndAbove()) {
				ActivityOptions transitionOpt = ActivityOptions
						.makeCustomAnimation(context, R.anim.slide_in_left,
								R.anim.slide_out_left);
				Bundle translateBundle = transitionOpt.toBundle();
				context.startActivity(intent, translateBundle);
			} else {
				context.startActivity(intent);
				// This call must follow startActivity, because it only affects the transition that
				// was just started.
				context.overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		}
	}

}
