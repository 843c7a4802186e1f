/*
 * Checks the My posts screen, which is reached from the profile, in three cases. A challenge
 * recorded by the signed-in PERSON appears as the only list item. Another user who posted nothing
 * sees the no-posts text and no adapter. When the server is stopped, the progress bar still ends
 * up hidden.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.ralrobex.dtos.Data;
import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.MyPostsFragment;
import com.sollelor.R;
import org.junit.Before;
import org.junit.Test;

public class MyPostsTest extends AppTestBase {

    @Before
    public void returningUser() {
        helpSeen();
    }

    /**
     * My posts is reached only through the profile's my_posts row, so the profile fragment is
     * opened first.
     */
    private static MyPostsFragment openMyPosts(HomeActivity home) {
        MyProfileTest.openProfile(home).getView().findViewById(R.id.my_posts).performClick();
        return waitForContent(home, MyPostsFragment.class);
    }

    @Test
    public void myPostsListTheChallengesIPosted() {
        HomeActivity home = openHome(PERSON);
        WallTest.recordChallenge(WallTest.NEWEST_POST, "Priya Nair");
        ListView list = openMyPosts(home).getView().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(WallTest.NEWEST_POST, ((Data) list.getItemAtPosition(0)).id);
    }

    @Test
    public void withoutPostsOfMyOwnTheEmptyTextShows() {
        openHome(PERSON);
        WallTest.recordChallenge(WallTest.NEWEST_POST, "Priya Nair");
        // Home is reopened as "1002", so the challenge recorded above by PERSON is not among this
        // user's posts.
        HomeActivity home = openHome("1002");
        MyPostsFragment posts = openMyPosts(home);
        waitFor(() -> MyProfileTest.text(posts, R.id.empty_view).length() > 0);
        assertEquals(home.getString(R.string.no_posts_to_display), MyProfileTest.text(posts, R.id.empty_view));
        assertEquals(View.VISIBLE, posts.getView().findViewById(R.id.empty_view).getVisibility());
        assertNull(((ListView) posts.getView().findViewById(R.id.list_view)).getAdapter());
    }

    @Test
    public void withTheServerDownMyPostsStopsLoading() {
        HomeActivity home = openHome(PERSON);
        // The server is stopped before the screen opens, so its load fails; the bar must still be
        // hidden rather than left spinning.
        server.stop();
        View progress = openMyPosts(home).getView().findViewById(R.id.progress_bar);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.GONE, progress.getVisibility());
    }
}
