/*
 * Base for the two profile tabs: it inflates a list, a progress bar and a radio group that
 * switches between posts and challenges. A tab click clears the back stack, puts MyPostsFragment
 * or MyChallengeFragment into the container and marks the profile item in the drawer, which
 * requires the host to be HomeActivity. The first time any subclass reaches onActivityCreated,
 * with the stored counter still 0, a HelpFragment is pushed and the counter is set to 1 so it is
 * not shown again. Empty-view helpers let subclasses show "no posts" once loading ends.
 */
package com.ralrobex.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralrobex.util.Constants;
import com.ralrobex.util.FragmentHelper;
import com.sollelor.R;

public class MyPostsListFragment extends BaseFragment implements
		View.OnClickListener {
	protected ListView mListView;
	protected ProgressBar mProgressBar;
	final String LOG_TAG = ListFragment.class.getSimpleName();
	private RadioGroup mMyProfileRadioGroup;
	private RadioButton mMyPostsTab;
	private RadioButton mChallengesTab;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View listLayout = inflater.inflate(R.layout.my_posts_list_layout,
				container, false);
		mListView = (ListView) listLayout.findViewById(R.id.list_view);
		mProgressBar = (ProgressBar) listLayout
				.findViewById(R.id.progress_bar);
		mMyProfileRadioGroup = (RadioGroup) listLayout
				.findViewById(R.id.my_profile_radio_group);
		mMyPostsTab = (RadioButton) listLayout
				.findViewById(R.id.my_post_select);
		mChallengesTab = (RadioButton) listLayout
				.findViewById(R.id.my_challenges_select);
		mMyPostsTab.setOnClickListener(this);
		mChallengesTab.setOnClickListener(this);
		// Clears any empty view so the list is not replaced by empty text before data arrives;
		// subclasses attach one once loading ends.
		resetEmptyView();
		return listLayout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs for both subclasses because each calls super.onActivityCreated first.
		helpscreen();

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

	// Shows the help screen the first time this screen is opened
	private synchronized void helpscreen() {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		// Defaults to 0 when the key has never been stored, which is what triggers the first-run
		// help screen.
		int launchCounts = prefs.getInt(Constants.SharedPreference.MY_POSTS, 0);
		if (launchCounts == 0) {
			HelpFragment helpFragment = new HelpFragment();
			Bundle bundle = new Bundle();
			bundle.putInt(MENU_TYPE, HelpFragment.MY_POSTS_HELP_SCREEN);
			helpFragment.setArguments(bundle);
			FragmentHelper.replaceAndAddContentFragment(getActivity(),
					R.id.container, helpFragment);
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.putInt(Constants.SharedPreference.MY_POSTS, 1);
			// apply() updates the in-memory preferences at once and writes to disk in the
			// background, so a later call already reads 1.
			prefsEditor.apply();
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_post_select:
			// The back stack is cleared before each swap so switching tabs does not pile up
			// entries; both tabs select the profile item of the drawer.
			FragmentHelper.clearBackStack(getActivity());
			FragmentHelper.replaceContentFragment(getActivity(),
					R.id.container, new MyPostsFragment());
			((HomeActivity) getActivity()).mNavigationDrawerFragment
					.setSelectedItem(NavigationDrawerFragment.MY_PROFILE_POS);
			break;
		case R.id.my_challenges_select:
			FragmentHelper.clearBackStack(getActivity());
			FragmentHelper.replaceContentFragment(getActivity(),
					R.id.container, new MyChallengeFragment());
			((HomeActivity) getActivity()).mNavigationDrawerFragment
					.setSelectedItem(NavigationDrawerFragment.MY_PROFILE_POS);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null until the fragment's view exists or after it is destroyed.
	 */
	protected TextView getEmptyView() {
		return getView() != null ? ((TextView) getView().findViewById(
				R.id.empty_view)) : null;
	}

	public void setEmptyView() {
		if(mListView != null) {
			if(getView() != null) {
				TextView emptyView = (TextView) getView().findViewById(R.id.empty_view);
				// The text is always "no posts"; MyChallengeFragment sets its own empty text
				// directly instead of calling this.
				emptyView.setText(R.string.no_posts_to_display);
				mListView.setEmptyView(emptyView);
			}
		}

	}

	public void resetEmptyView() {
		// Passing null detaches any empty view, so an empty adapter leaves the list itself
		// visible.
		mListView.setEmptyView(null);
	}
}
