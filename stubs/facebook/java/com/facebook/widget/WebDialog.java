// Stand-in for the Facebook SDK 3.x WebDialog (feed dialog), written from the app's callers (not
// from the SDK). Its views are built in code: the story's name with Share and Cancel. Share posts
// the parameters to the signed-in person's feed (Graph POST me/feed) and completes with the new
// "post_id"; Cancel or Back completes with empty values and no error.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

public class WebDialog extends Dialog {
    private final Session session;
    private final Bundle parameters;
    private final OnCompleteListener listener;
    private boolean completed;

    private WebDialog(Context context, Session session, Bundle parameters, OnCompleteListener listener) {
        super(context);
        this.session = session;
        this.parameters = parameters == null ? new Bundle() : parameters;
        this.listener = listener;
        setTitle("Share on Facebook");

        TextView story = new TextView(context);
        story.setText(this.parameters.getString("name"));
        Button share = new Button(context);
        share.setText("Share");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(story);
        layout.addView(share);
        layout.addView(cancel);
        setContentView(layout);

        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                complete(new Bundle(), null);
            }
        });
    }

    private void share() {
        new Request(session, "me/feed", parameters, HttpMethod.POST, new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                if (response.getError() != null) {
                    complete(null, new FacebookException(response.getError().getErrorMessage()));
                } else {
                    Bundle values = new Bundle();
                    values.putString("post_id", (String) response.getGraphObject().getProperty("id"));
                    complete(values, null);
                }
                dismiss();
            }
        }).executeAsync();
    }

    private void complete(Bundle values, FacebookException error) {
        if (!completed && listener != null) {
            completed = true;
            listener.onComplete(values, error);
        }
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class BuilderBase {
        private final Context context;
        private final Session session;
        private final Bundle parameters;
        private OnCompleteListener listener;

        BuilderBase(Context context, Session session, Bundle parameters) {
            this.context = context;
            this.session = session;
            this.parameters = parameters;
        }

        public BuilderBase setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(context, session, parameters, listener);
        }
    }

    public static class FeedDialogBuilder extends BuilderBase {

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) {
            super(context, session, parameters);
        }
    }
}
