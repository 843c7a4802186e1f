// Stand-in for the Facebook SDK 3.x Session, written from the app's callers (not from the SDK).
// Opening a session starts com.facebook.LoginActivity for a result; onActivityResult opens the
// session as the person picked there, or closes it as failed. No token is cached between sessions.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Session {
    public static final int DEFAULT_AUTHORIZE_ACTIVITY_CODE = 0xface;

    private static Session activeSession;

    private final List<StatusCallback> callbacks = new CopyOnWriteArrayList<StatusCallback>();
    private final List<String> permissions = new ArrayList<String>();
    private List<String> requestedPermissions = new ArrayList<String>();
    private SessionState state = SessionState.CREATED;
    private String userId;

    public Session(Context context) {
    }

    public static synchronized Session getActiveSession() {
        return activeSession;
    }

    public static synchronized void setActiveSession(Session session) {
        activeSession = session;
    }

    /** Sessions are never saved into a Bundle here, so there is none to restore. */
    public static Session restoreSession(Context context, Object cachingStrategy,
            StatusCallback callback, Bundle bundle) {
        return null;
    }

    /**
     * Without a cached token a session opens only through the sign-in screen, so this returns null
     * when allowLoginUI is false.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI,
            StatusCallback callback) {
        if (!allowLoginUI) {
            return null;
        }
        Session session = new Session(activity);
        setActiveSession(session);
        session.openForRead(new OpenRequest(activity).setCallback(callback));
        return session;
    }

    public void openForRead(OpenRequest openRequest) {
        synchronized (this) {
            if (state != SessionState.CREATED && state != SessionState.CREATED_TOKEN_LOADED) {
                throw new UnsupportedOperationException("Session: only a new session can be opened, this one is " + state);
            }
            requestedPermissions = openRequest.permissions;
        }
        if (openRequest.callback != null) {
            addCallback(openRequest.callback);
        }
        changeState(SessionState.OPENING, null, false);
        Intent intent = new Intent(openRequest.activity, LoginActivity.class);
        openRequest.activity.startActivityForResult(intent, DEFAULT_AUTHORIZE_ACTIVITY_CODE);
    }

    /**
     * Finishes a pending sign-in: RESULT_OK with LoginActivity.EXTRA_USER_ID naming a person of the
     * Graph opens the session, any other result closes it as failed. Returns false for other
     * request codes or when no sign-in is pending.
     */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != DEFAULT_AUTHORIZE_ACTIVITY_CODE || getState() != SessionState.OPENING) {
            return false;
        }
        String id = data == null ? null : data.getStringExtra(LoginActivity.EXTRA_USER_ID);
        if (resultCode == Activity.RESULT_OK && id != null && Graph.get().hasPerson(id)) {
            synchronized (this) {
                userId = id;
                permissions.clear();
                permissions.addAll(requestedPermissions);
                if (!permissions.contains("public_profile")) {
                    permissions.add("public_profile");
                }
            }
            changeState(SessionState.OPENED, null, false);
        } else {
            String reason = resultCode == Activity.RESULT_CANCELED ? "Log in attempt was cancelled" : "Log in attempt failed";
            changeState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException(reason), false);
        }
        return true;
    }

    public synchronized SessionState getState() {
        return state;
    }

    public synchronized boolean isOpened() {
        return state.isOpened();
    }

    public synchronized boolean isClosed() {
        return state.isClosed();
    }

    public void closeAndClearTokenInformation() {
        synchronized (this) {
            if (state.isClosed()) {
                return;
            }
            userId = null;
            permissions.clear();
        }
        changeState(SessionState.CLOSED, null, false);
    }

    public synchronized String getAccessToken() {
        return userId == null ? null : "token-" + userId;
    }

    public synchronized List<String> getPermissions() {
        return Collections.unmodifiableList(new ArrayList<String>(permissions));
    }

    /** Grants the permissions at once; the callbacks then get OPENED_TOKEN_UPDATED, posted to the main looper. */
    public void requestNewPublishPermissions(NewPermissionsRequest newPermissionsRequest) {
        synchronized (this) {
            if (!state.isOpened()) {
                throw new UnsupportedOperationException("Session: new permissions need an open session, this one is " + state);
            }
            for (String permission : newPermissionsRequest.permissions) {
                if (!permissions.contains(permission)) {
                    permissions.add(permission);
                }
            }
        }
        changeState(SessionState.OPENED_TOKEN_UPDATED, null, true);
    }

    public void addCallback(StatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(StatusCallback callback) {
        callbacks.remove(callback);
    }

    /** The signed-in person's id, or null while the session is not open. */
    synchronized String getUserId() {
        return state.isOpened() ? userId : null;
    }

    /**
     * Sets the state and calls every callback on the main thread: at once when already on it
     * (unless post is true), else posted to the main looper.
     */
    private void changeState(final SessionState newState, final Exception exception, boolean post) {
        synchronized (this) {
            state = newState;
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (StatusCallback callback : callbacks) {
                    callback.call(Session.this, newState, exception);
                }
            }
        };
        if (!post && Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class OpenRequest {
        private final Activity activity;
        private StatusCallback callback;
        private List<String> permissions = new ArrayList<String>();

        public OpenRequest(Activity activity) {
            this.activity = activity;
        }

        public OpenRequest setCallback(StatusCallback callback) {
            this.callback = callback;
            return this;
        }

        public OpenRequest setPermissions(String... permissions) {
            this.permissions = new ArrayList<String>(Arrays.asList(permissions));
            return this;
        }
    }

    public static class NewPermissionsRequest {
        private final List<String> permissions;

        public NewPermissionsRequest(Activity activity, List<String> permissions) {
            this.permissions = new ArrayList<String>(permissions);
        }
    }
}
