/*
 * Stores several int counters in one private SharedPreferences file through a lazily created
 * singleton. Every getter returns 0 for a key that was never written. All setters share one
 * Editor. setChallengeLaunchCount saves with apply, which writes to disk in the background, while
 * the other setters use commit, which writes synchronously and blocks the caller.
 */
package com.ralrobex.util;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("javadoc")
public class PreferencesManager implements Constants.SharedPreference {

    /**
     * Only the SharedPreferences obtained from the first caller's Context are kept; Context
     * arguments passed later are ignored.
     */
    private static PreferencesManager sPreferencesManager;
    private SharedPreferences mSharedPrefs;
    /**
     * Created once and reused by every setter; since each setter saves right after its put, no
     * change stays pending between calls.
     */
    private SharedPreferences.Editor mEditor;

    private PreferencesManager(Context context) {
        mSharedPrefs = context.getSharedPreferences(CLEAN_PREFERENCE_NAME,
                Context.MODE_PRIVATE);
        mEditor = mSharedPrefs.edit();
    }

    /**
     * synchronized so that callers on several threads cannot each create their own instance.
     */
    public static synchronized PreferencesManager getSharedPreference(
            Context context) {
        if (sPreferencesManager == null) {
            sPreferencesManager = new PreferencesManager(context);
        }
        return sPreferencesManager;
    }

    public void setChallengeLaunchCount(int value) {
        mEditor.putInt(CHALLENGE_LAUNCH_COUNT, value);
        mEditor.apply();
    }

    public int getChallengeLaunchCount() {
        return mSharedPrefs.getInt(CHALLENGE_LAUNCH_COUNT, 0);
    }

    public void setMyProfileLaunchCount(int value) {
        mEditor.putInt(MY_PROFILE_LAUNCH_COUNT, value);
        mEditor.commit();
    }

    public int getMyProfileLaunchCount() {
        return mSharedPrefs.getInt(MY_PROFILE_LAUNCH_COUNT, 0);
    }

    public void setHomeLaunchCount(int value) {
        mEditor.putInt(HOME_LAUNCH_COUNT, value);
        mEditor.commit();
    }

    public int getHomeLaunchCount() {
        return mSharedPrefs.getInt(HOME_LAUNCH_COUNT, 0);
    }

    public void setSettingsLaunchCount(int value) {
        mEditor.putInt(SETTINGS_LAUNCH_COUNT, value);
        mEditor.commit();
    }

    public int getSettingsLaunchCount() {
        return mSharedPrefs.getInt(SETTINGS_LAUNCH_COUNT, 0);
    }

    public void setChallengeStepOneLaunchCount(int value) {
        mEditor.putInt(CHALLENGE_STEP_ONE, value);
        mEditor.commit();
    }

    public int getChallengeStepOneLaunchCount() {
        return mSharedPrefs.getInt(CHALLENGE_STEP_ONE, 0);
    }

    public void setChallengeStepTwoLaunchCount(int value) {
        mEditor.putInt(CHALLENGE_STEP_TWO, value);
        mEditor.commit();
    }

    public int getChallengeStepTwoLaunchCount() {
        return mSharedPrefs.getInt(CHALLENGE_STEP_TWO, 0);
    }

    public void setMyPosts(int value) {
        mEditor.putInt(MY_POSTS, value);
        mEditor.commit();
    }

    public int getMyPosts() {
        return mSharedPrefs.getInt(MY_POSTS, 0);
    }

}
