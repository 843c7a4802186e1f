/*
 * A base list screen that inflates a ListView with a progress bar and gives subclasses helpers to
 * show or hide that bar and to add or remove a loading footer. Once the activity exists it listens
 * to its own list's scrolling. While the list flings, the shared image request queue is stopped,
 * and it is started again on any other scroll state. When the last row is fully on screen and the
 * device is online, it calls fetchNextPage, which is empty here, so paging comes from subclasses.
 */
package com.ralrobex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.ralrobex.io.VolleyHelper;
import com.ralrobex.util.Utils;
import com.sollelor.R;

public class ListFragment extends BaseFragment implements
		View.OnClickListener, AbsListView.OnScrollListener {
	protected ListView mListView;
	protected ProgressBar mProgressBar;
	final String LOG_TAG = ListFragment.class.getSimpleName();
	public static final int PHOTOS_POS = 0;
	public static final int VIDEOS_POS = 1;
	private View mFooterView;
	private ImageView mPhotoHomeTab;
	private ImageView mVideoHomeTab;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View listLayout = inflater.inflate(R.layout.list_layout, container,
				false);
		mListView = (ListView) listLayout.findViewById(R.id.list_view);
		mProgressBar = (ProgressBar) listLayout
				.findViewById(R.id.progress_bar);
		// Inflated with a null root so it stays detached; it only appears in the list through
		// addFooterView.
		mFooterView =  inflater.inflate(R.layout.progressbar_layout,
				null, false);
		return listLayout;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered here rather than in onCreateView, so scroll callbacks arrive only once the
		// fragment has an activity to reach the request queue and network state.
		mListView.setOnScrollListener(this);

	}

	protected ListView getListView() {
		return mListView;
	}

	protected ProgressBar getProgressBar() {
		return mProgressBar;
	}

	protected void hideProgresBar() {
		getProgressBar().setVisibility(View.GONE);

	}

	protected void showProgressBar() {
		getProgressBar().setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}
	protected void addFooterView() {
		// The activity check keeps the footer from being added after the fragment has been
		// detached.
		if (getActivity() != null && mListView != null && mFooterView != null) {
			mListView.addFooterView(mFooterView);
		}
	}

	protected void removeFooterView() {
		if (mListView != null && mFooterView != null) {
			mListView.removeFooterView(mFooterView);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		if (getActivity() != null) {
			RequestQueue mQue = VolleyHelper.getInstance(getActivity())
					.getImageRequestQueue();
			if(mQue != null) {
				// Pause image loading while the list is flinging
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
					// stop() only pauses dispatching; queued image requests stay in the queue and
					// resume on start().
					mQue.stop();
				} else {
					mQue.start();
				}
			}
		}
	}

	/**
	 * Empty paging hook for subclasses; synchronized so two overlapping scroll callbacks cannot
	 * run a subclass's fetch at the same time.
	 */
	protected synchronized void fetchNextPage(int currentlyAvailableCount,
			int totalItemCount) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		boolean online = Utils.isInternetOn(getActivity());
		// Example: first visible 10, visible 5, total 15 gives 10 + 5 == 15, so the last row is on
		// screen; child 4 is that row, and its bottom <= list height means it is not cut off. Both
		// arguments then receive totalItemCount, here 15.
		if (online
				&& (firstVisibleItem + visibleItemCount == totalItemCount)
				&& mListView.getChildAt(visibleItemCount - 1) != null
				&& (mListView.getChildAt(visibleItemCount - 1).getBottom() <= mListView
						.getHeight())) {
			 fetchNextPage(totalItemCount, totalItemCount);
		}
	}
}
