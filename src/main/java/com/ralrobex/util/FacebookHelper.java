/*
 * Wraps the Facebook SDK's process-wide active Session for login, logout, the access token and
 * user info, and posts photos or feed stories. initFBHelper sets up the active session and should
 * run first, because login dereferences it without a null check. fetchUserInfo fills the shared
 * static fields sUserId, sUserName and sUserUrl. Both publish paths post only when publish_actions
 * has already been granted. Otherwise they only request the permission, and the post is not sent
 * in that call. Results come back through the listener interfaces.
 */
package com.ralrobex.util;

import android.app.Activity;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.widget.Toast;

import com.ralrobex.dtos.Picture;
import com.ralrobex.dtos.TaggableFriends;
import com.ralrobex.dtos.TagsDto;
import com.ralrobex.io.ChallengeManger;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("javadoc")
public class FacebookHelper {
	static String TAG = FacebookHelper.class.getSimpleName();
	/**
	 * Graph path that performPublish POSTs the photo to.
	 */
	private static final String PUBLISH_ACTION_PATH = "703946326351321/photos";
	/**
	 * These are requested together whenever publish permission is missing, so one request also
	 * asks for friends and the public profile.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList(
			Permission.PUBLISH, Permission.USER_FRIENDS, Permission.PUBLIC_PROFILE);

	public static final List<String> PERMISSIONS_PUBLISH = Arrays
            .asList(Permission.PUBLISH);

	/**
	 * Filled by fetchUserInfo and kept until overwritten; logout does not clear them, and each
	 * stays null until its call succeeds.
	 */
	public static String sUserId, sUserName, sUserUrl;

	public static final String PICTURE_KEY = "picture";

	private FacebookHelper() {

	}

