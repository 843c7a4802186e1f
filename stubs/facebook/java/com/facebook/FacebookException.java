// Stand-in for the Facebook SDK 3.x FacebookException, written from the app's callers (not from the SDK).
package com.facebook;

public class FacebookException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public FacebookException(String message) {
        super(message);
    }
}
