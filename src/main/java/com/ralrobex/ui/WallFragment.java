package com.ralrobex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralrobex.dtos.Data;
import com.ralrobex.dtos.Wall;
import com.ralrobex.util.FragmentHelper;
import com.ralrobex.util.Utils;
import com.sollelor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The wall: the movement page's posts, newest first, a page at a time; the next page is asked for
 * when the end of the list shows. A post's picture opens in a WebViewFragment, share hands its link
 * to the activity (a BaseManger.ShareListener) and "more" lists the friends that post challenged.
 */
public class WallFragment extends ListFragment {

	private List<Data> mPosts = new ArrayList<Data>();

	private WallAdapter mAdapter;

	/**
	 * Offset of the next page, or -1 when the last page is shown or the first has not arrived.
	 */
	private int mNextOffset = -1;

	/**
	 * True while a page is being downloaded, so only one download runs at a time.
	 */
	private boolean mLoading;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The join item shows again on the wall.
		getActivity().invalidateOptionsMenu();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mAdapter = new WallAdapter(getActivity(), mPosts, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onPostClicked(view);
			}
		}, true);
		getListView().setAdapter(mAdapter);

		if (!mPosts.isEmpty()) {
			// Back from a picture: the posts already loaded are shown again.
			hideProgresBar();
			return;
		}
		if (!Utils.isInternetOn(getActivity())) {
			hideProgresBar();
			Utils.showNoNetworkAlertDialog(getActivity());
			return;
		}
		showProgressBar();
		downloadPage(0);
	}

	@Override
	protected synchronized void fetchNextPage(int currentlyAvailableCount, int totalItemCount) {
		if (mLoading || mNextOffset < 0 || getActivity() == null) {
			return;
		}
		addFooterView();
		downloadPage(mNextOffset);
	}

	private void downloadPage(int offset) {
		mLoading = true;
		WallManager.getInstance().downloadWall(offset, new WallManager.UiCallbacks() {

			@Override
			void onWallDownloaded(Wall wall) {
				super.onWallDownloaded(wall);
				mLoading = false;
				// Pages arriving after the fragment left its activity are dropped.
				if (getActivity() == null || getView() == null) {
					return;
				}
				removeFooterView();
				hideProgresBar();
				mPosts.addAll(wall.data);
				mNextOffset = wall.paging != null && wall.paging.next != null ? mPosts.size() : -1;
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onDownloadFail() {
				mLoading = false;
				if (getActivity() == null || getView() == null) {
					return;
				}
				removeFooterView();
				hideProgresBar();
			}
		});
	}

	private void onPostClicked(View view) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		switch (view.getId()) {
		case R.id.more_btn:
			if (!Utils.isInternetOn(activity)) {
				Utils.showNoNetworkAlertDialog(activity);
				return;
			}
			FbUserPopupWindow popup = new FbUserPopupWindow(view);
			popup.show();
			break;
		case R.id.image_pic:
			String url = (String) view.getTag();
			WebViewFragment webViewFragment = new WebViewFragment();
			Bundle args = new Bundle();
			args.putString(URL, url);
			webViewFragment.setArguments(args);
			FragmentHelper.replaceAndAddContentFragment(WallFragment.this.getActivity(), R.id.container,
					webViewFragment);
			break;
		case R.id.share:
			if (view.getTag() != null && activity instanceof BaseManger.ShareListener) {
				((BaseManger.ShareListener) activity).onShare(view.getTag().toString());
			}
			break;
		default:
			break;
		}
	}
}
