package com.ralrobex.io;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralrobex.dtos.ChallengeDto;
import com.ralrobex.dtos.ChallengerDto;
import com.ralrobex.dtos.MyChallenge;
import com.ralrobex.dtos.Status;
import com.ralrobex.dtos.TaggableFriends;
import com.ralrobex.dtos.TaggalefriendsWrapper;
import com.ralrobex.ui.BaseManger;
import com.ralrobex.util.FacebookHelper;
import com.ralrobex.util.UrlUtils;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.model.GraphPlace;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton holding the challenge being built (photo file, place, details and the
 * friends tagged in step two) and talking to the challenge server about challenges: the user's
 * accepted challenge and the record of a newly posted one. Each server call fetches an access key
 * first.
 */
public class ChallengeManger extends BaseManger {

	private static final String TAG = ChallengeManger.class.getSimpleName();
	public static final String MY_ACCEPTED_CHALLENGE_TAG = "my_accepted_challenge_tag";
	private static final String ACCEPTED_CHALLENGE = "/acceptedChallenge?fbId=";
	private static final String RECORD_CHALLENGE = "/challenge";
	private static final String TAGGABLE_FRIENDS_PATH = "/me/taggable_friends";

	private static ChallengeManger sChallengeManger;

	/**
	 * The photo of the challenge: the camera's output file or the gallery pick.
	 */
	public File currentFile;

	/**
	 * The place PickPlaceActivity stored, or null.
	 */
	public GraphPlace selectedPlace;

	/**
	 * The friends tagged for the challenge. The same list object lives as long as this manager, so
	 * adapters built over it only need notifyDataSetChanged after it changes.
	 */
	public final List<TaggableFriends> taggableFriends = new ArrayList<TaggableFriends>();

	private ChallengeDto mChallenge;

	private ChallengeManger() {

	}

	public static synchronized ChallengeManger getInstance() {
		if (sChallengeManger == null) {
			sChallengeManger = new ChallengeManger();
		}
		return sChallengeManger;
	}

	public GraphPlace getSelectedPlace() {
		return selectedPlace;
	}

	public void setSelectedPlace(GraphPlace place) {
		selectedPlace = place;
	}

	/**
	 * Keeps the details of step one; the photo path is taken from currentFile at this moment.
	 */
	public void saveChallenge(String title, String location, String description) {
		ChallengeDto challenge = new ChallengeDto();
		challenge.title = title;
		challenge.place = location;
		challenge.photoDescription = description;
		challenge.path = currentFile != null ? currentFile.getAbsolutePath() : null;
		mChallenge = challenge;
	}

	/**
	 * The details saved by step one, or null before any were saved.
	 */
	public ChallengeDto getChallenge() {
		return mChallenge;
	}

	/**
	 * Reads the user's taggable friends from the Graph. A friend already tagged is handed back as
	 * the tagged instance (checked), so the popup shows it checked and cannot add it twice.
	 */
	public void downloadTaggablefriends(final DownloadtaggableFriends listener) {
		Request request = new Request(Session.getActiveSession(), TAGGABLE_FRIENDS_PATH, null, HttpMethod.GET,
				new Request.Callback() {

					@Override
					public void onCompleted(com.facebook.Response response) {
						TaggalefriendsWrapper.TaggableFriendsWrapper friendsWrapper = new Gson().fromJson(
								response.getRawResponse(), TaggalefriendsWrapper.TaggableFriendsWrapper.class);
						if (friendsWrapper == null) {
							Log.d(TAG, "taggable friends download failed: " + response.getError());
							return;
						}
						for (int i = 0; i < friendsWrapper.data.size(); i++) {
							TaggableFriends tagged = findTagged(friendsWrapper.data.get(i));
							if (tagged != null) {
								friendsWrapper.data.set(i, tagged);
							}
						}
						listener.onDwonloadtaggableFriends(friendsWrapper);
					}
				});
		request.executeAsync();
	}

