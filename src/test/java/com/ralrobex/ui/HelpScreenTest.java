/*
 * Checks that the challenge's two steps and the profile's posts list each first appear under a
 * help screen showing its own image. It also checks that Done uncovers the screen beneath without
 * leaving a back-stack entry, and that later visits to the challenge and posts screens show them
 * with no help on top. closeHelp is the shared path: it finds the help screen, checks its image,
 * taps Done and answers the uncovered screen for further steps.
 */
package com.ralrobex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.ralrobex.AppTestBase;
import com.sollelor.R;
import org.junit.Test;

public class HelpScreenTest extends AppTestBase {

    /** Checks the help screen's image, taps Done and answers the screen below it. */
    static <T extends Fragment> T closeHelp(HomeActivity home, int image, Class<T> below) {
        HelpFragment help = waitForContent(home, HelpFragment.class);
        ImageView shown = (ImageView) help.getView().findViewById(R.id.help_image_screen);
        // Robolectric's drawable shadow records the resource id the drawable was created from, so
        // this proves which help image is on screen.
        assertEquals(image, shadowOf(shown.getDrawable()).getCreatedFromResId());
        help.getView().findViewById(R.id.done_btn).performClick();
        T screen = waitForContent(home, below);
        assertNotNull(screen);
        // A count of 0 shows that closing help with Done left nothing on the back stack.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        return screen;
    }

    @Test
    public void helpShowsOnFirstVisitsAndDoneClosesIt() {
        HomeActivity home = openHome(PERSON);
        home.findViewById(R.id.challenge_layout).performClick();
        ChallengeFragment one = closeHelp(home, R.drawable.stepone, ChallengeFragment.class);
        ChallengeStepOneTest.stepOne(home, one.getView(), "Clean the lake", false);
        closeHelp(home, R.drawable.steptwo, ChallengeFragmentStep2.class);

        home.findViewById(R.id.my_profile_layoout).performClick();
        waitForContent(home, MyProfileFragment.class).getView().findViewById(R.id.my_posts).performClick();
        closeHelp(home, R.drawable.my_post_and_my_challenges, MyPostsFragment.class);

        home.findViewById(R.id.challenge_layout).performClick();
        // On this second visit the content is checked right after settle, without waiting for
        // help, so a help screen shown again would fail the instanceof check.
        settle();
        assertTrue(content(home) instanceof ChallengeFragment);
        home.findViewById(R.id.my_profile_layoout).performClick();
        waitForContent(home, MyProfileFragment.class).getView().findViewById(R.id.my_posts).performClick();
        settle();
        assertTrue(content(home) instanceof MyPostsFragment);
    }
}
