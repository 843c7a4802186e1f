package com.ralrobex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import backend.ChallengeServer;
import com.facebook.Session;
import com.ralrobex.io.AcessKeyManager;
import com.ralrobex.io.ChallengeManger;
import com.ralrobex.io.ImageManager;
import com.ralrobex.io.VolleyHelper;
import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.MyProfileManager;
import com.ralrobex.ui.WallManager;
import com.sollelor.R;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app as its host would: a fresh challenge-server stand-in per test, the app pointed at it,
 * the app's singletons reset, and sign-in through LoginActivity and the Facebook stand-in's screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Person 1001 of the stand-in graph, with 11 friends. */
    protected static final String PERSON = "1001";

    protected ChallengeServer server;

    @Before
    public void startServer() throws Exception {
        server = ChallengeServer.start();
        AcessKeyManager.BASE_URL = server.baseUrl();
        Session.setActiveSession(null);
        AcessKeyManager.getInstance().cleanUp();
        MyProfileManager.getInstance().cleanUp();
        ChallengeManger.getInstance().cleanUp();
        WallManager.getInstance().cleanUp();
        VolleyHelper volley = (VolleyHelper) reset(VolleyHelper.class, "sVolleyHelper");
        if (volley != null) {
            volley.stopProcessingQueue();
        }
        reset(ImageManager.class, "sImageManager");
        // What earlier tests posted to the Facebook stand-in is forgotten: it reloads graph.json.
        reset(Class.forName("com.facebook.Graph"), "instance");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Object reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        Object old = f.get(null);
        f.set(null, null);
        return old;
    }

    /** Lets the main looper run, with the background threads (Volley, the graph) answering, until the condition holds. */
    protected static <T> T waitFor(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > end) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets answers in flight arrive for a moment. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** The next activity the given one started, skipping the ones of another class. */
    protected static Intent nextStarted(Activity from, Class<?> type) {
        ShadowActivity shadow = shadowOf(from);
        return waitFor(() -> {
            Intent intent;
            while ((intent = shadow.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                    return intent;
                }
            }
            return null;
        });
    }

    /** Taps login and answers the Facebook stand-in's sign-in screen with the person, or cancels it. */
    protected static LoginActivity signIn(String person) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.login_button).performClick();
        Intent signInScreen = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        if (person != null) {
            result.putExtra(com.facebook.LoginActivity.EXTRA_USER_ID, person);
        }
        shadowOf(login).receiveResult(signInScreen, person != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        return login;
    }

    /**
     * Signs in and opens the home screen as LoginActivity asked for it, once its start settled: the
     * drawer shows a wall at once, and a signed-in user's challenge download puts up the next screen
     * when it answers, even if the user went elsewhere.
     */
    protected static HomeActivity openHome(String person) {
        Set<Object> finished = Collections.synchronizedSet(new HashSet<>());
        VolleyHelper.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .addRequestFinishedListener(request -> finished.add(request.getTag()));
        LoginActivity login = signIn(person);
        Intent intent = nextStarted(login, HomeActivity.class);
        assertNotNull("home screen started", intent);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        if (person != null) {
            assertTrue(waitFor(() -> finished.contains(MyProfileManager.MY_CHALLENGES)));
        }
        return home;
    }

    /** A returning user: the help screens were seen. */
    protected static void helpSeen() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("challenge_step_one", 1).putInt("challenge_step_two", 1).putInt("myposts", 1).commit();
    }

    protected static Fragment content(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the home screen's content is a fragment of the given class, with its view. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T waitForContent(HomeActivity home, Class<T> type) {
        return (T) waitFor(() -> {
            Fragment fragment = content(home);
            return type.isInstance(fragment) && fragment.getView() != null ? fragment : null;
        });
    }
}
