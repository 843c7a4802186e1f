// Stand-in for the Facebook SDK 3.x HttpMethod, written from the app's callers (not from the SDK).
package com.facebook;

public enum HttpMethod {
    GET,
    POST
}
