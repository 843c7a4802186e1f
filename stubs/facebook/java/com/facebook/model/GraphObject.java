// Stand-in for the Facebook SDK 3.x GraphObject, written from the app's callers (not from the SDK):
// a Graph answer wrapped around its JSONObject.
package com.facebook.model;

import org.json.JSONObject;

public class GraphObject {
    private final JSONObject json;

    public GraphObject(JSONObject json) {
        this.json = json;
    }

    public JSONObject getInnerJSONObject() {
        return json;
    }

    /** The property as text, or null when it is absent or JSON null. */
    String getString(String propertyName) {
        Object value = json.opt(propertyName);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
