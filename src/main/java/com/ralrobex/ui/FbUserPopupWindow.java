/*
 * Shows a centred popup listing Facebook users fetched from the server for the item that its
 * anchor view stands for. The constructor builds the window and list, then starts the fetch at
 * once: connectivity check, access-key download through AcessKeyManager, URL choice from the
 * anchor's tags, and then WallManager.downloadFbUsers. Results fill mFbUserList, which the
 * FBUserListAdapter reads, but only while the window is showing, so show should follow
 * construction before the response arrives.
 */
package com.ralrobex.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.dtos.FbUser;
import com.ralrobex.dtos.FbUsers;
import com.ralrobex.io.AcessKeyManager;
import com.ralrobex.io.ChallengeManger;
import com.ralrobex.util.UrlUtils;
import com.ralrobex.util.Utils;
import com.sollelor.R;

import java.util.ArrayList;
import java.util.List;

public class FbUserPopupWindow implements PopupWindow.OnDismissListener {

	/**
	 * Backing list shared with the FBUserListAdapter; downloaded users are appended here and the
	 * adapter is then notified.
	 */
	private List<FbUser> mFbUserList = new ArrayList<FbUser>();
	private ListView mListView;
	private PopupWindow mWindow;
	private ProgressBar mProgressBar;
	private TextView mEmptyView;
	/**
	 * Set only once the access key arrives, and used as the key when cancelling the request on
	 * dismiss.
	 */
	private String mUrl;
	private ImageView mAnchor;
	private String mType;

	public FbUserPopupWindow(View anchor) {
		// The anchor must carry a String under R.id.tag_friends, because it later selects the
		// photo or video URL; a missing tag fails at equalsIgnoreCase.
		mType = (String) anchor.getTag(R.id.tag_friends);
		mAnchor = (ImageView) anchor;
		// Passing true makes the window focusable, so it takes key and touch input while open.
		mWindow = new PopupWindow(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mWindow.setOnDismissListener(this);
		initViews();
		downloadFbUsers();

	}

	private void initViews() {
		View view = ((LayoutInflater) mAnchor.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_view_layout, null);
		view.setBackgroundResource(R.drawable.fb_user_pop_up_bg);

		mWindow.setContentView(view);
		mListView = (ListView) view.findViewById(R.id.list_view);
		mListView.setAdapter(new FBUserListAdapter(mAnchor.getContext(), mFbUserList));
		mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
		mEmptyView = (TextView) view.findViewById(R.id.empty_view);

	}

	public void dismiss() {

		mWindow.dismiss();
	}

	public void show() {

		mWindow.setBackgroundDrawable(new BitmapDrawable());
		int width = Utils.getScreenWidth(mAnchor.getContext());
		int height = Utils.getScreenHeight(mAnchor.getContext());
		// The window takes two thirds of each screen dimension; for example, a 1080 by 1920 screen
		// gives 1080 - 360 = 720 wide and 1920 - 640 = 1280 high.
		mWindow.setWidth(width - (width / 3));
		mWindow.setHeight(height - (height / 3));

		mWindow.showAtLocation(mAnchor, Gravity.CENTER, 0, 0);

	}

	private void downloadFbUsers() {

		final Context ctx = mAnchor.getContext();

		if (!Utils.isInternetOn(ctx)) {
			// Without a connection only an alert appears; no request starts and the list stays
			// empty.
			Utils.showNoNetworkAlertDialog((Activity) ctx);

		} else {

			AcessKeyManager.getInstance().downloadAccessKey(ctx, new ChallengeManger.DownloadAcessKeyListener() {

				@Override
				public void onAcesskeyDownload(String accessKey) {

					if (mType.equalsIgnoreCase("photo")) {
						// A type of "photo" in any letter case picks the photo list API, and any
						// other value picks the video one; the anchor's plain tag supplies the
						// item id for either.
						mUrl = UrlUtils.getChallengeListApi(ctx, mAnchor.getTag().toString());
					} else {
						mUrl = UrlUtils.getChallengeListApiForVieo(ctx, mAnchor.getTag().toString());
					}
					WallManager.getInstance().downloadFbUsers(mUrl, ctx, accessKey, new WallManager.UiCallbacks() {

						@Override
						void onFbUsersDownladed(FbUsers fbUsers) {

							super.onFbUsersDownladed(fbUsers);

							// Responses that arrive after the window has closed are dropped, so
							// the views of a dismissed popup are not updated.
							if (mWindow != null && mWindow.isShowing()) {
								mFbUserList.addAll(fbUsers.list);
								((FBUserListAdapter) mListView.getAdapter()).notifyDataSetChanged();

								// The empty view is attached only after loading ends, so the empty
								// message does not appear while the fetch is still running.
								mListView.setEmptyView(mEmptyView);
								mProgressBar.setVisibility(View.GONE);
							}
						}

						@Override
						public void onDownloadFail() {

							if (mWindow != null && mWindow.isShowing()) {
								mProgressBar.setVisibility(View.GONE);
								mListView.setEmptyView(mEmptyView);

							}
						}
					});
				}
			});

		}

	}

	@Override
	public void onDismiss() {

		// Cancels the pending WallManager request identified by mUrl.
		WallManager.getInstance().cancelRequest(mUrl, mAnchor.getContext());

	}
}