	/**
	 * Acts only when no session is active yet. It restores a session from saved state if there is
	 * one, otherwise creates a new one, and makes it active. It opens the session for reading
	 * straight away only when a cached token was loaded, so a returning user is logged in without
	 * any UI.
	 */
	public static void initFBHelper(final Activity activity,
			final Bundle savedInstanceState, final Session.StatusCallback callBack) {

		Session session = Session.getActiveSession();
		if (session == null) {
			if (savedInstanceState != null) {
				session = Session.restoreSession(activity, null, callBack,
						savedInstanceState);
			}
			if (session == null) {
				session = new Session(activity);
			}
			Session.setActiveSession(session);
			if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
				session.openForRead(new Session.OpenRequest(activity)
						.setCallback(callBack));
			}
		}
	}

	/**
	 * A session that is neither opened nor closed, such as one just created by initFBHelper, is
	 * opened asking for email. An already opened or closed session goes to
	 * Session.openActiveSession with login UI allowed.
	 */
	public static void login(final Activity activity,
			final Session.StatusCallback statusCallback) {
		Session session = Session.getActiveSession();

		if (!session.isOpened() && !session.isClosed()) {
			Session.OpenRequest openRequest = new Session.OpenRequest(activity);
			openRequest.setCallback(statusCallback);
			openRequest.setPermissions(Permission.EMAIL);
			session.openForRead(openRequest);
		} else {
		 	Session.openActiveSession(activity, true, statusCallback);
		}

	}

	public static void logout() {
		Session session = Session.getActiveSession();
		if (session != null) {
			if (!session.isClosed()) {
				// closeAndClearTokenInformation also removes the cached token, so the next
				// initFBHelper will not find CREATED_TOKEN_LOADED.
				session.closeAndClearTokenInformation();
			}
		}

	}

	public static void cancelLogin() {

	}

	public static boolean isLoggedIn() {
		Session session = Session.getActiveSession();
		if (session != null) {
			return session.isOpened();
		}

		return false;
	}

	/**
	 * Returns null when there is no session or it is closed; a session that is open or only
	 * created returns whatever token it holds.
	 */
	public static String getAccessToken() {
		Session session = Session.getActiveSession();
		String token = null;
		if (session != null) {
			if (!session.isClosed()) {
				token = session.getAccessToken();
			}
		}
		return token;

	}

	/**
	 * Makes two chained asynchronous calls: /me first, then /me/picture. The listener gets the
	 * user only after the picture call returns. Without an open session nothing is sent and the
	 * listener is never called.
	 */
	public static void fetchUserInfo(final UserInfoRecivedListener infoListener) {
		final Session session = Session.getActiveSession();
		if (session != null) {

			if (session.isOpened()) {

				Request request = Request.newMeRequest(session,
						new Request.GraphUserCallback() {
							@Override
							public void onCompleted(final GraphUser user,
									Response response) {

								// On a failed /me call the listener is still notified, possibly
								// with a null user.
								if (user != null && response != null) {
									final Bundle params = new Bundle(1);
									// With redirect set to false the picture endpoint returns JSON
									// describing the picture, which is parsed into Picture below,
									// instead of the image itself.
									params.putBoolean("redirect", false);

									Request picture = new Request(
											Session.getActiveSession(),
											"/me/picture",
											params,
											HttpMethod.GET,
											new Request.Callback() {
												@Override
												public void onCompleted(
														Response response) {
													String strResponse = response
															.getRawResponse();
													Gson gson = new Gson();
													Picture pictureInformation = gson
															.fromJson(
																	strResponse,
																	Picture.class);
													// Guards against both a null parse result and a
													// missing data object; in either case sUserUrl keeps
													// its previous value.
													if (pictureInformation != null && pictureInformation.data != null) {
														sUserUrl = pictureInformation.data.url;

													}

													// Compares by identity with the session captured at
													// the start, so a result that arrives after the
													// active session has been replaced does not reach
													// the listener.
													if (response.getRequest()
															.getSession() == session
															&& user != null
															&& infoListener != null) {
														infoListener
																.onRecivedUserInfo(user);

													}

													Log.d(TAG,
															"response : "
																	+ response);

												}
											});

									picture.executeAsync();
									// Set here rather than in the picture callback, so the id and
									// name are filled even if the picture call fails.
									sUserId = user.getId();
									sUserName = user.getName();

									Log.d(TAG, sUserId);
									Log.d(TAG, sUserName);

								} else {

									if (infoListener != null) {
										infoListener.onRecivedUserInfo(user);
									}
								}

							}
						});
				request.executeAsync();
			}

		}

	}

	public static void publishStory(String comment, String name,
			String imageUrl, String link, Activity activity,
			PublishStoryListener feedPostListener) {

	}

	/**
	 * Does nothing without an active session. With publish_actions it posts immediately. Otherwise
	 * it requests PERMISSIONS and returns without posting, and the listener hears nothing unless
	 * the request throws, which is reported as a failure with a null error.
	 */
	public static void publishStory(String comment, String name,
			File mCurrentFile, String link, Activity activity,
			String description, PublishStoryListener feedPostListener) {

		Session session = Session.getActiveSession();
		if (session != null) {
			if (hasPublishPermission()) {
				performPublish(comment, name, mCurrentFile, link,
						feedPostListener, description);
			} else {

				try {
					Log.i(TAG, "Requesting Permission");
					Session.NewPermissionsRequest requestNewPublishPermissions = new Session.NewPermissionsRequest(
							activity, PERMISSIONS);
					session.requestNewPublishPermissions(requestNewPublishPermissions);
				} catch (UnsupportedOperationException ex) {
					ex.printStackTrace();
					feedPostListener.onFailedPost(null);
					Log.i(TAG, "Requesting Permission Failed");
				}

			}
		}

	}

	/**
	 * Builds a photo post from the text, the friends and place chosen in ChallengeManger, and the
	 * picture file. It sends the post through a RequestAsyncTask. Success is reported only when
	 * the response has no error and carries a post_id.
	 */
	private static void performPublish(String comment, String name,
			File mCurrentFile, String link,
			final PublishStoryListener feedPostListener, String description) {

		Bundle params = new Bundle();

		// The two strings are joined by a space: name "Ann" with comment "done" gives "Ann done",
		// and a null name gives "null done".
		params.putString("name", name + " " + comment);
		params.putString("message", comment);

		List<TaggableFriends> selectedUsers = ChallengeManger.getInstance().taggableFriends;
		Map<String, String> postJSON = new HashMap<String, String>();

		List<TagsDto> usersIdsList = new ArrayList<TagsDto>();
		// selectedUsers must not be null. Each selected friend becomes one TagsDto carrying its
		// id, and the list is serialized below into a JSON array. An empty selection gives "[]".
		for (TaggableFriends user : selectedUsers) {
			postJSON.put("tag_uid", user.id);
			TagsDto tagsDto = new TagsDto();
			tagsDto.tag_uid = user.id;
			usersIdsList.add(tagsDto);
		}
		Gson gson = new GsonBuilder().create();
		JsonArray myCustomArray = gson.toJsonTree(usersIdsList).getAsJsonArray();
		String jsonuser_ids = gson.toJson(myCustomArray);
		params.putString("tags", jsonuser_ids);

		GraphPlace selectedPlace = ChallengeManger.getInstance().getSelectedPlace();
		// Without a selected place the post is sent without a place parameter.
		if (selectedPlace != null) {
			String placeId = selectedPlace.getId();
			params.putString("place", placeId);
		}

		// A photo post needs its picture, so an unreadable file fails the post before sending it.
		ParcelFileDescriptor fd;
		try {
			fd = ParcelFileDescriptor.open(mCurrentFile, ParcelFileDescriptor.MODE_READ_ONLY);
			params.putParcelable(PICTURE_KEY, fd);
		} catch (FileNotFoundException e) {
			Log.i(TAG, "Picture not readable " + e.getMessage());
			feedPostListener.onFailedPost(null);
			return;
		}
		params.putString("link", link);

		if (description != null) {
			params.putString("description", description);
		}

		Request.Callback callBack = new Request.Callback() {

			@Override
			public void onCompleted(Response response) {
				String postId = null;
				// A missing graph object, or one without post_id, leaves postId null, and that
				// counts as a failure even when there is no error object. So onFailedPost can
				// receive null.
				if (response != null) {
					if (response.getGraphObject() != null) {
						JSONObject dictionary = response.getGraphObject()
								.getInnerJSONObject();
						try {
							postId = dictionary.getString("post_id");
						} catch (JSONException e) {
							Log.i(TAG, "JSON error " + e.getMessage());
						}
					}
				}

				FacebookRequestError error = response != null ? response
						.getError() : null;

				if (error == null && postId != null) {
					feedPostListener.onCompletePublish(postId);
				} else {
					feedPostListener.onFailedPost(error);
				}

			}
		};

		Request request = new Request(Session.getActiveSession(),
				PUBLISH_ACTION_PATH, params, HttpMethod.POST, callBack);

		RequestAsyncTask task = new RequestAsyncTask(request);
		task.execute();

	}

	public static boolean hasPublishPermission() {
		Session session = Session.getActiveSession();
		// Checks only the publish_actions grant that the session has recorded.
		return session != null && session.getPermissions().contains(Permission.PUBLISH);
	}

	/**
	 * Follows the same permission flow as publishStory, but the post is made through a feed
	 * dialog. A failed permission request passes the exception itself to the listener.
	 */
	public void publishFeed(String caption, String pictureUri,
			Activity activity, FeedPostListener actionListener) {
		Session session = Session.getActiveSession();
		if (session != null) {
            if (hasPublishPermission()) {
                performPublish(caption, pictureUri, activity, actionListener);
            } else {
                try {
                    Log.i(TAG, "Requesting Permission");
                    Session.NewPermissionsRequest requestNewPublishPermissions = new Session.NewPermissionsRequest(
                            activity, PERMISSIONS);
                    session.requestNewPublishPermissions(requestNewPublishPermissions);
                } catch (UnsupportedOperationException ex) {
                    ex.printStackTrace();
                        actionListener.onFailedPost(ex);
                        Log.i(TAG, "Requesting Permission Failed");
                    }
                }
            }

	}

	/**
	 * Lets the user post through the SDK's feed WebDialog, with the caption as name and the
	 * picture URL as picture. If there is no error and no post_id, neither listener method is
	 * called.
	 */
	private void performPublish(String caption, String pictureUri,
			final Activity activity, final FeedPostListener actionListener) {

		Bundle params = new Bundle();

		params.putString("name", caption);
		params.putString("picture", pictureUri);

		WebDialog webDialog = ((WebDialog.FeedDialogBuilder) new WebDialog.FeedDialogBuilder(activity,
				Session.getActiveSession(), params).setOnCompleteListener(
				new WebDialog.OnCompleteListener() {

					@Override
					public void onComplete(Bundle values, FacebookException error) {
                        if (error == null) {
                            // When the story is posted, echo the success and the post Id.

                            final String postId = values.getString("post_id");
                            if (postId != null) {
                                Toast.makeText(activity,
                                        "Posted story, id: " + postId,
                                        Toast.LENGTH_SHORT).show();
                                // The toast is shown before the listener runs, using the activity
                                // passed in.
                                actionListener.onCompletePost(postId);
                            }

                        } else {

                            actionListener.onFailedPost(error);
                        }
                    }
                })).build();

		webDialog.show();

	}

	public interface UserInfoRecivedListener {

		public void onRecivedUserInfo(GraphUser user);

	}

	public interface FeedPostListener {

		public void onCompletePost(String postId);

		public void onFailedPost(Exception e);
	}

	/**
	 * Results of publishStory. onFailedPost receives null when there is no Graph error, for
	 * example when the picture is unreadable, the post_id is missing or the permission request
	 * failed.
	 */
	public interface PublishStoryListener {

		public void onCompletePublish(String postId);

		public void onFailedPost(FacebookRequestError error);
	}

    /**
     * Graph permission names passed to the SDK's session requests and checks.
     */
    public interface Permission {
        public static final String PUBLIC_PROFILE = "public_profile";

        public static final String USER_FRIENDS = "user_friends";

        public static final String PUBLISH = "publish_actions";

        public static final String EMAIL = "email";

    }

	public static interface FBkey {
		public static final String PICTURE = "picture";
		public static final String NAME = "name";
		public static final String DESCRIPTION = "description";
		public static final String LINK = "link";
		public static final String CAPTION = "caption";
		public static final String OBJECT = "object";
		public static final String MESSAGE = "message";
	}

	/**
	 * Every method has an empty body, so a subclass overrides only the callbacks it needs.
	 */
	public static abstract class FBLikeListener {

		public void onLike(String shareUrl,String likePostId) {
		}

		public void onUnLike(String postId) {
		}

		public void onLikeFailed() {
		}

		public void onUnLikedFailed() {
		}

	}

}