	private TaggableFriends findTagged(TaggableFriends friend) {
		for (TaggableFriends tagged : taggableFriends) {
			if (friend.id.equals(tagged.id)) {
				return tagged;
			}
		}
		return null;
	}

	/**
	 * Downloads the challenge the user has accepted and not completed yet. The listener gets null
	 * when there is none.
	 */
	public void downloadChallengeOf(final Context context, final DownloadChallengeOfListener listener) {
		AcessKeyManager.getInstance().downloadAccessKey(context, new DownloadAcessKeyListener() {

			@Override
			public void onAcesskeyDownload(String accessKey) {
				String url = AcessKeyManager.BASE_URL + ACCEPTED_CHALLENGE
						+ UrlUtils.encode(FacebookHelper.sUserName) + "&" + "url="
						+ UrlUtils.encode(FacebookHelper.sUserUrl);
				GsonRequest<MyChallenge> request = new GsonRequest<MyChallenge>(
						com.android.volley.Request.Method.GET, MyChallenge.class, url, null,
						new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								error.printStackTrace();
								listener.onDownloadFailed();
							}
						}, null, new Response.Listener<MyChallenge>() {

							@Override
							public void onResponse(MyChallenge response) {
								if (response.challengerFbUserId.isEmpty()) {
									listener.downloadChallenge(null);
								} else {
									listener.downloadChallenge(response);
								}
							}
						}, accessKey);
				request.setTag(MY_ACCEPTED_CHALLENGE_TAG);
				VolleyHelper.getInstance(context).getRequestQueue().add(request);
			}
		});
	}

	/**
	 * Tells the server about a challenge just posted to the page: the post id, the user and the
	 * tagged friends with their pictures.
	 */
	public void recordChallenge(final Context context, String postId, final RecordChallengeListener listener) {
		List<ChallengerDto> challengers = new ArrayList<ChallengerDto>();
		for (TaggableFriends friend : taggableFriends) {
			ChallengerDto challenger = new ChallengerDto();
			challenger.name = friend.name;
			challenger.url = friend.picture.data.url;
			challengers.add(challenger);
		}
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		body.put("post_id", postId);
		body.put("fbId", FacebookHelper.sUserName);
		body.put("url", FacebookHelper.sUserUrl);
		body.put("challengers", challengers);
		final String json = new Gson().toJson(body);
		Log.d(TAG, json);

		AcessKeyManager.getInstance().downloadAccessKey(context, new DownloadAcessKeyListener() {

			@Override
			public void onAcesskeyDownload(String accessKey) {
				GsonRequest<Status> request = new GsonRequest<Status>(com.android.volley.Request.Method.POST,
						Status.class, AcessKeyManager.BASE_URL + RECORD_CHALLENGE, json,
						new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
								error.printStackTrace();
								listener.onRecordFailed();
							}
						}, null, new Response.Listener<Status>() {

							@Override
							public void onResponse(Status response) {
								Log.d(TAG, "record challenge status :" + response.status);
								listener.onChallengeRecorded(response);
							}
						}, accessKey);
				VolleyHelper.getInstance(context).getRequestQueue().add(request);
			}
		});
	}

	@Override
	public void cleanUp() {
		sChallengeManger = null;
	}

	public interface DownloadAcessKeyListener {
		public void onAcesskeyDownload(String accessKey);
	}

	public interface DownloadChallengeOfListener {
		/**
		 * @param myChallenge the accepted challenge, or null when the user has none
		 */
		public void downloadChallenge(MyChallenge myChallenge);

		public void onDownloadFailed();
	}

	public interface DownloadtaggableFriends {
		public void onDwonloadtaggableFriends(TaggalefriendsWrapper.TaggableFriendsWrapper friendsWrapper);
	}

	public interface RecordChallengeListener {
		public void onChallengeRecorded(Status status);

		public void onRecordFailed();
	}
}
