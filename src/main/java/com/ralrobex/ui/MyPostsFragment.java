/*
 * Loads the user's own posts when the activity is created and shows them through a WallAdapter, or
 * an empty view if nothing arrives. The adapter's click listener handles three views: the more
 * button opens an FbUserPopupWindow when online, the picture opens a WebViewFragment for the URL
 * in its tag, and share passes the tag text to the host's ShareListener. The host activity must
 * implement BaseManger.ShareListener, since onAttach casts it. onDetach cancels the Facebook tasks
 * held by MyProfileManager and the Volley requests tagged MY_POSTS_TAG.
 */
package com.ralrobex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.ralrobex.dtos.Data;
import com.ralrobex.io.VolleyHelper;
import com.ralrobex.util.FragmentHelper;
import com.ralrobex.util.Utils;
import com.facebook.RequestAsyncTask;
import com.sollelor.R;

import java.util.ArrayList;
import java.util.List;

public class MyPostsFragment extends MyPostsListFragment {

	private BaseManger.ShareListener mShareListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Asks the activity to rebuild its options menu for this screen.
		getActivity().invalidateOptionsMenu();
		// Throws ClassCastException if the activity does not implement ShareListener.
		this.mShareListener = (BaseManger.ShareListener) activity;
	}

	public static MyPostsListFragment getInStance(Bundle bundle) {
		MyPostsListFragment wallFragment = new MyPostsListFragment();
		wallFragment.setArguments(bundle);
		return wallFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (!Utils.isInternetOn(getActivity())) {
			Utils.showNoNetworkAlertDialog(getActivity());
			return;
		}
		if (getView() != null) {
			RadioButton postSelector = (RadioButton) getView()
					.findViewById(R.id.post_selector);
			postSelector.setChecked(true);
		}

		MyProfileManager.getInstance().downloadMyPosts(getActivity(),
				new MyProfileManager.DownloadPostsListener() {

					@Override
					public void onMyPostsDownloaded(List<Data> data) {
						// Null entries are dropped; for example [a, null, b] becomes [a, b], and a
						// list of only nulls leads to the empty view.
						List<Data> modifiedList = new ArrayList<Data>();

						// A null activity means the fragment has been detached, so the result is
						// discarded.
						if (getActivity() != null) {
							for (Data post : data) {
								if (post != null)
									modifiedList.add(post);
							}
							if (modifiedList != null && !modifiedList.isEmpty()) {
								getListView().setAdapter(
										new WallAdapter(getActivity(),
												modifiedList,
												new View.OnClickListener() {
													@Override
													public void onClick(View view) {
														int id = view.getId();
														switch (id) {
														case R.id.more_btn:
															if (!Utils.isInternetOn(MyPostsFragment.this
																	.getActivity())) {
																Utils.showNoNetworkAlertDialog(MyPostsFragment.this
																		.getActivity());
																return;
															}
															FbUserPopupWindow popup = new FbUserPopupWindow(
																	view);
															popup.show();
															break;
														case R.id.image_pic:
															// The picture view's tag must hold the URL as a
															// String; it is handed to WebViewFragment under the
															// URL key.
															String url = (String) view
																	.getTag();
															WebViewFragment webViewFragment = new WebViewFragment();
															Bundle args = new Bundle();
															args.putString(
																	URL, url);
															webViewFragment
																	.setArguments(args);
															FragmentHelper
																	.replaceAndAddContentFragment(
																			MyPostsFragment.this
																					.getActivity(),
																			R.id.container,
																			webViewFragment);
															break;
														case R.id.share:
															// The share view's tag must be non-null; its text is
															// what gets shared.
															mShareListener
																	.onShare(view
																			.getTag()
																			.toString());
															break;
														default:
															break;
														}
													}
												}, true));
							} else {
								setEmptyView();
							}
							// Runs for both the filled and the empty case, so the bar never stays
							// up after data arrives.
							hideProgresBar();
						}

					}

					@Override
					public void onMyPostDownloadFailed() {
						if (getActivity() != null) {
							setEmptyView();
							hideProgresBar();
						}

					}
				});
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// cancel(true) also interrupts tasks that are already running.
		for (RequestAsyncTask task : MyProfileManager.getInstance().asyncTasks) {
			task.cancel(true);
		}
		VolleyHelper.getInstance(getActivity()).getRequestQueue()
				.cancelAll(MyProfileManager.MY_POSTS_TAG);
	}
}
