/*
 * Checks the home wall and provides helpers that other tests reuse. recordChallenge records a
 * challenge through ChallengeManger, waitForServer waits for the Volley queue to drain, and
 * wallList waits for the wall to hold a given number of posts. One test opens a post's
 * challenged-friends popup, its share intent and its picture page. The other pages through the
 * wall until the last page carries no next link. recordChallenge rewrites ChallengeManger's shared
 * taggableFriends list, so later code that reads it sees only the recorded friends.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.ralrobex.dtos.Data;
import com.ralrobex.dtos.Status;
import com.ralrobex.dtos.TaggableFriends;
import com.ralrobex.io.ChallengeManger;
import com.ralrobex.io.VolleyHelper;
import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.WallFragment;
import com.ralrobex.ui.WallManager;
import com.ralrobex.ui.WebViewFragment;
import com.sollelor.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WallTest extends AppTestBase {

    static final String NEWEST_POST = "703946326351321_7";

    /** As the signed-in user, records through the app a challenge on the post tagging the named friends. */
    static void recordChallenge(String postId, String... friends) {
        ChallengeManger challenges = ChallengeManger.getInstance();
        List<TaggableFriends> all = new ArrayList<>();
        // The download hands friends to the callback; they are collected, and the wait polls until
        // at least one has arrived.
        challenges.downloadTaggablefriends(wrapper -> all.addAll(wrapper.data));
        waitFor(() -> !all.isEmpty());
        // The manager's list is refilled with only the named friends, since recordChallenge tags
        // whatever that list holds.
        challenges.taggableFriends.clear();
        for (TaggableFriends friend : all) {
            if (Arrays.asList(friends).contains(friend.name)) {
                challenges.taggableFriends.add(friend);
            }
        }
        // Every name must match exactly one downloaded friend; a missing name or a repeated
        // argument makes the sizes differ and the test fail.
        assertEquals(friends.length, challenges.taggableFriends.size());
        Status[] answer = {null};
        challenges.recordChallenge(RuntimeEnvironment.getApplication(), postId, new ChallengeManger.RecordChallengeListener() {
            public void onChallengeRecorded(Status status) { answer[0] = status; }
            // A failure stores a new Status so the wait still ends; the check against 200 then
            // decides the outcome.
            public void onRecordFailed() { answer[0] = new Status(); }
        });
        assertEquals(200, waitFor(() -> answer[0]).status);
    }

    /** Waits until the app's server queue has answered every request, chained ones too. */
    static void waitForServer() {
        RequestQueue queue = VolleyHelper.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue();
        // Counting again on each poll catches requests that earlier answers queued.
        waitFor(() -> {
            int[] pending = {0};
            // The filter counts each queued request and never returns true, because ++pending
            // stays positive, so cancelAll cancels nothing and serves only as a counter; zero
            // means the queue is idle.
            queue.cancelAll(request -> ++pending[0] < 0);
            return pending[0] == 0;
        });
    }

    static ListView wallList(HomeActivity home, int posts) {
        ListView list = waitForContent(home, WallFragment.class).getView().findViewById(R.id.list_view);
        // The wait also requires no footer views, so a list whose count already matches but still
        // has a footer attached is not taken as settled.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == posts && list.getFooterViewsCount() == 0);
        assertEquals(posts, list.getAdapter().getCount());
        return list;
    }

    @Test
    public void postsShowTheirChallengedFriendsShareAndOpenTheirPicture() {
        HomeActivity home = openHome(PERSON);
        ListView list = wallList(home, WallManager.PAGE_SIZE);
        Data newest = (Data) list.getItemAtPosition(0);
        assertEquals(NEWEST_POST, newest.id);
        assertEquals(newest.message, ((TextView) list.getChildAt(0).findViewById(R.id.messge)).getText().toString());
        // Two friends are tagged on the newest post, so its popup should list them in that order.
        recordChallenge(NEWEST_POST, "Priya Nair", "Rahul Dev Mehta");

        list.getChildAt(0).findViewById(R.id.more_btn).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView friends = popup.findViewById(R.id.list_view);
        waitFor(() -> friends.getAdapter().getCount() == 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            // Rows are bound fresh through the adapter, so names can be read even for rows not
            // laid out on screen.
            View row = friends.getAdapter().getView(i, null, friends);
            names.add(((TextView) row.findViewById(R.id.user_name)).getText().toString());
        }
        assertEquals(Arrays.asList("Priya Nair", "Rahul Dev Mehta"), names);

        // Sharing must start ACTION_SEND carrying the post's link as its text.
        list.getChildAt(0).findViewById(R.id.share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(newest.link, share.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the picture must open a WebViewFragment that loads the post's picture URL.
        list.getChildAt(0).findViewById(R.id.image_pic).performClick();
        WebView page = waitForContent(home, WebViewFragment.class).getView().findViewById(R.id.web_view);
        assertEquals(newest.picture, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void theListsEndLoadsTheNextPageUntilNoneIsLeft() {
        HomeActivity home = openHome(PERSON);
        ListView list = wallList(home, WallManager.PAGE_SIZE);
        // Selecting the last of the first PAGE_SIZE rows triggers the next page; the wall then
        // holds 7 posts in all.
        list.setSelection(WallManager.PAGE_SIZE - 1);
        wallList(home, 7);
        // The last page came without paging.next: its end showing asks for nothing more.
        list.setSelection(6);
        shadowOf(Looper.getMainLooper()).idle();
        ((WallFragment) content(home)).onScroll(list, list.getFirstVisiblePosition(), list.getChildCount(), list.getCount());
        assertEquals(0, list.getFooterViewsCount());
        assertEquals(7, list.getCount());
    }
}
