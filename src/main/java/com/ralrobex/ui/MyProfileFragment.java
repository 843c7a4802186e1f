/*
 * Shows the signed-in user's profile. onCreateView inflates the layout and keeps references to a
 * name label, a profile picture, a completed-challenges label and two tappable labels. Once the
 * activity exists, and only if Utils.isInternetOn passes, onActivityCreated asks FacebookHelper
 * for the user's info to fill the name and picture. In parallel it fetches an access key and then
 * the completed-challenge count through WallManager. Tapping either label swaps the content
 * container for the posts or challenges screen.
 */
package com.ralrobex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.dtos.Challenge;
import com.ralrobex.io.AcessKeyManager;
import com.ralrobex.io.ChallengeManger;
import com.ralrobex.util.FacebookHelper;
import com.ralrobex.util.FragmentHelper;
import com.ralrobex.util.UrlUtils;
import com.ralrobex.util.Utils;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;
import com.sollelor.R;

import java.text.MessageFormat;

public class MyProfileFragment extends BaseFragment implements
        View.OnClickListener {

    private String mUserName;
    private String mUrl;
    private String mUserId;
    private ProfilePictureView mProfilePictureView;
    private TextView mTitle;
    private TextView mMyPosts;
    private TextView mCompletedChallengesText;
    private TextView mChallenges;

    /**
     * Passes the given bundle unchanged as the fragment arguments; nothing in this class reads
     * them back.
     */
    public static MyProfileFragment getInstance(Bundle extars) {
        MyProfileFragment fragment = new MyProfileFragment();
        fragment.setArguments(extars);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false and returned for the framework to attach.
        // The field lookups must happen here because onActivityCreated and the asynchronous
        // callbacks later write into these views.
        View view = inflater.inflate(R.layout.my_profile_layout, container,
                false);
        mCompletedChallengesText = (TextView) view
                .findViewById(R.id.completed_challenges_txt);
        mProfilePictureView = (ProfilePictureView) view
                .findViewById(R.id.profile_pic);
        mTitle = (TextView) view.findViewById(R.id.name);
        mMyPosts = (TextView) view.findViewById(R.id.my_posts);
        mChallenges = (TextView) view.findViewById(R.id.challenges);

        // The fragment itself is the listener for both labels, and onClick tells them apart by
        // view id.
        mMyPosts.setOnClickListener(this);
        mChallenges.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the connectivity check fails, only the alert is shown. Neither the user info nor
        // the count is requested, so the labels keep whatever the layout defines.
        if (!Utils.isInternetOn(getActivity())) {
            Utils.showNoNetworkAlertDialog(getActivity());
        } else {
            FacebookHelper
                    .fetchUserInfo(new FacebookHelper.UserInfoRecivedListener() {

                        @Override
                        public void onRecivedUserInfo(GraphUser user) {
                            // The reply can arrive after the fragment has left its activity; a
                            // null getActivity() then skips every view update.
                            if (getActivity() != null) {
                                mUserId = user.getId();
                                mUserName = user.getName();
                                mTitle.setText(mUserName);
                                mProfilePictureView.setProfileId(mUserId);
                            }
                        }
                    });
            // Starts right after the user-info request without waiting for its reply. The count
            // request builds its URL from FacebookHelper.sUserName and sUserUrl rather than from
            // the GraphUser fetched above.
            downloadCommpletedChallengesCount();
        }
    }

    private void downloadCommpletedChallengesCount() {
        if (!Utils.isInternetOn(getActivity())) {
            Utils.showNoNetworkAlertDialog(getActivity());
        } else {
            // downloading access key.
            AcessKeyManager.getInstance().downloadAccessKey(getActivity(),
                    new ChallengeManger.DownloadAcessKeyListener() {

                        @Override
                        public void onAcesskeyDownload(String acessKey) {
                            // The encoded profile URL is appended after a literal '&', so it joins
                            // as one more query parameter after whatever URL the helper returns
                            // for the stored user name.
                            mUrl = UrlUtils.getCompletedChallengeCountApi(
                                    getActivity(), FacebookHelper.sUserName);
                            WallManager.getInstance()
                                    .downloadCompletedChallengesCount(
                                            mUrl + "&" + "url="
                                                    + UrlUtils.encode(FacebookHelper.sUserUrl),
                                            getActivity(), acessKey,
                                            new WallManager.UiCallbacks() {

                                                @Override
                                                void onCompletedChallegesCount(
                                                        Challenge challege) {
                                                    // The label shows the completed_challenges string, a
                                                    // space, then the count. For example, a string
                                                    // "Completed" and a count of 3 give "Completed 3".
                                                    super.onCompletedChallegesCount(challege);
                                                    if (getActivity() != null) {
                                                        mCompletedChallengesText
                                                                .setText(MessageFormat
                                                                        .format("{0} {1}",
                                                                                getString(R.string.completed_challenges),
                                                                                challege.completedCount));
                                                    }
                                                }

                                                @Override
                                                public void onDownloadFail() {
                                                    // On failure the label is still filled, showing a
                                                    // count of 0 instead of staying at its layout
                                                    // default.
                                                    if (getActivity() != null) {
                                                        mCompletedChallengesText
                                                                .setText(MessageFormat
                                                                        .format("{0} {1}",
                                                                                getString(R.string.completed_challenges),
                                                                                0));
                                                    }
                                                }
                                            });

                        }

                    });

        }

    }

    @Override
    public void onClick(View v) {
        // Any id matching neither case is ignored.
        int id = v.getId();
        switch (id) {

            case R.id.my_posts:
                // Each tap builds a fresh fragment and puts it in R.id.container in place of this
                // profile screen.
                FragmentHelper.replaceContentFragment(getActivity(),
                        R.id.container, new MyPostsFragment());
                break;

            case R.id.challenges:
                FragmentHelper.replaceContentFragment(getActivity(),
                        R.id.container, new MyChallengeFragment());
                break;

        }
    }

}
