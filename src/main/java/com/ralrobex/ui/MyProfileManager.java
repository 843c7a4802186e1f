/*
 * Fetches and posts the current user's profile data, from the app's server and the Facebook Graph
 * API, through one shared instance. Each server operation first obtains an access key through
 * AcessKeyManager, and only inside that callback queues a Volley GsonRequest built from
 * FacebookHelper's stored user name and URL. Fetching own posts fans out: the server list yields
 * two Graph requests per challenged post. Their parsed results collect in the shared mResponses
 * list, and two atomic counters decide when all have answered and the listener gets the list.
 * cleanUp cancels the kept Graph tasks and drops the shared instance.
 */
package com.ralrobex.ui;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralrobex.dtos.Data;
import com.ralrobex.dtos.MyChallenge;
import com.ralrobex.dtos.MyPosts;
import com.ralrobex.dtos.PostsChallenged;
import com.ralrobex.dtos.Status;
import com.ralrobex.io.AcessKeyManager;
import com.ralrobex.io.ChallengeManger;
import com.ralrobex.io.GsonRequest;
import com.ralrobex.io.VolleyHelper;
import com.ralrobex.util.FacebookHelper;
import com.ralrobex.util.UrlUtils;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Session;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class MyProfileManager extends BaseManger {

    private static final String TAG = MyProfileManager.class
            .getSimpleName();
    private static MyProfileManager sMyProfileManager;
    /**
     * Results of the current posts download. The same list object is handed to the listener and is
     * cleared at the start of the next download.
     */
    private List<Data> mResponses = new ArrayList<Data>();
    /**
     * mTotalCount holds how many Graph replies the current posts download expects, and
     * mCurrentCount how many have arrived; the moment they are equal, the success callback fires.
     */
    private AtomicInteger mTotalCount = new AtomicInteger();
    private AtomicInteger mCurrentCount = new AtomicInteger();
    public static final String MY_POSTS_TAG = "my_posts_tag";
    public static final String SEPERATOR_UNDECODED = "%";
    public static final String SEPERATOR = UrlUtils.encode(SEPERATOR_UNDECODED);
    /**
     * Public and mutable. downloadMyPosts clears it and downloadAnPost appends to it.
     */
    public List<RequestAsyncTask> asyncTasks = new ArrayList<RequestAsyncTask>();
    public static final String MY_CHALLENGES = "/challengerListOnFbId?fbId=";
    public static String ACCEPT_CHALLENGE_OF = "/acceptChallenge";

    /**
     * Synchronized, so concurrent first calls share one instance. After cleanUp nulls the field,
     * the next call builds a new instance with empty counters and lists.
     */
    public synchronized static MyProfileManager getInstance() {

        if (sMyProfileManager == null) {
            sMyProfileManager = new MyProfileManager();
        }

        return sMyProfileManager;
    }

    /**
     * Resets the shared counters, results and kept tasks, so a new call discards any partial
     * results of an earlier one still in progress.
     */
    public void downloadMyPosts(final Context context,
            final DownloadPostsListener downloadPostsListener) {
        mTotalCount.getAndSet(0);
        mCurrentCount.getAndSet(0);
        mResponses.clear();
        asyncTasks.clear();

        AcessKeyManager.getInstance().downloadAccessKey(
                context.getApplicationContext(), new ChallengeManger.DownloadAcessKeyListener() {

                    @Override
                    public void onAcesskeyDownload(final String acessKey) {
                        // Both query values are URL-encoded: the stored user name goes in as fbId
                        // and the profile URL as url.
                        String url = AcessKeyManager.BASE_URL
                                + "/currentUserOwnPost?fbId="
                                + UrlUtils.encode(FacebookHelper.sUserName)
                                + "&url="
                                + UrlUtils.encode(FacebookHelper.sUserUrl);
                        GsonRequest<MyPosts> gsonRequest = new GsonRequest<MyPosts>(
                                com.android.volley.Request.Method.GET,
                                MyPosts.class,
                                url, null, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        error.printStackTrace();
                                        // Only a failure of this server-list request reaches
                                        // onMyPostDownloadFailed; a failed Graph request for a
                                        // single post is counted, not reported.
                                        downloadPostsListener
                                                .onMyPostDownloadFailed();
                                    }
                                }, null, new Response.Listener<MyPosts>() {

                                    // The expected total is set before any Graph request starts.
                                    // For example, 3 challenged posts give a total of 6, and the
                                    // listener fires when the sixth reply is counted, whether it
                                    // parsed or not.
                                    @Override
                                    public void onResponse(MyPosts response) {
                                        // each challenged post has a photo and a video
                                        mTotalCount
                                                .getAndSet(response.post_challenged
                                                        .size() * 2);

                                        // download each post's photo and video.
                                        for (PostsChallenged posts : response.post_challenged) {
                                            // The photo is fetched by current_User_Own_postid and
                                            // the video by videoid. The type string is stored on
                                            // each parsed result so receivers can tell the two
                                            // kinds apart.
                                            downloadAnPost(posts.current_User_Own_postid,
                                                    downloadPostsListener,
                                                    "photo");
                                            downloadAnPost(posts.videoid,
                                                    downloadPostsListener,
                                                    "video");
                                        }
                                        Log.d(TAG, response.status + "");
                                        // With no challenged posts, no Graph request runs and the
                                        // counters can never meet, so the listener is called here
                                        // directly with the empty list.
                                        if (!response.post_challenged.isEmpty()) {
                                            Log.d(TAG,
                                                    response.post_challenged
                                                            .get(0).current_User_Own_postid);
                                        } else {
                                            downloadPostsListener.onMyPostsDownloaded(mResponses);
                                        }
                                    }
                                }, acessKey);
                        // The tag lets this request be picked out on the Volley queue, for example
                        // by RequestQueue.cancelAll with MY_POSTS_TAG.
                        gsonRequest.setTag(MY_POSTS_TAG);

                        VolleyHelper
                                .getInstance(context.getApplicationContext())
                                .getRequestQueue().add(gsonRequest);
                    }

                });

    }

    /**
     * Issues one Graph GET for the given object id on the active Facebook session and counts its
     * reply toward the current posts download.
     */
    public void downloadAnPost(final String postId,
            final DownloadPostsListener lisnter, final String type) {

        Request request = new Request(Session.getActiveSession(),
                postId, null, HttpMethod.GET, new Request.Callback() {

                    @Override
                    public void onCompleted(com.facebook.Response response) {
                        String json = response.getRawResponse();
                        Gson gson = new Gson();
                        Data data = gson.fromJson(json, Data.class);
                        // Gson yields null when the raw body is null, so such a reply adds nothing
                        // to the list.
                        if (data != null) {
                            data.type = type;
                            mResponses.add(data);
                        }

                        // The count rises whether or not parsing produced data. Every finished
                        // request moves toward the total, and the list handed on can hold fewer
                        // than two entries per post.
                        mCurrentCount.getAndIncrement();
                        if (mCurrentCount.get() == mTotalCount.get()) {
                            lisnter.onMyPostsDownloaded(mResponses);
                        }
                    }
                });
        RequestAsyncTask async = request.executeAsync();
        // Each task of the current download is kept so cleanUp can cancel it.
        asyncTasks.add(async);
    }

    /**
     * Follows the same key-then-request pattern as downloadMyPosts but with a single request. The
     * parsed challenger list for the stored user goes straight to the listener, and any Volley
     * error goes to onDownloadFailed.
     */
    public void downLoadChallenges(final Context context,
            final DownloadChallengeListener challengeListener) {

        AcessKeyManager.getInstance().downloadAccessKey(context,
                new ChallengeManger.DownloadAcessKeyListener() {

                    @Override
                    public void onAcesskeyDownload(final String acesskey) {
                        String url = AcessKeyManager.BASE_URL
                                + MY_CHALLENGES
                                + UrlUtils.encode(FacebookHelper.sUserName)
                                + "&" + "url="
                                + UrlUtils.encode(FacebookHelper.sUserUrl);
                        GsonRequest<MyChallenge> request = new GsonRequest<MyChallenge>(
                                com.android.volley.Request.Method.GET,
                                MyChallenge.class,
                                url, null, new Response.ErrorListener() {

                                    @Override
                                    public void onErrorResponse(
                                            VolleyError error) {
                                        error.printStackTrace();
                                        challengeListener.onDownloadFailed();
                                    }
                                }, null, new Response.Listener<MyChallenge>() {

                                    @Override
                                    public void onResponse(MyChallenge response) {
                                        challengeListener
                                                .onChallengeDownload(response);
                                        Log.d(TAG, "" + response.status);
                                    }
                                }, acesskey);
                        // Tagged with the path constant itself, so cancelling by tag uses the
                        // MY_CHALLENGES string.
                        request.setTag(MY_CHALLENGES);
                        VolleyHelper.getInstance(context).getRequestQueue()
                                .add(request);
                    }
                });

    }

    public void acceptChallenge(final Context context, final String fbId,
            final String postID) {
        // The body is built before the key download: the post id, the other user's id, and the
        // stored user name as curr_challenge_id. For example, post p1, user u2 and name me
        // serialize to {"ipost_id":"p1","ifb_user_id":"u2","curr_challenge_id":"me"}, though
        // HashMap order may differ.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("ipost_id", postID);
        params.put("ifb_user_id", fbId);
        params.put("curr_challenge_id", FacebookHelper.sUserName);

        Gson gson = new Gson();
        final String json = gson.toJson(params);
        Log.d(TAG, json);

        AcessKeyManager.getInstance().downloadAccessKey(context, new ChallengeManger.DownloadAcessKeyListener() {

            @Override
            public void onAcesskeyDownload(String acesskey) {
                // The same map goes in twice, as the JSON body and as the params argument. The
                // outcome is only logged and errors only print a stack trace, so callers receive
                // no result.
                GsonRequest<Status> request = new GsonRequest<Status>(com.android.volley.Request.Method.POST,
                        Status.class,
                        AcessKeyManager.BASE_URL + ACCEPT_CHALLENGE_OF, json, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();

                    }
                }, params, new Response.Listener<Status>() {

                    @Override
                    public void onResponse(Status response) {

                        Log.d(TAG,
                                "accept challenge status :"
                                        + response.status);
                    }
                }, acesskey);

                VolleyHelper.getInstance(context)
                        .getRequestQueue().add(request);
            }
        });
    }

    @Override
    public void cleanUp() {
        // Cancels only the kept Graph tasks, with interruption allowed. Queued Volley requests are
        // left alone and their listeners can still be called. Nulling the shared field means
        // getInstance no longer returns this instance.
        if (asyncTasks != null && asyncTasks.size() > 0) {
            for (RequestAsyncTask asyncTask : asyncTasks) {
                asyncTask.cancel(true);
            }
        }
        sMyProfileManager = null;
    }

    /**
     * Callbacks for downloadMyPosts. Success receives the shared mResponses list itself, not a
     * copy made here.
     */
    public interface DownloadPostsListener {

        public void onMyPostsDownloaded(List<Data> datas);

        public void onMyPostDownloadFailed();
    }

    /**
     * Callbacks for downLoadChallenges: the parsed response on success, or a call with no details
     * on any Volley error.
     */
    public interface DownloadChallengeListener {
        public void onChallengeDownload(MyChallenge myChallenge);

        public void onDownloadFailed();
    }
}
