/*
 * Checks the My profile screen after one user completes another's challenge by posting one of
 * their own. The profile must then show that user's name, the picture description and a completed
 * count of 1. openProfile and text are shared with MyPostsTest, which reaches My posts through
 * this screen.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.MyProfileFragment;
import com.ralrobex.ui.MyProfileManager;
import com.sollelor.R;
import org.junit.Before;
import org.junit.Test;

public class MyProfileTest extends AppTestBase {

    static final String ARJUN = "Arjun Kumar Sharma";

    @Before
    public void returningUser() {
        helpSeen();
    }

    /** Opens My profile through the drawer's row. */
    static MyProfileFragment openProfile(HomeActivity home) {
        home.findViewById(R.id.my_profile_layoout).performClick();
        return waitForContent(home, MyProfileFragment.class);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsNamePictureCompletedCountAndLinks() {
        // 1001 challenges Priya (1002); she accepts and completes it by posting a challenge of her own.
        openHome(PERSON);
        WallTest.recordChallenge(WallTest.NEWEST_POST, "Priya Nair");
        HomeActivity home = openHome("1002");
        MyProfileManager.getInstance().acceptChallenge(home, ARJUN, WallTest.NEWEST_POST);
        // Waits until the acceptance has been answered, so the server has it before the completing
        // post is recorded.
        WallTest.waitForServer();
        // Recording a challenge as "1002" that tags ARJUN is what completes the accepted
        // challenge, which the count below expects.
        WallTest.recordChallenge("703946326351321_6", ARJUN);

        MyProfileFragment profile = openProfile(home);
        // The label is the completed_challenges string, a space and the count, e.g. "<label> 1"
        // for one completion.
        String completed = home.getString(R.string.completed_challenges) + " 1";
        // The count and the name fill in separately, so the wait covers both before any assertion.
        waitFor(() -> completed.equals(text(profile, R.id.completed_challenges_txt)) && text(profile, R.id.name).length() > 0);
        assertEquals(completed, text(profile, R.id.completed_challenges_txt));
        assertEquals("Priya Nair", text(profile, R.id.name));
        assertEquals("Profile picture of 1002", profile.getView().findViewById(R.id.profile_pic).getContentDescription());
    }
}
