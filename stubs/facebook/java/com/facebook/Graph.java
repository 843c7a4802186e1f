// Stand-in for the Facebook Graph behind the SDK 3.x Request, written from the app's callers (not
// from the SDK). It holds graph.json (people, places, the movement's page and its posts) and what
// was posted since, in memory, and computes every answer from them. All access is synchronized:
// requests are answered on background threads.
package com.facebook;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class Graph {
    private static final double EARTH_RADIUS_METERS = 6371000;
    private static final int DEFAULT_FEED_LIMIT = 25;
    private static Graph instance;

    private final Map<String, JSONObject> people = new LinkedHashMap<String, JSONObject>();
    private final List<JSONObject> places = new ArrayList<JSONObject>();
    private final String pageId;
    private final Map<String, JSONObject> posts = new HashMap<String, JSONObject>();
    private final List<String> pageFeed = new ArrayList<String>();
    private int nextPostNumber = 1;

    private Graph(JSONObject graph) throws JSONException {
        JSONArray peopleJson = graph.getJSONArray("people");
        for (int i = 0; i < peopleJson.length(); i++) {
            JSONObject person = peopleJson.getJSONObject(i);
            people.put(person.getString("id"), person);
        }
        JSONArray placesJson = graph.getJSONArray("places");
        for (int i = 0; i < placesJson.length(); i++) {
            places.add(placesJson.getJSONObject(i));
        }
        JSONObject page = graph.getJSONObject("page");
        pageId = page.getString("id");
        JSONArray postsJson = page.getJSONArray("posts");
        for (int i = 0; i < postsJson.length(); i++) {
            JSONObject post = postsJson.getJSONObject(i);
            String id = post.getString("id");
            posts.put(id, post);
            pageFeed.add(id);
            int number = Integer.parseInt(id.substring(id.indexOf('_') + 1));
            nextPostNumber = Math.max(nextPostNumber, number + 1);
        }
    }

    static synchronized Graph get() {
        if (instance == null) {
            InputStream in = Graph.class.getResourceAsStream("graph.json");
            if (in == null) {
                throw new IllegalStateException("graph.json is not on the class path");
            }
            try {
                try {
                    instance = new Graph(new JSONObject(new String(readAll(in), "UTF-8")));
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException("Cannot read graph.json", e);
            } catch (JSONException e) {
                throw new IllegalStateException("Cannot parse graph.json", e);
            }
        }
        return instance;
    }

    synchronized boolean hasPerson(String id) {
        return people.containsKey(id);
    }

    synchronized List<String> personIds() {
        return new ArrayList<String>(people.keySet());
    }

    /** "first [middle] last" of a person. */
    synchronized String fullName(String id) {
        JSONObject person = people.get(id);
        String middle = person.optString("middle_name");
        return person.optString("first_name") + (middle.length() > 0 ? " " + middle : "")
                + " " + person.optString("last_name");
    }

    /**
     * Answers one request of the signed-in person userId, or of nobody (null) for a GET of the
     * page's feed or of one of its posts. The path may carry a query string, whose values join
     * the parameters. Throws FacebookException for what the Graph refuses.
     */
    synchronized JSONObject answer(String userId, HttpMethod method, String graphPath, Bundle parameters)
            throws JSONException {
        if (graphPath == null) {
            throw new FacebookException("A graph path is required");
        }
        Bundle params = new Bundle(parameters);
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        int query = path.indexOf('?');
        if (query >= 0) {
            readQuery(path.substring(query + 1), params);
            path = path.substring(0, query);
        }
        boolean pagePublic = method == HttpMethod.GET && (path.equals(pageId + "/feed") || posts.containsKey(path));
        if (userId == null && !pagePublic) {
            throw new FacebookException("An open session is required to ask the Graph");
        }
        if (method == HttpMethod.GET && path.equals("me")) {
            return user(userId);
        } else if (method == HttpMethod.GET && path.equals("me/picture")) {
            if (!"false".equals(param(params, "redirect"))) {
                throw new FacebookException("Only redirect=false is answered for a picture");
            }
            return new JSONObject().put("data", picture(userId));
        } else if (method == HttpMethod.GET && path.equals("me/taggable_friends")) {
            return taggableFriends(userId);
        } else if (method == HttpMethod.GET && path.equals("search")) {
            return searchPlaces(params);
        } else if (method == HttpMethod.POST && path.equals(pageId + "/photos")) {
            return postPhoto(userId, params);
        } else if (method == HttpMethod.GET && path.equals(pageId + "/feed")) {
            return pageFeed(params);
        } else if (method == HttpMethod.GET && posts.containsKey(path)) {
            return copy(posts.get(path));
        }
        throw new FacebookException("Unknown path components: /" + path + " (" + method + ")");
    }

    /**
     * The same five fields always come back here, since any fields parameter is ignored, whereas
     * the Graph API returns the fields a request names.
     */
    private JSONObject user(String id) throws JSONException {
        JSONObject person = people.get(id);
        return new JSONObject()
                .put("id", id)
                .put("name", fullName(id))
                .put("first_name", person.optString("first_name"))
                .put("middle_name", person.optString("middle_name"))
                .put("last_name", person.optString("last_name"));
    }

    private JSONObject picture(String id) throws JSONException {
        return new JSONObject()
                .put("url", people.get(id).getString("picture"))
                .put("is_silhouette", false);
    }

    private JSONObject taggableFriends(String userId) throws JSONException {
        JSONArray friendIds = people.get(userId).getJSONArray("friends");
        JSONArray data = new JSONArray();
        for (int i = 0; i < friendIds.length(); i++) {
            String id = friendIds.getString(i);
            data.put(new JSONObject()
                    .put("id", id)
                    .put("name", fullName(id))
                    .put("picture", new JSONObject().put("data", picture(id))));
        }
        JSONObject answer = new JSONObject().put("data", data);
        if (friendIds.length() > 0) {
            JSONObject cursors = new JSONObject()
                    .put("before", friendIds.getString(0))
                    .put("after", friendIds.getString(friendIds.length() - 1));
            answer.put("paging", new JSONObject().put("cursors", cursors));
        }
        return answer;
    }

    /** type=place; center "lat,lng" with distance in meters (0 or less: any); limit; q (name contains). */
    private JSONObject searchPlaces(Bundle params) throws JSONException {
        if (!"place".equals(param(params, "type"))) {
            throw new FacebookException("Only type=place is searched");
        }
        String center = param(params, "center");
        int distance = intParam(params, "distance", 0);
        int limit = intParam(params, "limit", 0);
        String text = param(params, "q");
        final Map<JSONObject, Double> meters = new HashMap<JSONObject, Double>();
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject place : places) {
            if (text != null && !place.getString("name").toLowerCase(Locale.ROOT)
                    .contains(text.toLowerCase(Locale.ROOT))) {
                continue;
            }
            if (center != null) {
                String[] latLng = center.split(",");
                JSONObject location = place.getJSONObject("location");
                double d = haversine(Double.parseDouble(latLng[0].trim()), Double.parseDouble(latLng[1].trim()),
                        location.getDouble("latitude"), location.getDouble("longitude"));
                if (distance > 0 && d > distance) {
                    continue;
                }
                meters.put(place, d);
            }
            found.add(place);
        }
        if (center != null) {
            Collections.sort(found, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Double.compare(meters.get(a), meters.get(b));
                }
            });
        }
        JSONArray data = new JSONArray();
        for (int i = 0; i < found.size() && (limit <= 0 || i < limit); i++) {
            data.put(copy(found.get(i)));
        }
        return new JSONObject().put("data", data);
    }

    /** Stores a photo post on the page; the picture's bytes are copied to a file first. */
    private JSONObject postPhoto(String userId, Bundle params) throws JSONException {
        Object picture = params.get("picture");
        if (!(picture instanceof ParcelFileDescriptor)) {
            throw new FacebookException("(#324) Requires upload file");
        }
        // The post's picture becomes a file: URI in the local temp directory, where the Graph API
        // would answer a URL on its own servers.
        String pictureUri = savePicture((ParcelFileDescriptor) picture);
        JSONArray tagged = new JSONArray();
        String tags = param(params, "tags");
        if (tags != null) {
            JSONArray friends = people.get(userId).getJSONArray("friends");
            JSONArray tagsJson = new JSONArray(tags);
            for (int i = 0; i < tagsJson.length(); i++) {
                String id = tagsJson.getJSONObject(i).getString("tag_uid");
                if (!contains(friends, id)) {
                    throw new FacebookException("(#100) Only friends can be tagged: " + id);
                }
                tagged.put(new JSONObject().put("id", id).put("name", fullName(id)));
            }
        }
        JSONObject place = null;
        String placeId = param(params, "place");
        if (placeId != null && placeId.length() > 0) {
            for (JSONObject candidate : places) {
                if (candidate.getString("id").equals(placeId)) {
                    place = copy(candidate);
                }
            }
            if (place == null) {
                throw new FacebookException("(#100) Unknown place: " + placeId);
            }
        }
        // The photo id is derived from the post number (post 7 gives photo id 8000007) rather than
        // assigned by the service as on the Graph API.
        int number = nextPostNumber++;
        JSONObject post = newPost(pageId + "_" + number, userId, params, "photo");
        post.put("picture", pictureUri);
        if (tagged.length() > 0) {
            post.put("tags", new JSONObject().put("data", tagged));
        }
        if (place != null) {
            post.put("place", place);
        }
        posts.put(post.getString("id"), post);
        pageFeed.add(0, post.getString("id"));
        // The photo object gets its own id, numbered like its post.
        return new JSONObject().put("id", String.valueOf(8000000 + number)).put("post_id", post.getString("id"));
    }

    /** A new post from the signed-in person, created now, with the text parameters given. */
    private JSONObject newPost(String id, String userId, Bundle params, String type) throws JSONException {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject post = new JSONObject()
                .put("id", id)
                .put("created_time", iso.format(new Date()))
                .put("type", type)
                .put("from", new JSONObject().put("id", userId).put("name", fullName(userId)));
        String[] fields = {"message", "name", "description", "link"};
        for (String field : fields) {
            if (param(params, field) != null) {
                post.put(field, param(params, field));
            }
        }
        return post;
    }

    /** limit (default 25) posts from offset (default 0), newest first, with next/previous paths. */
    private JSONObject pageFeed(Bundle params) throws JSONException {
        int limit = intParam(params, "limit", DEFAULT_FEED_LIMIT);
        if (limit <= 0) {
            limit = DEFAULT_FEED_LIMIT;
        }
        int offset = Math.max(0, intParam(params, "offset", 0));
        JSONArray data = new JSONArray();
        for (int i = offset; i < pageFeed.size() && i < offset + limit; i++) {
            data.put(copy(posts.get(pageFeed.get(i))));
        }
        JSONObject paging = new JSONObject();
        if (offset + limit < pageFeed.size()) {
            paging.put("next", pageId + "/feed?limit=" + limit + "&offset=" + (offset + limit));
        }
        if (offset > 0) {
            paging.put("previous", pageId + "/feed?limit=" + limit + "&offset=" + Math.max(0, offset - limit));
        }
        return new JSONObject().put("data", data).put("paging", paging);
    }

    /** Copies the descriptor's bytes to a new file in the temp directory; answers its "file:" URI. */
    private static String savePicture(ParcelFileDescriptor descriptor) {
        try {
            File directory = new File(System.getProperty("java.io.tmpdir"), "facebook-stand-in");
            directory.mkdirs();
            File file = File.createTempFile("photo-", ".jpg", directory);
            InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(descriptor);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(readAll(in));
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return file.toURI().toString();
        } catch (IOException e) {
            throw new FacebookException("Cannot read the picture: " + e.getMessage());
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    private static double haversine(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(a));
    }

    private static void readQuery(String query, Bundle params) {
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                try {
                    params.putString(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                            URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A parameter as text, whatever type it was put with; null when absent. */
    @SuppressWarnings("deprecation")
    private static String param(Bundle params, String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    private static int intParam(Bundle params, String key, int defaultValue) {
        String value = param(params, key);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new FacebookException("(#100) " + key + " must be a number: " + value);
        }
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject copy(JSONObject json) throws JSONException {
        return new JSONObject(json.toString());
    }
}
