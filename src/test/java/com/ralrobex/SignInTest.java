/*
 * Drives LoginActivity through a completed sign-in, a sign-in with no network and a cancelled one,
 * checking the HomeActivity intent each produces. A completed sign-in passes NAME and ID and no
 * FRAGMENT_ID. A cancelled one passes FRAGMENT_ID 0 and no ID. The guest home still shows the full
 * wall, with paging and a post's challenged friends.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.WallFragment;
import com.ralrobex.ui.WallManager;
import com.sollelor.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProgressDialog;

public class SignInTest extends AppTestBase {

    @Test
    public void signedInOpensHomeWithNameAndId() {
        LoginActivity login = signIn(PERSON);
        Intent home = nextStarted(login, HomeActivity.class);
        assertEquals("Arjun Kumar Sharma", home.getStringExtra(LoginActivity.NAME));
        assertEquals(PERSON, home.getStringExtra(LoginActivity.ID));
        assertFalse(home.hasExtra(LoginActivity.FRAGMENT_ID));
        assertTrue(login.isFinishing());
        HomeActivity activity = openHome(PERSON);
        assertNotNull(waitForContent(activity, WallFragment.class));
    }

    @Test
    public void noNetworkShowsTheAlertAndDoesNotSignIn() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With a null active network the app sees no connection; the tap must then show the alert
        // and start nothing.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.login_button).performClick();
        assertEquals(login.getString(R.string.no_network_connection),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void cancelledSignInOpensHomeAsGuestOnThePagesWall() {
        // Signing in first as PERSON lets recordChallenge below run as that user, so the guest
        // later has one challenged friend to see.
        nextStarted(signIn(PERSON), HomeActivity.class);
        WallTest.recordChallenge(WallTest.NEWEST_POST, "Priya Nair");
        LoginActivity login = signIn(null);
        Intent home = nextStarted(login, HomeActivity.class);
        assertEquals(0, home.getIntExtra(LoginActivity.FRAGMENT_ID, -1));
        assertFalse(home.hasExtra(LoginActivity.ID));
        assertTrue(login.isFinishing());
        // The progress dialog shown during sign-in must be dismissed even when sign-in is
        // cancelled.
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());

        HomeActivity guest = openHome(null);
        ListView list = WallTest.wallList(guest, WallManager.PAGE_SIZE);
        // Selecting the last row of the first page makes the list load the next page, which brings
        // the count to 7.
        list.setSelection(WallManager.PAGE_SIZE - 1);
        WallTest.wallList(guest, 7);
        list.setSelection(0);
        // Idling the main looper lays the rows out again after scrolling back, so getChildAt(0) is
        // the newest post's row.
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.more_btn).performClick();
        ListView friends = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_view);
        // The popup must list exactly the one friend tagged by recordChallenge above.
        assertTrue(waitFor(() -> friends.getAdapter().getCount() == 1));
    }
}
