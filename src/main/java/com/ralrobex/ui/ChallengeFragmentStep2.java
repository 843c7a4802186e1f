package com.ralrobex.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.dtos.ChallengeDto;
import com.ralrobex.dtos.Status;
import com.ralrobex.dtos.TaggableFriends;
import com.ralrobex.io.ChallengeManger;
import com.ralrobex.util.Constants;
import com.ralrobex.util.FacebookHelper;
import com.ralrobex.util.FragmentHelper;
import com.ralrobex.util.Utils;
import com.facebook.FacebookRequestError;
import com.facebook.Session;
import com.facebook.SessionState;
import com.sollelor.R;

import java.io.File;

/**
 * Challenge step two: the user tags 5 to 9 friends (TagFbUserPopupWindow), sees them in a grid
 * where a tap un-tags one, and posts the challenge of step one to the movement's page with the
 * photo, the tags and the place. The post is then recorded on the challenge server and the wall is
 * shown.
 */
public class ChallengeFragmentStep2 extends BaseFragment implements View.OnClickListener,
		TagFbUserPopupWindow.SelecTagFriendsList, BaseFragment.DeleteTaggedFriendsListener,
		FacebookHelper.PublishStoryListener {

	public static final String APP_LINK = "https://play.google.com/store/apps/details?id=com.sollelor";
	static final int MIN_FRIENDS = 5;

	private ImageView mTagFriends;
	private TextView mNominatingText;
	private GridView mPickFriends;
	private Button mPostButton;
	private CustomGridViewAdapter mAdapter;
	private ProgressDialog mProgressDialog;

	/**
	 * Registered on the session while publish permission is asked for; publishing starts again
	 * once the session reports the new token.
	 */
	private Session.StatusCallback mPublishPermissionCallback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The join item hides on this screen.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.challenge_step_two, container, false);

		mTagFriends = (ImageView) view.findViewById(R.id.tag_friends);
		mNominatingText = (TextView) view.findViewById(R.id.friends_you_are_nominating);
		mPickFriends = (GridView) view.findViewById(R.id.pickFriends);
		mPostButton = (Button) view.findViewById(R.id.post_btn);

		// TagFbUserPopupWindow reads the type of what is tagged from its anchor.
		mTagFriends.setTag(R.id.tag_friends, "photo");
		mTagFriends.setOnClickListener(this);
		mPostButton.setOnClickListener(this);

		mAdapter = new CustomGridViewAdapter(getActivity(), ChallengeManger.getInstance().taggableFriends, this);
		mPickFriends.setAdapter(mAdapter);
		updateNominatingText();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		helpscreen();
	}

	private synchronized void helpscreen() {

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		// Set to 1 after the first display, so the help screen shows only once per install.
		int launchCount = preferences.getInt(Constants.SharedPreference.CHALLENGE_STEP_TWO, 0);
		if (launchCount == 0) {
			HelpFragment hf = new HelpFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(MENU_TYPE, HelpFragment.CHALLENGE_STEP_TWO_HELP_SCREEN);
			hf.setArguments(bundle);
			FragmentHelper.replaceAndAddContentFragment(getActivity(), R.id.container, hf);

			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt(Constants.SharedPreference.CHALLENGE_STEP_TWO, 1);
			editor.apply();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tag_friends:
			new TagFbUserPopupWindow(v, this).show();
			break;
		case R.id.post_btn:
			post();
			break;
		}
	}

	/**
	 * The popup's Done: the grid shows the friends now tagged.
	 */
	@Override
	public void onSelecttagFriends() {
		refreshTaggedFriends();
	}

	/**
	 * A tap on a friend in the grid un-tags that friend.
	 */
	@Override
	public void onUnTagClicked(int position) {
		TaggableFriends friend = ChallengeManger.getInstance().taggableFriends.remove(position);
		friend.isChecked = false;
		refreshTaggedFriends();
	}

	private void refreshTaggedFriends() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		updateNominatingText();
	}

	private void updateNominatingText() {
		if (mNominatingText != null) {
			mNominatingText.setText("Friends you are nominating: "
					+ ChallengeManger.getInstance().taggableFriends.size());
		}
	}

	private void post() {
		if (!Utils.isInternetOn(getActivity())) {
			Utils.showNoNetworkAlertDialog(getActivity());
			return;
		}
		if (ChallengeManger.getInstance().taggableFriends.size() < MIN_FRIENDS) {
			Toast.makeText(getActivity(), "Please choose minimum 5 friends", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgressDialog();
		if (!FacebookHelper.hasPublishPermission()) {
			// publishStory only asks for the permission then; the session reports the new token to
			// this callback, which publishes again.
			mPublishPermissionCallback = new Session.StatusCallback() {

				@Override
				public void call(Session session, SessionState state, Exception exception) {
					if (state == SessionState.OPENED_TOKEN_UPDATED) {
						removePublishPermissionCallback();
						publish();
					}
				}
			};
			Session.getActiveSession().addCallback(mPublishPermissionCallback);
		}
		publish();
	}

	private void publish() {
		ChallengeManger challengeManger = ChallengeManger.getInstance();
		ChallengeDto challenge = challengeManger.getChallenge();
		File photo = challengeManger.currentFile;
		FacebookHelper.publishStory(challenge.title, FacebookHelper.sUserName, photo, APP_LINK, getActivity(),
				challenge.photoDescription, this);
	}

	private void removePublishPermissionCallback() {
		if (mPublishPermissionCallback != null) {
			Session.getActiveSession().removeCallback(mPublishPermissionCallback);
			mPublishPermissionCallback = null;
		}
	}

	@Override
	public void onCompletePublish(String postId) {
		ChallengeManger.getInstance().recordChallenge(getActivity(), postId, new ChallengeManger.RecordChallengeListener() {

			@Override
			public void onChallengeRecorded(Status status) {
				dismissProgressDialog();
				ChallengeManger.getInstance().taggableFriends.clear();
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(), "Your challenge is posted", Toast.LENGTH_SHORT).show();
				FragmentHelper.replaceContentFragment(getActivity(), R.id.container, new WallFragment());
				((HomeActivity) getActivity()).mNavigationDrawerFragment.setSelectedItem(NavigationDrawerFragment.HOME_POS);
			}

			@Override
			public void onRecordFailed() {
				dismissProgressDialog();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "Your challenge is posted but could not be saved",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void onFailedPost(FacebookRequestError error) {
		removePublishPermissionCallback();
		dismissProgressDialog();
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "Posting failed, please try again", Toast.LENGTH_SHORT).show();
		}
	}

	private void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = Utils.getProgressDialog(getActivity());
			mProgressDialog.setMessage("Posting...");
		}
		mProgressDialog.show();
	}

	private void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	public void onDetach() {
		removePublishPermissionCallback();
		dismissProgressDialog();
		mProgressDialog = null;
		super.onDetach();
	}
}
