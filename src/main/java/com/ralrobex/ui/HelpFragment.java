/*
 * Shows a full-screen help page with one image, chosen by the int stored under "menutype" in the
 * fragment's arguments, and closes when the done button is pressed. The image view is looked up in
 * onCreateView and filled in onActivityCreated, which runs later, so the lookup always happens
 * before the image is set.
 */
package com.ralrobex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.ralrobex.util.Constants;
import com.ralrobex.util.FragmentHelper;
import com.sollelor.R;

public class HelpFragment extends BaseFragment implements Constants.HelpFragmentConstants, View.OnClickListener,
        Constants.BundleKeys {

    /**
     * Screen codes that a caller puts under "menutype"; each of the three selects its own help
     * image in handleHelpScreenLaunch.
     */
    public static final int MY_POSTS_HELP_SCREEN = 7000;
    public static final int CHALLENGE_STEP_TWO_HELP_SCREEN = 8000;
    public static final int CHALLENGE_STEP_ONE_HELP_SCREEN = 9000;
    private Button mDoneBtn;
    private ImageView mHelpScreenImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.help_fragment_layout, container, false);
        mHelpScreenImage = (ImageView) view.findViewById(R.id.help_image_screen);
        InitViews(view);
        return view;
    }

    private void InitViews(View view) {

        mDoneBtn = (Button) view.findViewById(R.id.done_btn);
        mDoneBtn.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no arguments, or with the key absent (default 0), no image is set and the view
        // stays as inflated.
        if (getArguments() != null) {
            handleHelpScreenLaunch(getArguments().getInt(MENU_TYPE, 0));
        }

    }

    /**
     * Shows the help image that belongs to the given screen type.
     *
     * @param menuType the help screen type
     */
    private void handleHelpScreenLaunch(int menuType) {

        // Codes other than the three constants match no case and leave the image unchanged.
        switch (menuType) {
            case MY_POSTS_HELP_SCREEN:
                mHelpScreenImage.setImageResource(R.drawable.my_post_and_my_challenges);
                break;
            case CHALLENGE_STEP_TWO_HELP_SCREEN:
                mHelpScreenImage.setImageResource(R.drawable.steptwo);
                break;
            case CHALLENGE_STEP_ONE_HELP_SCREEN:
                mHelpScreenImage.setImageResource(R.drawable.stepone);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.done_btn:
                // Popping the back stack immediately removes this help page at once and shows the
                // screen below it.
                FragmentHelper.popBackStackImmediate(getActivity());
                break;
        }
    }
}
