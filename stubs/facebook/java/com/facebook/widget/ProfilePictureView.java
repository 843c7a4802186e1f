// Stand-in for the Facebook SDK 3.x ProfilePictureView, written from the app's callers (not from
// the SDK). It fetches nothing: it shows a plain grey placeholder for whichever profile it is given.
package com.facebook.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ProfilePictureView extends FrameLayout {

    public ProfilePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setProfileId(String profileId) {
        setContentDescription(profileId == null ? null : "Profile picture of " + profileId);
    }
}
