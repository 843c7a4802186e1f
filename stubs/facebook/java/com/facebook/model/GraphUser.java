// Stand-in for the Facebook SDK 3.x GraphUser, written from the app's callers (not from the SDK).
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser extends GraphObject {

    public GraphUser(JSONObject json) {
        super(json);
    }

    public String getId() {
        return getString("id");
    }

    public String getName() {
        return getString("name");
    }

    public String getFirstName() {
        return getString("first_name");
    }

    public String getMiddleName() {
        return getString("middle_name");
    }

    public String getLastName() {
        return getString("last_name");
    }
}
