// Stand-in for the Facebook SDK 3.x GraphLocation, written from the app's callers (not from the SDK).
package com.facebook.model;

import org.json.JSONObject;

public class GraphLocation extends GraphObject {

    public GraphLocation(JSONObject json) {
        super(json);
    }
}
