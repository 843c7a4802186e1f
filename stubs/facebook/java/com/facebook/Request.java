// Stand-in for the Facebook SDK 3.x Request, written from the app's callers (not from the SDK).
// A request is answered by the in-memory Graph (graph.json plus what was posted) for the person
// signed in to its session; the page's feed and posts are public, so they need no session.
package com.facebook;

import android.location.Location;
import android.os.Bundle;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphPlace;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class Request {
    private final Session session;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        this.session = session;
        this.graphPath = graphPath;
        this.parameters = parameters == null ? new Bundle() : new Bundle(parameters);
        this.httpMethod = httpMethod == null ? HttpMethod.GET : httpMethod;
        this.callback = callback;
    }

    public static Request newMeRequest(Session session, final GraphUserCallback callback) {
        return new Request(session, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback != null) {
                    GraphObject answer = response.getGraphObject();
                    GraphUser user = answer == null ? null : new GraphUser(answer.getInnerJSONObject());
                    callback.onCompleted(user, response);
                }
            }
        });
    }

    /**
     * Asks the Graph's "search" path for places: near location (nearest first, within
     * radiusInMeters) when it is given, else everywhere; at most resultsLimit (all when 0 or less);
     * only names containing searchText when it is given.
     */
    public static Request newPlacesSearchRequest(Session session, Location location,
            int radiusInMeters, int resultsLimit, String searchText,
            final GraphPlaceListCallback callback) {
        Bundle parameters = new Bundle();
        parameters.putString("type", "place");
        if (location != null) {
            parameters.putString("center", location.getLatitude() + "," + location.getLongitude());
            parameters.putInt("distance", radiusInMeters);
        }
        parameters.putInt("limit", resultsLimit);
        if (searchText != null && searchText.length() > 0) {
            parameters.putString("q", searchText);
        }
        return new Request(session, "search", parameters, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(Response response) {
                if (callback == null) {
                    return;
                }
                List<GraphPlace> places = null;
                GraphObject answer = response.getGraphObject();
                if (answer != null) {
                    places = new ArrayList<GraphPlace>();
                    JSONArray data = answer.getInnerJSONObject().optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        places.add(new GraphPlace(data.optJSONObject(i)));
                    }
                }
                callback.onCompleted(places, response);
            }
        });
    }

    public RequestAsyncTask executeAsync() {
        RequestAsyncTask task = new RequestAsyncTask(this);
        task.execute();
        return task;
    }

    public Session getSession() {
        return session;
    }

    /**
     * Computes the answer; called on the task's background thread. Any failure becomes an error
     * response, so the callback is always called.
     */
    Response run() {
        String error;
        try {
            String userId = session == null ? null : session.getUserId();
            return new Response(this, Graph.get().answer(userId, httpMethod, graphPath, parameters), null);
        } catch (FacebookException e) {
            error = e.getMessage();
        } catch (JSONException e) {
            error = e.toString();
        } catch (RuntimeException e) {
            error = e.toString();
        }
        return new Response(this, null, new FacebookRequestError(error));
    }

    /** Hands the response to the callback; called on the main thread. */
    void complete(Response response) {
        if (callback != null) {
            callback.onCompleted(response);
        }
    }

    public interface Callback {
        void onCompleted(Response response);
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }

    public interface GraphPlaceListCallback {
        void onCompleted(List<GraphPlace> places, Response response);
    }
}
