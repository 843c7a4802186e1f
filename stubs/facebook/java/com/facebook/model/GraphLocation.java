// Stand-in for the Facebook SDK 3.x GraphLocation, written from the app's callers (not from the SDK).
package com.facebook.model;

import org.json.JSONObject;

public class GraphLocation extends GraphObject {

    public GraphLocation(JSONObject json) {
        super(json);
    }

    /** Degrees; NaN when absent. */
    public double getLatitude() {
        return getInnerJSONObject().optDouble("latitude");
    }

    /** Degrees; NaN when absent. */
    public double getLongitude() {
        return getInnerJSONObject().optDouble("longitude");
    }
}
