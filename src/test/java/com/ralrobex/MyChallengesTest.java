package com.ralrobex;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.ui.ChallengeFragment;
import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.MyChallengeFragment;
import com.sollelor.R;
import org.junit.Before;
import org.junit.Test;

public class MyChallengesTest extends AppTestBase {

    @Before
    public void returningUser() {
        // The help screens are marked seen, so no help fragment stands in front of the screens
        // this test waits for.
        helpSeen();
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txt_my_challenge_user_name)).getText().toString();
    }

    @Test
    public void aReceivedChallengeOpensHomeOnMyChallengesAndIsAccepted() {
        openHome(PERSON);
        WallTest.recordChallenge(WallTest.NEWEST_POST, "Priya Nair");
        HomeActivity home = openHome("1002");
        ListView received = waitForContent(home, MyChallengeFragment.class).getView().findViewById(R.id.list_view);
        // One received row is expected before its sender's name is compared.
        waitFor(() -> received.getChildCount() == 1);
        assertEquals(MyProfileTest.ARJUN, name(received.getChildAt(0)));

        received.getChildAt(0).findViewById(R.id.accept_btn).performClick();
        waitForContent(home, ChallengeFragment.class);
        WallTest.waitForServer();

        // The challenges screen is reopened from the profile, so it shows the state after the
        // accept.
        MyProfileTest.openProfile(home).getView().findViewById(R.id.challenges).performClick();
        View screen = waitForContent(home, MyChallengeFragment.class).getView();
        View current = screen.findViewById(R.id.current_accepted_challenge);
        ListView list = screen.findViewById(R.id.list_view);
        // One challenge at a time: with one accepted, the received ones offer no Accept.
        waitFor(() -> current.getVisibility() == View.VISIBLE && list.getChildCount() == 1
                && list.getChildAt(0).findViewById(R.id.accept_btn).getVisibility() == View.GONE);
        // waitFor returns on timeout without failing, so these asserts repeat its condition to
        // make a timeout fail the test.
        assertEquals(View.VISIBLE, current.getVisibility());
        assertEquals(MyProfileTest.ARJUN, name(current));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.accept_btn).getVisibility());
    }
}
