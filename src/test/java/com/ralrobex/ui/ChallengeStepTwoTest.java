/*
 * Drives step two of creating a challenge: tagging friends in a popup with a search filter,
 * removing them from the grid, and posting. Each test first completes step one through
 * ChallengeStepOneTest. Between 5 and 9 tagged friends are required, and both the popup's Done and
 * the post button enforce it. A post must carry the remaining tags and the place to the wall and
 * to the Graph API. Tagging state lives in ChallengeManger's taggableFriends, which the popup, the
 * grid and the post all read.
 */
package com.ralrobex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.ralrobex.AppTestBase;
import com.ralrobex.dtos.Data;
import com.ralrobex.dtos.TaggableFriends;
import com.ralrobex.io.ChallengeManger;
import com.sollelor.R;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChallengeStepTwoTest extends AppTestBase {

    static ChallengeFragmentStep2 stepTwo(HomeActivity home) {
        helpSeen();
        View step = ChallengeStepOneTest.openChallenge(home).getView();
        ChallengeStepOneTest.stepOne(home, step, "Clean the lake", true);
        return waitForContent(home, ChallengeFragmentStep2.class);
    }

    /** Taps the tag_friends anchor; the popup once its friends arrived. */
    static PopupWindow openPopup(ChallengeFragmentStep2 two) {
        // The popup opens from the tag_friends view; its list gets an adapter only once the
        // friends have loaded, so the wait is on that.
        two.getView().findViewById(R.id.tag_friends).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        waitFor(() -> list(popup).getAdapter() != null);
        return popup;
    }

    static ListView list(PopupWindow popup) {
        return (ListView) popup.getContentView().findViewById(R.id.list_view);
    }

    /** Taps the name of a row as the popup's list binds it. */
    static View tap(PopupWindow popup, int... rows) {
        // Each row is bound fresh from the adapter and its name clicked; the last name view is
        // returned so callers can read its checked state, or null when no rows are given.
        View name = null;
        for (int row : rows) {
            name = list(popup).getAdapter().getView(row, null, list(popup)).findViewById(R.id.name);
            name.performClick();
        }
        return name;
    }

    static void done(PopupWindow popup) {
        popup.getContentView().findViewById(R.id.done_btn).performClick();
    }

    static void tapGridItem(ChallengeFragmentStep2 two, int position) {
        GridView grid = (GridView) two.getView().findViewById(R.id.pickFriends);
        // Grid items are bound fresh too; tapping an item's text removes that friend.
        grid.getAdapter().getView(position, null, grid).findViewById(R.id.item_text).performClick();
    }

    @Test
    public void tagsFriendsAndPostsToTheWallAndToTheTagged() throws Exception {
        HomeActivity home = openHome(PERSON);
        ChallengeFragmentStep2 two = stepTwo(home);
        PopupWindow popup = openPopup(two);
        ListView friends = list(popup);
        // All 11 friends are listed; the query "ka" narrows them to 2, and the first match is
        // tagged while the filter is on.
        assertEquals(11, friends.getCount());
        SearchView search = (SearchView) popup.getContentView().findViewById(R.id.search_view);
        search.setQuery("ka", false);
        assertTrue(waitFor(() -> friends.getCount() == 2));
        tap(popup, 0);
        // Clearing the query restores all 11 rows, while the tagged friend stays first in
        // taggableFriends.
        search.setQuery("", false);
        assertTrue(waitFor(() -> friends.getCount() == 11));
        List<TaggableFriends> tagged = ChallengeManger.getInstance().taggableFriends;
        assertEquals("Karan Malhotra", tagged.get(0).name);

        // The filtered tag plus three more makes 4, so Done refuses and the popup stays open.
        tap(popup, 0, 1, 2);
        done(popup);
        assertEquals("Please choose minimum 5 friends", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        // Five more taps bring the count to 9; the tenth is refused with a toast and changes
        // nothing.
        tap(popup, 3, 4, 6, 7, 8);
        assertEquals(9, tagged.size());
        tap(popup, 9);
        assertEquals("Max 9 friends, Please click Done", ShadowToast.getTextOfLatestToast());
        assertEquals(9, tagged.size());
        done(popup);
        assertFalse(popup.isShowing());

        GridView grid = (GridView) two.getView().findViewById(R.id.pickFriends);
        assertEquals(9, grid.getAdapter().getCount());
        TaggableFriends karan = tagged.get(0);
        // Removing the first grid item takes that friend out of taggableFriends and clears its
        // isChecked; the label then shows 8.
        tapGridItem(two, 0);
        assertEquals(8, grid.getAdapter().getCount());
        assertFalse(tagged.contains(karan) || karan.isChecked);
        assertEquals("Friends you are nominating: 8",
                ((TextView) two.getView().findViewById(R.id.friends_you_are_nominating)).getText().toString());

        two.getView().findViewById(R.id.post_btn).performClick();
        // Posting must open the wall with the new post first and show a toast.
        WallFragment wall = waitForContent(home, WallFragment.class);
        waitFor(() -> wall.getListView().getCount() > 0);
        Data post = (Data) wall.getListView().getAdapter().getItem(0);
        assertEquals("Clean the lake", post.message);
        assertEquals("Your challenge is posted", ShadowToast.getTextOfLatestToast());
        Response[] answer = new Response[1];
        // The published post is read back through the Graph API to check that it carries 8 tags
        // and the chosen place.
        new Request(Session.getActiveSession(), post.id, null, HttpMethod.GET, r -> answer[0] = r).executeAsync();
        JSONObject published = waitFor(() -> answer[0]).getGraphObject().getInnerJSONObject();
        assertEquals(8, published.getJSONObject("tags").getJSONArray("data").length());
        assertEquals("India Gate", published.getJSONObject("place").getString("name"));
    }

    @Test
    public void taggedFriendsStayCheckedAndPostNeedsFive() {
        HomeActivity home = openHome(PERSON);
        ChallengeFragmentStep2 two = stepTwo(home);
        PopupWindow popup = openPopup(two);
        // Five tags are enough for Done to close the popup.
        tap(popup, 0, 1, 2, 3, 4);
        done(popup);
        popup = openPopup(two);
        // Reopened rows keep their checks, so tapping row 0 unchecks it and leaves 4.
        assertFalse(((CheckedTextView) tap(popup, 0)).isChecked());
        assertEquals(4, ChallengeManger.getInstance().taggableFriends.size());
        // Tagging it again restores 5; removing one from the grid leaves 4, so posting is refused
        // and step two stays shown.
        tap(popup, 0);
        done(popup);
        tapGridItem(two, 0);
        two.getView().findViewById(R.id.post_btn).performClick();
        assertEquals("Please choose minimum 5 friends", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(content(home) instanceof ChallengeFragmentStep2);
    }
}
