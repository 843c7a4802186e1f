package com.ralrobex.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sollelor.R;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements View.OnClickListener {

	/**
	 * Position codes shared with the host activity through onNavigationDrawerItemSelected and with
	 * handleMenuSelectors; SHARE_THIS_APP has no highlight case, and CHALLENGE_POS is 5 even
	 * though the challenge row is wired separately in onClick.
	 */
	public static final int HOME_POS = 0;

	public static final int MY_PROFILE_POS = 1;

	public static final int VIDEO_POS = 2;

	public static final int SHARE_THIS_APP = 3;

	public static final int SETTINGS_POS = 4;
	
	public static final int CHALLENGE_POS = 5;

	public static final String HELP_VIDEO = "https://video.example/help";
	
	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

	/**
	 * Per the design guidelines, you should show the drawer on launch until the user manually expands it. This shared
	 * preference tracks this.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	private NavigationDrawerCallbacks mCallbacks;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	private DrawerLayout mDrawerLayout;

	private ListView mDrawerListView;

	private View mFragmentContainerView;

	/**
	 * Defaults to HOME_POS on a fresh start; it is replaced only from a saved Bundle or by
	 * setSelectedItem.
	 */
	private int mCurrentSelectedPosition = HOME_POS;

	private boolean mFromSavedInstanceState;

	private boolean mUserLearnedDrawer;

	public NavigationDrawerFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read in the flag indicating whether or not the user has demonstrated awareness of the
		// drawer. See PREF_USER_LEARNED_DRAWER for details.
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
		mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER, false);

		// A restored state means the drawer was shown before, so setUp must not auto-open it
		// again.
		if (savedInstanceState != null) {
			mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
			mFromSavedInstanceState = true;
		}

		// Select either the default item (0) or the last selected item.
		selectItem(mCurrentSelectedPosition);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of actions in the action bar.
		setHasOptionsMenu(true);
		// Repeats the highlight once the view exists, because the selectItem call in onCreate ran
		// with getView() still null.
		handleMenuSelectors(mCurrentSelectedPosition);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		LinearLayout homeLayout = ((LinearLayout) view.findViewById(R.id.home_layout));
		LinearLayout mMyProfileLayout = ((LinearLayout) view.findViewById(R.id.my_profile_layoout));
        // The challenge row starts activated with orange text in every new view, whatever position
        // is stored; handleMenuSelectors in onActivityCreated then overwrites it with the stored
        // position.
        view.findViewById(R.id.challenge_layout).setActivated(true);
		((TextView)view.findViewById(R.id.challenge_text)).setTextColor(getResources().getColor(R.color.orange));

		LinearLayout videoLayout = ((LinearLayout) view.findViewById(R.id.video_layout));
		LinearLayout mShareTheAppLayout = ((LinearLayout) view.findViewById(R.id.share_layout));
		LinearLayout mSettingsLayout = ((LinearLayout) view.findViewById(R.id.settings_layout));

        view.findViewById(R.id.challenge_layout).setOnClickListener(this);
		homeLayout.setOnClickListener(this);
		mMyProfileLayout.setOnClickListener(this);
		videoLayout.setOnClickListener(this);
		mShareTheAppLayout.setOnClickListener(this);
		mSettingsLayout.setOnClickListener(this);
		return view;
	}

	/**
	 * False until setUp has run, so callers may ask before the drawer is wired.
	 */
	public boolean isDrawerOpen() {
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation drawer interactions.
	 * 
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// Must be called after the activity's content view is set, or the lookup returns null and
		// openDrawer/closeDrawer get a null view.
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		mDrawerLayout.setBackgroundResource(R.color.menu_color);
		// Fully transparent scrim: the content behind the drawer is not dimmed while it is open.
		mDrawerLayout.setScrimColor(Color.parseColor("#00FFFFFF"));
		

		// Throws a NullPointerException if the host activity has no action bar.
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		getActionBar().setDisplayShowTitleEnabled(false);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the navigation drawer and the action bar app icon.
		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), /*
																 * host Activity
																 */
		mDrawerLayout, /* DrawerLayout object */
		R.drawable.icn_menu_navbar, /* nav drawer image to replace 'Up' caret */
		R.string.navigation_drawer_open, /* "open drawer" description for accessibility */
		R.string.navigation_drawer_close /* "close drawer" description for accessibility */
		) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// The drawer can finish animating after this fragment is removed, when
				// getActivity() would be null.
				if (!isAdded()) {
					return;
				}

				getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				if (!isAdded()) {
					return;
				}

				// Set only on a manual open; the auto-open in setUp below happens before this
				// listener is attached, so it does not count as learning the drawer.
				if (!mUserLearnedDrawer) {
					// The user manually opened the drawer; store this flag to prevent auto-showing
					// the navigation drawer automatically in the future.
					mUserLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
					sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
				}

				getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
			}
		};

		// If the user hasn't 'learned' about the drawer, open it to introduce them to the drawer,
		// per the navigation drawer design guidelines.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			mDrawerLayout.openDrawer(mFragmentContainerView);
		}

		// Defer code dependent on restoration of previous instance state.
		mDrawerLayout.post(new Runnable() {
			@Override
			public void run() {
				mDrawerToggle.syncState();
			}
		});

		// Attached last so the auto-open above does not trigger onDrawerOpened and record the
		// drawer as learned.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
	}

	/**
	 * Highlights the row, closes the drawer and notifies the activity; unlike setSelectedItem it
	 * reports the choice.
	 */
	private void selectItem(int position) {
		setSelectedItem(position);

		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}

	/**
	 * Updates only local state and highlight, with no callback, so the activity can sync the
	 * drawer without re-entering its own selection handler.
	 */
	public void setSelectedItem(int position) {
		mCurrentSelectedPosition = position;
		handleMenuSelectors(position);
		closeDrawer();
	}

	public void closeDrawer() {
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast at attach time so every later mCallbacks use can assume the interface.
		try {
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so late drawer events do not reach a detached activity; selectItem checks for
		// null, but onClick does not.
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// toggle nav drawer on selecting action bar app icon/title
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle action bar actions click
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Per the navigation drawer design guidelines, updates the action bar to show the global app 'context', rather than
	 * just what's in the current screen.
	 */
	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
	}

	private ActionBar getActionBar() {
		return getActivity().getActionBar();
	}

	/**
	 * Callbacks interface that all activities using this fragment must implement.
	 */
	public static interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position);
	}

	@Override
	public void onClick(View v) {
		// Drawer is closed for every row, including the video and share rows that open another
		// activity.
		mDrawerLayout.closeDrawers();
		switch (v.getId()) {
		
		case R.id.challenge_layout:
			// These rows do not set mCurrentSelectedPosition, so a saved state keeps the last
			// value set through setSelectedItem or restoration.
			handleMenuSelectors(CHALLENGE_POS);
			mCallbacks.onNavigationDrawerItemSelected(CHALLENGE_POS);
			break;

		case R.id.home_layout:
			handleMenuSelectors(HOME_POS);
			mCallbacks.onNavigationDrawerItemSelected(HOME_POS);
			break;

		case R.id.my_profile_layoout:
			handleMenuSelectors(MY_PROFILE_POS);
			mCallbacks.onNavigationDrawerItemSelected(MY_PROFILE_POS);
			break;

		case R.id.video_layout:

			// Leaves the app for whatever handles a web URL; the selection highlight is left
			// unchanged.
			Intent mPlayVideo = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(HELP_VIDEO));
			startActivity(mPlayVideo);
			break;

		case R.id.share_layout:
			// Plain-text share chooser; nothing is selected in the drawer.
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT,
					"App Link: https://play.google.com/store/apps/details?id=com.sollelor");
			startActivity(intent);

			break;

		case R.id.settings_layout:
			handleMenuSelectors(SETTINGS_POS);
			mCallbacks.onNavigationDrawerItemSelected(SETTINGS_POS);

			break;
		}

	}

	private void handleMenuSelectors(int position) {
	
		// Called from onCreate and setSelectedItem before any view may exist; then it just
		// returns.
		if (getView() == null) {
			return;
		}
		// Every case must reset all rows, or a previously highlighted row stays orange; share has
		// no image highlight and keeps black text.
		switch (position) {
		case HOME_POS:
			getView().findViewById(R.id.home_image).setActivated(true);
			getView().findViewById(R.id.my_profile).setActivated(false);
			getView().findViewById(R.id.share_the_app_img).setActivated(false);
			getView().findViewById(R.id.settings_img).setActivated(false);
			getView().findViewById(R.id.challenge_image).setActivated(false);
			
			
			getView().findViewById(R.id.challenge_layout).setBackgroundColor(getResources().getColor(R.color.white));
			getView().findViewById(R.id.home_layout).setBackgroundColor(getResources().getColor(R.color.orange));
			getView().findViewById(R.id.my_profile_layoout).setBackgroundColor(getResources().getColor(R.color.white));
			getView().findViewById(R.id.settings_layout).setBackgroundColor(getResources().getColor(R.color.white));

			((TextView)getView().findViewById(R.id.home_text)).setTextColor(getResources().getColor(R.color.white));
			((TextView)getView().findViewById(R.id.my_profile_text)).setTextColor(getResources().getColor(R.color.black));
			((TextView)getView().findViewById(R.id.share_the_app)).setTextColor(getResources().getColor(R.color.black));
			((TextView)getView().findViewById(R.id.settings)).setTextColor(getResources().getColor(R.color.black));
			((TextView)getView().findViewById(R.id.challenge_text)).setTextColor(getResources().getColor(R.color.black));
			
			break;

		case MY_PROFILE_POS:
			getView().findViewById(R.id.home_image).setActivated(false);
			getView().findViewById(R.id.my_profile).setActivated(true);
			getView().findViewById(R.id.share_the_app_img).setActivated(false);
			getView().findViewById(R.id.settings_img).setActivated(false);
			getView().findViewById(R.id.challenge_image).setActivated(false); 
			
			
			getView().findViewById(R.id.challenge_layout).setBackgroundColor(getResources().getColor(R.color.white));
			getView().findViewById(R.id.home_layout).setBackgroundColor(getResources().getColor(R.color.white));
			getView().findViewById(R.id.my_profile_layoout).setBackgroundColor(getResources().getColor(R.color.orange));
			getView().findViewById(R.id.settings_layout).setBackgroundColor(getResources().getColor(R.color.white));
			
			((TextView)getView().findViewById(R.id.home_text)).setTextColor(getResources().getColor(R.color.black));
			((TextView)getView().findViewById(R.id.my_profile_text)).setTextColor(getResources().getColor(R.color.white));
			((TextView)getView().findViewById(R.id.share_the_app)).setTextColor(getResources().getColor(R.color.black));
			((TextView)getView().findViewById(R.id.settings)).setTextColor(getResources().getColor(R.color.black));
			((TextView)getView().findViewById(R.id.challenge_text)).setTextColor(getResources().getColor(R.color.black));
			break;

		// Sharing leaves the current highlight untouched.
		case SHARE_THIS_APP:
			break;

		case SETTINGS_POS:
			getView().findViewById(R.id.home_image).setActivated(false);
			getView().findViewById(R.id.my_profile).setActivated(false);
			getView().findViewById(R.id.share_the_app_img).setActivated(false);
			getView().findViewById(R.id.settings_img).setActivated(true);
			getView().findViewById(R.id.challenge_image).setActivated(false);
			
			getView().findViewById(R.id.challenge_layout).setBackgroundColor(getResources().getColor(R.color.white));
			getView().findViewById(R.id.home_layout).setBackgroundColor(getResources().getColor(R.color.white));
			getView().findViewById(R.id.my_profile_layoout).setBackgroundColor(getResources().getColor(R.color.white));
			getView().findViewById(R.id.settings_layout).setBackgroundColor(getResources().getColor(R.color.orange));
			
			((TextView)getView().findViewById(R.id.home_text)).setTextColor(getResources().getColor(R.color.black));
			((TextView)getView().findViewById(R.id.my_profile_text)).setTextColor(getResources().getColor(R.color.black));
			((TextView)getView().findViewById(R.id.share_the_app)).setTextColor(getResources().getColor(R.color.black));
			((TextView)getView().findViewById(R.id.settings)).setTextColor(getResources().getColor(R.color.white));
			((TextView)getView().findViewById(R.id.challenge_text)).setTextColor(getResources().getColor(R.color.black));
			
			break;

        case CHALLENGE_POS:
            getView().findViewById(R.id.home_image).setActivated(false);
            getView().findViewById(R.id.my_profile).setActivated(false);
            getView().findViewById(R.id.share_the_app_img).setActivated(false);
            getView().findViewById(R.id.settings_img).setActivated(false);
            getView().findViewById(R.id.challenge_image).setActivated(true);


            getView().findViewById(R.id.challenge_layout).setBackgroundColor(getResources().getColor(R.color.orange));
            getView().findViewById(R.id.home_layout).setBackgroundColor(getResources().getColor(R.color.white));
            getView().findViewById(R.id.my_profile_layoout).setBackgroundColor(getResources().getColor(R.color.white));
            getView().findViewById(R.id.settings_layout).setBackgroundColor(getResources().getColor(R.color.white));

            ((TextView)getView().findViewById(R.id.home_text)).setTextColor(getResources().getColor(R.color.black));
            ((TextView)getView().findViewById(R.id.my_profile_text)).setTextColor(getResources().getColor(R.color.black));
            ((TextView)getView().findViewById(R.id.share_the_app)).setTextColor(getResources().getColor(R.color.black));
            ((TextView)getView().findViewById(R.id.settings)).setTextColor(getResources().getColor(R.color.black));
            ((TextView)getView().findViewById(R.id.challenge_text)).setTextColor(getResources().getColor(R.color.white));
            break;
		}

	}
}
