/*
 * Shows the challenges tab of the profile: the currently accepted challenge above a list of
 * received challenges. onActivityCreated starts two downloads; each callback stores its result,
 * marks its download finished and posts a message to mHandler. The handler is built at field
 * initialisation, so it runs on the looper of the thread that constructs the fragment. Each
 * download message runs handleChallenge, which refreshes both sections and queues UPDATE_UI to
 * rebuild the list adapter. onDetach drops pending messages and cancels both requests by their
 * tags.
 */
package com.ralrobex.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralrobex.dtos.ChallengerFbUserId;
import com.ralrobex.dtos.MyChallenge;
import com.ralrobex.io.ChallengeManger;
import com.ralrobex.io.ImageManager;
import com.ralrobex.io.VolleyHelper;
import com.ralrobex.util.Utils;
import com.sollelor.R;

import java.text.MessageFormat;

public class MyChallengeFragment extends MyPostsListFragment {
	/**
	 * Message codes exchanged between the download callbacks and mHandler.
	 */
	private static final int CHALLENGE_DOWNLOADED = 1001;
	private static final int ACEEPT_CHALLENGE_DOWNLOADED = 1002;
	private static final int UPDATE_UI = 1005;

	private MyChallenge mCurrentChallenges;
	private MyChallenge mCurrentChallengeOF;

