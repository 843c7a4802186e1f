// Stand-in for the Facebook SDK 3.x WebDialog (feed dialog), written from the app's callers (not
// from the SDK). Only the signatures that FacebookHelper.publishFeed compiles against: nothing in
// the app can reach that method, so no dialog works behind them.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

    private WebDialog() {
    }

    public void show() {
        throw new UnsupportedOperationException("The feed dialog is not stood in");
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class BuilderBase {

        public BuilderBase setOnCompleteListener(OnCompleteListener listener) {
            return this;
        }

        public WebDialog build() {
            throw new UnsupportedOperationException("The feed dialog is not stood in");
        }
    }

    public static class FeedDialogBuilder extends BuilderBase {

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
        }
    }
}
