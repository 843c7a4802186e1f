// Stand-in for the Facebook SDK 3.x Response, written from the app's callers (not from the SDK).
// A Response holds either the Graph's JSON answer or an error, never both.
package com.facebook;

import com.facebook.model.GraphObject;

import org.json.JSONObject;

public class Response {
    private final Request request;
    private final String rawResponse;
    private final GraphObject graphObject;
    private final FacebookRequestError error;

    Response(Request request, JSONObject answer, FacebookRequestError error) {
        this.request = request;
        this.rawResponse = answer == null ? null : answer.toString();
        this.graphObject = answer == null ? null : new GraphObject(answer);
        this.error = error;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public Request getRequest() {
        return request;
    }

    public GraphObject getGraphObject() {
        return graphObject;
    }

    public FacebookRequestError getError() {
        return error;
    }
}
