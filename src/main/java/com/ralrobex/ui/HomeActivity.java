/*
 * Hosts the navigation drawer and a single content container whose fragment is swapped through
 * FragmentHelper. On creation it either opens the drawer item named in the "Fragment_Id" extra and
 * treats the user as a guest, or downloads the user's challenge and opens MyChallengeFragment when
 * that challenge lists challengers, and the wall otherwise. Guests are sent to LoginActivity from
 * the profile, challenge and join actions. The activity also launches authorization intents
 * received by local broadcast, passes selected activity results to the challenge fragments, and
 * hides the join menu item on challenge and help screens.
 */
package com.ralrobex.ui;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralrobex.LoginActivity;
import com.ralrobex.SocialNetworkActivity;
import com.ralrobex.dtos.MyChallenge;
import com.ralrobex.io.ImageManager;
import com.ralrobex.io.VolleyHelper;
import com.ralrobex.util.ActivityHelper;
import com.ralrobex.util.Constants;
import com.ralrobex.util.FacebookHelper;
import com.ralrobex.util.FragmentHelper;
import com.ralrobex.util.PreferencesManager;
import com.ralrobex.util.Utils;
import com.sollelor.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class HomeActivity extends SocialNetworkActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks,
        BaseManger.ShareListener, MyChallengeAdapter.AcceptButtonClicListener, Constants.HelpFragmentConstants {

    /**
     * Fragment managing the behaviors, interactions and presentation of the
     * navigation drawer.
     */
    public NavigationDrawerFragment mNavigationDrawerFragment;

    public static final String REQUEST_AUTHORIZATION_INTENT = "com.google.example.yt.RequestAuth";
    public static final String REQUEST_AUTHORIZATION_INTENT_PARAM = "com.google.example.yt.RequestAuth.param";
    /**
     * Request code for the authorization activity started by the receiver; it is also one of the
     * codes that onActivityResult passes on to the challenge fragments.
     */
    private static final int REQUEST_AUTHORIZATION = 3;
    private UploadBroadcastReceiver broadcastReceiver;
    private static final String TAG = "HomeActivity";
    /**
     * True when the activity was launched with a Fragment_Id extra; profile, challenge and join
     * actions then open LoginActivity instead of content screens.
     */
    private boolean mGuestuser;

    /**
     * Rebuilding the options menu after each back-stack change makes onCreateOptionsMenu check the
     * current fragment again and show or hide the join item.
     */
    FragmentManager.OnBackStackChangedListener backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
        @Override
        public void onBackStackChanged() {
            invalidateOptionsMenu();
        }
    };


    @Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context with CalligraphyContextWrapper lets that library apply its
		// fonts to views this activity inflates.
		super.attachBaseContext(new CalligraphyContextWrapper(newBase));
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout);

        // Clearing the back stack first means startup begins from an empty history before any
        // content fragment is placed.
        FragmentHelper.clearBackStack(this);
        // ImageManager is initialised with the application context before any adapter asks it for
        // an image loader.
        ImageManager.getInstance(getApplicationContext()).initialize(getApplicationContext());
        // The drawer is set up before the branch below, because both paths call setSelectedItem on
        // mNavigationDrawerFragment.
        setUpNavigationDrawer();
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        if (getIntent().hasExtra(LoginActivity.FRAGMENT_ID)) {

            int fragmentId = getIntent().getExtras().getInt(LoginActivity.FRAGMENT_ID, NavigationDrawerFragment.HOME_POS);
            // A launch with this extra goes straight to that drawer position and marks the user a
            // guest, so no challenge download happens.
            mNavigationDrawerFragment.setSelectedItem(fragmentId);
            mGuestuser = true;

        } else {

            mGuestuser = false;
            MyProfileManager.getInstance().downLoadChallenges(HomeActivity.this,
                    new MyProfileManager.DownloadChallengeListener() {

                        @Override
                        public void onDownloadFailed() {

                            // On failure the wall is shown and the drawer is set up again before
                            // position 0 is selected.
                            FragmentHelper.replaceContentFragment(HomeActivity.this, R.id.container, new WallFragment());
                            setUpNavigationDrawer();
                            mNavigationDrawerFragment.setSelectedItem(NavigationDrawerFragment.HOME_POS);
                        }

                        @Override
                        public void onChallengeDownload(MyChallenge challenge) {

                            // A challenge with at least one challenger id opens
                            // MyChallengeFragment; a null challenge, a null list or an empty list
                            // falls back to the wall with position 0 selected.
                            if (challenge != null && challenge.challengerFbUserId != null
                                    && challenge.challengerFbUserId.size() > 0) {

                                FragmentHelper.replaceContentFragment(HomeActivity.this, R.id.container,
                                        new MyChallengeFragment());
                            } else {

                                FragmentHelper.replaceContentFragment(HomeActivity.this, R.id.container, new WallFragment());
                                mNavigationDrawerFragment.setSelectedItem(NavigationDrawerFragment.HOME_POS);

                            }
                        }
                    });


        }

    }

    private void setUpNavigationDrawer() {
        // Set up the drawer.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager().findFragmentById(
                R.id.navigation_drawer);
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

        Log.d(TAG, "lOGIN WITH TOKEN");
        mNavigationDrawerFragment.closeDrawer();

    }


    @Override
    public void onResume() {
        super.onResume();
        // The receiver is created once and reused; it is registered on resume and unregistered on
        // pause, so authorization requests are handled only while this activity is in the
        // foreground.
        if (null == broadcastReceiver) broadcastReceiver = new UploadBroadcastReceiver();
        IntentFilter uploadIntentFilter = new IntentFilter(REQUEST_AUTHORIZATION_INTENT);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, uploadIntentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != broadcastReceiver) LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        isFinishing();
    }

    private class UploadBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The Intent carried in the extra is started for a result under REQUEST_AUTHORIZATION,
            // and that result comes back through onActivityResult to the current challenge
            // fragment.
            if (intent.getAction().equals(REQUEST_AUTHORIZATION_INTENT)) {
                Log.d(TAG, "Request auth received - executing the intent");
                Intent toRun = intent.getParcelableExtra(REQUEST_AUTHORIZATION_INTENT_PARAM);
                startActivityForResult(toRun, REQUEST_AUTHORIZATION);
            }
        }
    }


    @Override
    public void onNavigationDrawerItemSelected(int position) {

        // Every drawer selection starts from an empty back stack, so Back never returns to an
        // earlier drawer screen.
        FragmentHelper.clearBackStack(this);

        // Positions 0, 1, 4 and 5 open screens; any other position only clears the back stack.
        switch (position) {
            case NavigationDrawerFragment.HOME_POS:

                FragmentHelper.replaceContentFragment(this, R.id.container,
                        new WallFragment());
                break;

            case NavigationDrawerFragment.MY_PROFILE_POS:
                if (mGuestuser) {

                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    ActivityHelper.startActivity(HomeActivity.this, intent);

                } else {

                    Bundle bundle = new Bundle();
                    // The NAME and ID extras of the launching intent pass to the profile fragment;
                    // getStringExtra gives null for any extra that is absent.
                    bundle.putString(LoginActivity.NAME, getIntent().getStringExtra(LoginActivity.NAME));
                    bundle.putString(LoginActivity.ID, getIntent().getStringExtra(LoginActivity.ID));
                    FragmentHelper.replaceContentFragment(this, R.id.container, MyProfileFragment.getInstance(bundle));
                }
                break;

            case NavigationDrawerFragment.SETTINGS_POS:

                FragmentHelper.replaceContentFragment(this, R.id.container,
                        new SettingsFragment());

                break;
            case NavigationDrawerFragment.CHALLENGE_POS:
                if (mGuestuser) {

                    Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                    ActivityHelper.startActivity(HomeActivity.this, intent);

                } else {

                    FragmentHelper.replaceContentFragment(this, R.id.container,
                            new ChallengeFragment());
                }
            default:

                break;
        }

    }

    /**
     * Counts the first opening of a navigation drawer item and requests
     * its help screen when the item has not been opened before.
     *
     * @param position the position of the menu item that has been selected
     */
    private void handleFirstLaunch(int position) {

        int launchCount;

        switch (position) {
            case NavigationDrawerFragment.HOME_POS:



                launchCount = PreferencesManager.getSharedPreference(getApplicationContext()).getHomeLaunchCount();

                if (launchCount == 0) {

                    launchHelpScreen(NavigationDrawerFragment.HOME_POS);
                    launchCount++;
                    PreferencesManager
                            .getSharedPreference(getApplicationContext()).setHomeLaunchCount(launchCount);


                }

                break;
            case NavigationDrawerFragment.MY_PROFILE_POS:
                launchCount = PreferencesManager.getSharedPreference(getApplicationContext()).getMyProfileLaunchCount();
                if (launchCount == 0) {

                    launchHelpScreen(NavigationDrawerFragment.MY_PROFILE_POS);
                    launchCount++;
                    PreferencesManager
                            .getSharedPreference(getApplicationContext()).setMyProfileLaunchCount(launchCount);

                }

                break;

            case NavigationDrawerFragment.CHALLENGE_POS:
                launchCount = PreferencesManager.getSharedPreference(getApplicationContext()).getChallengeLaunchCount();
                if (launchCount == 0) {

                    launchHelpScreen(NavigationDrawerFragment.CHALLENGE_POS);
                    launchCount++;
                    PreferencesManager
                            .getSharedPreference(getApplicationContext()).setChallengeLaunchCount(launchCount);

                }

                break;

            case NavigationDrawerFragment.SETTINGS_POS:
                launchCount = PreferencesManager.getSharedPreference(getApplicationContext()).getSettingsLaunchCount();
                if (launchCount == 0) {

                    launchHelpScreen(NavigationDrawerFragment.SETTINGS_POS);
                    launchCount++;
                    PreferencesManager
                            .getSharedPreference(getApplicationContext()).setSettingsLaunchCount(launchCount);

                }

                break;
        }

    }

    private void launchHelpScreen(int menuType) {
        // No help screen is shown at present.
    }

    @Override
    public void onBackPressed() {

        // Back from any content fragment other than the wall replaces it with a fresh wall and an
        // empty back stack; only on the wall, or with no fragment, does Back reach the superclass
        // and leave.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

        if (currentFragment != null && !(currentFragment instanceof WallFragment)) {

            FragmentHelper.clearBackStack(this);
			FragmentHelper.replaceContentFragment(this, R.id.container,
                    new WallFragment());
        } else {

            super.onBackPressed();
        }

    }

    public void restoreActionBar() {
        // Resets the action bar to standard navigation with the title hidden, the same title
        // setting that onCreate applies.
        ActionBar actionBar = getActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(false);

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only these request codes are passed on, and only to a ChallengeFragment or
        // ChallengeFragmentStep2 in the container; other codes or screens end after the superclass
        // call.
        if (requestCode == CustomDialogFragment.PICK_FROM_GALLERY || requestCode == ChallengeFragment.PICK_PHOTO
                || requestCode == 4 || requestCode == ChallengeFragment.REQUEST_ACCOUNT_PICKER
                || requestCode == REQUEST_AUTHORIZATION || requestCode == CustomDialogFragment.TAKE_PICTURE
                || requestCode == 500) {

            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);

            if (currentFragment instanceof ChallengeFragment) {

                ChallengeFragment challengeFragment = (ChallengeFragment) currentFragment;
                challengeFragment.onActivityResult(requestCode, resultCode, data);

            } else if (currentFragment instanceof ChallengeFragmentStep2) {

                ChallengeFragmentStep2 challengeFragment = (ChallengeFragmentStep2) currentFragment;
                challengeFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.home, menu);
        final MenuItem joinTheMovement = menu.findItem(R.id.join_the_Movement);
        joinTheMovement.setVisible(true);
        // A custom action view takes the item's clicks, so its listener sends the item id through
        // performIdentifierAction to reach onOptionsItemSelected like a normal menu tap.
        joinTheMovement.getActionView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                menu.performIdentifierAction(joinTheMovement.getItemId(), 0);
            }
        });

        Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);


        // The join item is shown by default and hidden only while a challenge step or the help
        // screen fills the container.
        if (currentFragment instanceof ChallengeFragment
                || currentFragment instanceof ChallengeFragmentStep2
                || currentFragment instanceof HelpFragment) {

            if (currentFragment != null) {

                joinTheMovement.setVisible(false);
            }
        }


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.join_the_Movement) {


            // Guests are sent to log in; signed-in users see a hint toast, get the challenge
            // screen, and have the drawer selection moved to position 0.
            if (mGuestuser) {

                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                ActivityHelper.startActivity(HomeActivity.this, intent);

            } else {

                Toast.makeText(getApplicationContext(),
                        "Invite friends to join the Clean India Movement or start you own Clean India Movement.",
                        Toast.LENGTH_SHORT).show();
                FragmentHelper.replaceContentFragment(this, R.id.container,
                        new ChallengeFragment());
                mNavigationDrawerFragment.setSelectedItem(NavigationDrawerFragment.HOME_POS);

            }

        }

        return super.onOptionsItemSelected(item);
    }


    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.container);

    }


    @Override
    protected void onLoggedIn() {
        super.onLoggedIn();

    }

    @Override
    public void onShare(String link) {

        // Shares the link as a text/html ACTION_SEND intent only when a connection is present;
        // otherwise an alert is shown instead.
        if (!Utils.isInternetOn(HomeActivity.this)) {
            Utils.showNoNetworkAlertDialog(HomeActivity.this);
        } else {

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/html");
            share.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(share);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying the activity logs out through FacebookHelper and cancels all pending Volley
        // downloads, so no request outlives this screen.
        FacebookHelper.logout();
        VolleyHelper.getInstance(getApplicationContext()).cancelAllPendingDownloadRequests();

    }

    @Override
    public void onAcceptButtonClicked(int position) {
        // Accepting a challenge from MyChallengeAdapter opens the challenge screen; the row
        // position is not used.
        FragmentHelper.replaceContentFragment(HomeActivity.this, R.id.container,
                new ChallengeFragment());

    }


}
