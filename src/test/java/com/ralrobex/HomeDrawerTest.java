/*
 * Drives the home screen's drawer rows and join menu item under Robolectric, once signed in as
 * PERSON and once as a guest. Each check taps a view and then polls with waitFor until the content
 * fragment or a started intent appears. The checks cover the screen swap and the orange highlight,
 * back returning to the wall, a row clearing the back stack, guests being sent to LoginActivity,
 * and the activity surviving a download that answers while it is stopped.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.ralrobex.ui.ChallengeFragment;
import com.ralrobex.ui.HelpFragment;
import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.MyProfileFragment;
import com.ralrobex.ui.NavigationDrawerFragment;
import com.ralrobex.ui.SettingsFragment;
import com.ralrobex.ui.WallFragment;
import com.sollelor.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeDrawerTest extends AppTestBase {

    static View row(HomeActivity home, int id) {
        return home.mNavigationDrawerFragment.getView().findViewById(id);
    }

    /**
     * waitFor returns null once its ten seconds pass, so this assert turns a timeout into a
     * failure named after the expected class.
     */
    static <T extends Fragment> T screen(HomeActivity home, Class<T> type) {
        T fragment = waitForContent(home, type);
        assertNotNull(type.getSimpleName(), fragment);
        return fragment;
    }

    static <T extends Fragment> T tap(HomeActivity home, int rowId, Class<T> type) {
        row(home, rowId).performClick();
        return screen(home, type);
    }

    /**
     * Exactly the tapped row must have the orange background, and each of the other three must
     * not. The cast assumes every row background is a ColorDrawable.
     */
    private static void assertHighlighted(HomeActivity home, int rowId) {
        int orange = home.getResources().getColor(R.color.orange);
        for (int id : new int[] {R.id.home_layout, R.id.my_profile_layoout, R.id.challenge_layout, R.id.settings_layout}) {
            assertEquals(id == rowId, ((ColorDrawable) row(home, id).getBackground()).getColor() == orange);
        }
    }

    private static Intent started(Activity from, String action) {
        return waitFor(() -> {
            Intent intent;
            // Started intents with another action are consumed here, so a later call will not see
            // them.
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (action.equals(intent.getAction())) {
                    return intent;
                }
            }
            return null;
        });
    }

    private static int backStack(HomeActivity home) {
        return home.getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void rowsSwitchScreenAndHighlightAndBackReturnsToTheWall() {
        HomeActivity home = openHome(PERSON);
        // With step one marked seen, the challenge row should open ChallengeFragment directly.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putInt("challenge_step_one", 1).commit();
        tap(home, R.id.my_profile_layoout, MyProfileFragment.class);
        assertHighlighted(home, R.id.my_profile_layoout);
        tap(home, R.id.challenge_layout, ChallengeFragment.class);
        assertHighlighted(home, R.id.challenge_layout);
        tap(home, R.id.settings_layout, SettingsFragment.class);
        assertHighlighted(home, R.id.settings_layout);
        // After three row taps, back is expected to land on the wall rather than on a previous
        // row's screen.
        home.onBackPressed();
        screen(home, WallFragment.class);
        shadowOf(home).clickMenuItem(R.id.join_the_Movement);
        screen(home, ChallengeFragment.class);
        tap(home, R.id.home_layout, WallFragment.class);
        assertHighlighted(home, R.id.home_layout);

        // The video row must fire ACTION_VIEW on HELP_VIDEO, and the share row an ACTION_SEND
        // whose text carries the app's package id.
        row(home, R.id.video_layout).performClick();
        assertEquals(NavigationDrawerFragment.HELP_VIDEO, started(home, Intent.ACTION_VIEW).getDataString());
        row(home, R.id.share_layout).performClick();
        assertTrue(started(home, Intent.ACTION_SEND).getStringExtra(Intent.EXTRA_TEXT).contains("id=com.sollelor"));
    }

    @Test
    public void guestIsSentToSignInFromProfileChallengeAndJoin() {
        // A null person cancels the sign-in screen, and openHome then skips waiting for the
        // MY_CHALLENGES request.
        HomeActivity home = openHome(null);
        waitForContent(home, WallFragment.class);
        row(home, R.id.my_profile_layoout).performClick();
        assertNotNull("profile", nextStarted(home, LoginActivity.class));
        row(home, R.id.challenge_layout).performClick();
        assertNotNull("challenge", nextStarted(home, LoginActivity.class));
        shadowOf(home).clickMenuItem(R.id.join_the_Movement);
        assertNotNull("join", nextStarted(home, LoginActivity.class));
        // None of the three redirects replaces the wall.
        assertTrue(content(home) instanceof WallFragment);
    }

    @Test
    public void aRowClearsTheBackStack() {
        HomeActivity home = openHome(PERSON);
        // No help preferences are set here, so join opens HelpFragment on the back stack (count
        // 1), and a drawer row must empty it (count 0).
        shadowOf(home).clickMenuItem(R.id.join_the_Movement);
        screen(home, HelpFragment.class);
        assertEquals(1, backStack(home));
        tap(home, R.id.settings_layout, SettingsFragment.class);
        assertEquals(0, backStack(home));
    }

    @Test
    public void challengeDownloadAnsweringAfterTheUserLeftHomeDoesNotCrash() {
        Intent intent = nextStarted(signIn(PERSON), HomeActivity.class);
        ActivityController<HomeActivity> home;
        // The server's handlers lock it, so the download cannot answer until pause,
        // saveInstanceState and stop have run. Its answer therefore arrives after the state was
        // saved.
        synchronized (server) { // the server's handlers lock it: the download waits until the user has left
            home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
            home.pause().saveInstanceState(new Bundle()).stop();
        }
        Fragment first = content(home.get());
        // The content must change while the activity is stopped; the test fails if that swap
        // throws or never happens.
        assertTrue("the download answered", waitFor(() -> content(home.get()) != first));
        home.restart().start().resume();
        // After a full restart the wall is expected as the content.
        screen(home.get(), WallFragment.class);
    }

    @Test
    public void authorizationBroadcastStartsItsIntentForAResult() {
        HomeActivity home = openHome(PERSON);
        Intent auth = new Intent("com.example.AUTHORIZE");
        // The broadcast carries the intent to start under REQUEST_AUTHORIZATION_INTENT_PARAM.
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(HomeActivity.REQUEST_AUTHORIZATION_INTENT)
                .putExtra(HomeActivity.REQUEST_AUTHORIZATION_INTENT_PARAM, auth));
        Intent started = waitFor(() -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next;
            // Results started with another action are drained until the authorization intent
            // appears or waitFor times out with null.
            while ((next = shadowOf(home).getNextStartedActivityForResult()) != null) {
                if (auth.getAction().equals(next.intent.getAction())) {
                    return next.intent;
                }
            }
            return null;
        });
        assertNotNull(started);
    }
}
