/*
 * The start: runs the app under Robolectric, its Android host, and does the host's part only. It
 * starts the challenge-server stand-in, points the app at it, opens LoginActivity, lets the user's
 * tap on the login button in, signs in on the Facebook stand-in's screen as the person named by
 * -Dperson (default 1001), and prints what the login screen and then the home screen show.
 * Run it with: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.ralrobex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import backend.ChallengeServer;
import com.ralrobex.LoginActivity;
import com.ralrobex.io.AcessKeyManager;
import com.ralrobex.ui.HomeActivity;
import com.sollelor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ChallengeServer server = ChallengeServer.start();
        AcessKeyManager.BASE_URL = server.baseUrl();
        try {
            LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
            show("Login screen", login);

            login.findViewById(R.id.login_button).performClick();
            ShadowActivity shadowLogin = shadowOf(login);
            Intent signIn = shadowLogin.getNextStartedActivityForResult().intent;
            String person = System.getProperty("person", "1001");
            shadowLogin.receiveResult(signIn, Activity.RESULT_OK,
                    new Intent().putExtra(com.facebook.LoginActivity.EXTRA_USER_ID, person));

            // The sign-in screen was started first; what the login screen starts next is the home screen.
            shadowLogin.getNextStartedActivity();
            Intent homeIntent = null;
            for (long end = System.currentTimeMillis() + 10000; homeIntent == null && System.currentTimeMillis() < end; ) {
                idle();
                homeIntent = shadowLogin.getNextStartedActivity();
            }
            if (homeIntent == null) {
                System.out.println("Sign-in did not finish.");
                return;
            }
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
            // The home screen asks the challenge server and the page's feed; give them time to answer.
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
                idle();
            }
            show("Home screen (" + homeIntent.getStringExtra(LoginActivity.NAME) + ")", home);
        } finally {
            server.stop();
        }
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    private static void show(String title, Activity activity) {
        System.out.println("== " + title);
        print(activity.getWindow().getDecorView(), "");
    }

    /** Prints the shown texts, indented by depth; a list prints its rows. */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String inner = view instanceof AbsListView ? indent + "  | " : indent;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), inner);
            }
        }
    }
}
