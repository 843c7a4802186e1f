package com.ralrobex.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralrobex.dtos.Challenge;
import com.ralrobex.dtos.FbUsers;
import com.ralrobex.dtos.Wall;
import com.ralrobex.io.GsonRequest;
import com.ralrobex.io.VolleyHelper;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.google.gson.Gson;


/**
 * Process-wide singleton behind the wall: the movement page's feed from the Graph, and from the
 * challenge server the friends a post challenged and the user's completed-challenge count. Server
 * requests are tagged with their url, so a caller cancels one with cancelRequest(url, ctx).
 */
public class WallManager extends BaseManger {

	private static final String TAG = WallManager.class.getSimpleName();

	/**
	 * The movement's Facebook page feed.
	 */
	private static final String WALL_PATH = "703946326351321/feed";

	/**
	 * Posts asked for per page of the wall.
	 */
	public static final int PAGE_SIZE = 5;

	private static WallManager sWallManager;

	private WallManager() {

	}

	public static synchronized WallManager getInstance() {
		if (sWallManager == null) {
			sWallManager = new WallManager();
		}
		return sWallManager;
	}

	/**
	 * Downloads the users a post challenged; url is the complete challenge list url, also used as
	 * the request tag.
	 */
	public void downloadFbUsers(String url, Context context, String accessKey, final UiCallbacks uiCallbacks) {
		get(FbUsers.class, url, context, accessKey, uiCallbacks, new Response.Listener<FbUsers>() {

			@Override
			public void onResponse(FbUsers response) {
				uiCallbacks.onFbUsersDownladed(response);
			}
		});
	}

	/**
	 * Downloads the number of challenges the user completed; url is the complete count url, also
	 * used as the request tag.
	 */
	public void downloadCompletedChallengesCount(String url, Context context, String accessKey,
			final UiCallbacks uiCallbacks) {
		get(Challenge.class, url, context, accessKey, uiCallbacks, new Response.Listener<Challenge>() {

			@Override
			public void onResponse(Challenge response) {
				uiCallbacks.onCompletedChallegesCount(response);
			}
		});
	}

	/**
	 * A server GET tagged with its url, so cancelRequest(url, ctx) cancels it; a failure goes to
	 * onDownloadFail.
	 */
	private <T> void get(Class<T> type, String url, Context context, String accessKey,
			final UiCallbacks uiCallbacks, Response.Listener<T> listener) {
		GsonRequest<T> request = new GsonRequest<T>(com.android.volley.Request.Method.GET, type, url, null,
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						uiCallbacks.onDownloadFail();
					}
				}, null, listener, accessKey);
		request.setTag(url);
		VolleyHelper.getInstance(context).getRequestQueue().add(request);
	}

	/**
	 * Downloads PAGE_SIZE posts of the page's feed, newest first, starting at offset. The Wall's
	 * paging.next is set when more posts follow.
	 */
	public void downloadWall(int offset, final UiCallbacks uiCallbacks) {
		Bundle params = new Bundle();
		params.putString("limit", String.valueOf(PAGE_SIZE));
		params.putString("offset", String.valueOf(offset));
		Request request = new Request(Session.getActiveSession(), WALL_PATH, params, HttpMethod.GET,
				new Request.Callback() {

					@Override
					public void onCompleted(com.facebook.Response response) {
						Wall wall = new Gson().fromJson(response.getRawResponse(), Wall.class);
						if (wall == null) {
							Log.d(TAG, "wall download failed: " + response.getError());
							uiCallbacks.onDownloadFail();
						} else {
							uiCallbacks.onWallDownloaded(wall);
						}
					}
				});
		request.executeAsync();
	}

	@Override
	public void cleanUp() {
		sWallManager = null;
	}

	/**
	 * Results of WallManager's downloads; a caller overrides the one it asked for and
	 * onDownloadFail.
	 */
	public static abstract class UiCallbacks implements BaseManger.DownloadFailListener {

		void onFbUsersDownladed(FbUsers fbUsers) {
		}

		void onCompletedChallegesCount(Challenge challenge) {
		}

		void onWallDownloaded(Wall wall) {
		}
	}
}
