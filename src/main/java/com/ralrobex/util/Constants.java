/*
 * Groups string keys and numeric codes that are shared across the app into nested interfaces. A
 * class can implement one of these interfaces to use its names without qualification, as
 * PreferencesManager does with SharedPreference.
 */
package com.ralrobex.util;

@SuppressWarnings("javadoc")
public class Constants {

	public static interface HelpFragmentConstants {
		public static final String MENU_TYPE_ID = "menu_id";
	}

	public static interface Dialog {
		public static final String ALERT_DIALOG = "alert_dialog";
	}

	/**
	 * The first constant names the preference file. Each of the others is the key of one int
	 * stored in that file, and PreferencesManager reads each of them with a default of 0.
	 */
	public static interface SharedPreference {

		public static final String CLEAN_PREFERENCE_NAME = "clean_shared_pref";
		public static final String CHALLENGE_LAUNCH_COUNT = "challenge_launch_count";
		public static final String MY_PROFILE_LAUNCH_COUNT = "my_profile_launch_count";
		public static final String HOME_LAUNCH_COUNT = "home_launch_count";
		public static final String SETTINGS_LAUNCH_COUNT = "settings_launch_count";
		public static final String CHALLENGE_STEP_ONE = "challenge_step_one";
		public static final String CHALLENGE_STEP_TWO = "challenge_step_two";
		public static final String MY_POSTS = "myposts";
	}

	/**
	 * Keys for Bundle extras; whoever writes a value and whoever reads it must use the same
	 * string.
	 */
	public static interface BundleKeys {

		public static final String URL = "url";

		public static final String ALTERT_MSG_ID = "alert_msg_id";

		public static final String POSITIVE_BTN_ID = "pos_btn_id";

		public static final String NEGATIVE_BTN_ID = "neg_btn_id";

		public static final String MENU_TYPE = "menutype";
	}

	/**
	 * Request codes tell results apart when they return, so each code must differ from every other
	 * code used by the same caller.
	 */
	public static interface RequestCode {

		public static final int NO_NETWORK_DIALOG = 100;

	}

	public static final int MAX_KEYWORD_LENGTH = 30;

	public static final String UPLOAD_PLAYLIST = "RgxtsfiDdTrxZRmcKQWYNwasoK4WJBb2";

	public static final String DEFAULT_KEYWORD = "ytdl";

	public static final String APP_NAME = "ytd-android";

}
