// Stand-in for the Facebook SDK 3.x GraphPlace, written from the app's callers (not from the SDK).
package com.facebook.model;

import org.json.JSONObject;

public class GraphPlace extends GraphObject {

    public GraphPlace(JSONObject json) {
        super(json);
    }

    public String getId() {
        return getString("id");
    }

    public String getName() {
        return getString("name");
    }

    /** The place's location, or null when it has none. */
    public GraphLocation getLocation() {
        JSONObject location = getInnerJSONObject().optJSONObject("location");
        return location == null ? null : new GraphLocation(location);
    }
}