	private Handler mHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {

			// Both download codes are handled the same way, so handleChallenge runs once per
			// finished download, twice in all.
			switch (msg.what) {
			case CHALLENGE_DOWNLOADED:
				handleChallenge();
				break;

			case ACEEPT_CHALLENGE_DOWNLOADED:
				handleChallenge();
				break;
			case UPDATE_UI:
				updateUI(mCurrentChallenges);
				break;
			default:
				break;
			}
			// Returning false passes the message on to Handler.handleMessage, which does nothing
			// on a plain Handler.
			return false;
		}
	});

	private void handleChallenge() {
		// The "no challenges" empty view is attached only after both downloads have finished, so
		// it cannot show while one is still pending.
		if(isAcceptedChallengeDownloaded && isChallengesDownloaded) {
			if(mListView != null) {
				if(getView() != null) {
					TextView emptyView = (TextView) getView().findViewById(R.id.empty_view);
					emptyView.setText(R.string.no_challenges_to_display);
					mListView.setEmptyView(emptyView);
				}
			}
		}
		// These run on every call, even after only one download, so each section appears as soon
		// as its own data exists.
		loadCurrentlyAcceptedChallenge();
		loadRecivedChallengesList();
		// Queued rather than called directly; it reads mCurrentChallenges, so the list may be
		// rebuilt twice, once per download message.
		mHandler.sendEmptyMessage(UPDATE_UI);
	}

	private void loadRecivedChallengesList() {
		// Null means that download has not returned data yet or failed; the list heading is hidden
		// in either case.
		if (mCurrentChallenges == null) {
			if (getView() != null) {
				getView().findViewById(R.id.challenge_list_txt).setVisibility(
						View.GONE);
			}

		} else {
			if (getView() != null) {
				getView().findViewById(R.id.challenge_list_txt).setVisibility(
						View.VISIBLE);
			}
		}
	}

	private void loadCurrentlyAcceptedChallenge() {
		if (mCurrentChallengeOF != null) {
			if (getView() != null) {
				getView().findViewById(R.id.current_challenge_txt)
						.setVisibility(View.VISIBLE);
				getView().findViewById(R.id.current_accepted_challenge)
						.setVisibility(View.VISIBLE);
				// The accepted challenge is shown without an accept button.
				getView().findViewById(R.id.accept_btn).setVisibility(View.GONE);
				CustomImage photo = (CustomImage) getView().findViewById(
						R.id.profile_pic);
				TextView txtUserName = (TextView) getView().findViewById(
						R.id.txt_my_challenge_user_name);
				TextView myChallengeText = (TextView) getView().findViewById(
						R.id.my_challenge);
				// Only the first challenger is shown; the list must hold at least one entry, since
				// get(0) on an empty list throws.
				ChallengerFbUserId challenge = mCurrentChallengeOF.challengerFbUserId
						.get(0);
				String photoUrl = challenge.photoUrl;

				String fbid = challenge.fbid;
				txtUserName.setText(fbid);
				photo.setImageUrl(photoUrl,
						ImageManager.getInstance(getActivity()).getImageLoader());
				myChallengeText.setText(MessageFormat.format(
						"{0} has nominated you to make India beautiful.", fbid));
			}

		} else {
			if (getView() != null) {
				getView().findViewById(R.id.current_challenge_txt)
						.setVisibility(View.GONE);
				getView().findViewById(R.id.current_accepted_challenge)
						.setVisibility(View.GONE);
			}

		}
	}


	/**
	 * Set on success and on failure alike, so they mean "finished", not "succeeded".
	 */
	private boolean isAcceptedChallengeDownloaded;
	private boolean isChallengesDownloaded;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Offline, neither download starts, so no message ever reaches mHandler.
		if(!Utils.isInternetOn(getActivity())) {
			Utils.showNoNetworkAlertDialog(getActivity());
			return;
		}
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).mNavigationDrawerFragment
					.setSelectedItem(NavigationDrawerFragment.MY_PROFILE_POS);
		}
		if(getView() != null) {
			RadioButton postSelector = (RadioButton) getView().findViewById(R.id.challenges_selector);
			postSelector.setChecked(true);
		}
		ChallengeManger.getInstance().downloadChallengeOf(getActivity(),
				new ChallengeManger.DownloadChallengeOfListener() {

					@Override
					public void downloadChallenge(MyChallenge myChallenge) {
						mCurrentChallengeOF = myChallenge;
						isAcceptedChallengeDownloaded = true;
						mHandler.sendEmptyMessage(ACEEPT_CHALLENGE_DOWNLOADED);
					}

					@Override
					public void onDownloadFailed() {
						// A failure leaves mCurrentChallengeOF null, so the accepted section stays
						// hidden and the list shows accept buttons.
						isAcceptedChallengeDownloaded = true;
						mHandler.sendEmptyMessage(ACEEPT_CHALLENGE_DOWNLOADED);
					}
				});
		MyProfileManager.getInstance().downLoadChallenges(getActivity(),
				new MyProfileManager.DownloadChallengeListener() {

					@Override
					public void onChallengeDownload(MyChallenge myChallenge) {
						mCurrentChallenges = myChallenge;
						isChallengesDownloaded = true;
						mHandler.sendEmptyMessage(CHALLENGE_DOWNLOADED);
					}

					@Override
					public void onDownloadFailed() {
						isChallengesDownloaded= true;
						mHandler.sendEmptyMessage(CHALLENGE_DOWNLOADED);
						// Only this failure path hides the progress bar here; on success updateUI
						// hides it after setting the adapter.
						hideProgresBar();
					}
				});


	}

	private void updateUI(MyChallenge myChallenge) {
		
		if (myChallenge != null) {
			if (getActivity() != null) {
				// Example: with no accepted challenge this is true and every row shows an accept
				// button; once a challenge is accepted it is false and the buttons are hidden.
				boolean isChallengeExpired = mCurrentChallengeOF == null;
				this.getListView().setAdapter(
						new MyChallengeAdapter(getActivity(),
								myChallenge.challengerFbUserId,isChallengeExpired));
				hideProgresBar();
			}
		}

	}
	
	
	 @Override
	 	public void onDetach() {
	 		if(mHandler != null) {
	 			// A null token removes every pending message and callback, so no handler work
	 			// touches the view after detach.
	 			mHandler.removeCallbacksAndMessages(null);
	 		}
	     	// Cancels both downloads by the tags their managers gave them, so their callbacks are
	     	// not delivered.
	     	VolleyHelper.getInstance(getActivity().getApplicationContext())
    				.getRequestQueue().cancelAll(MyProfileManager.MY_CHALLENGES);
    		VolleyHelper.getInstance(getActivity().getApplicationContext())
    				.getRequestQueue().cancelAll(ChallengeManger.MY_ACCEPTED_CHALLENGE_TAG);
	 		super.onDetach();
	 	}

}
