/*
 * Stand-in for the app's challenge server (AcessKeyManager.BASE_URL), which cannot be had here.
 * Written from the app's callers (AcessKeyManager, MyProfileManager, MyChallengeFragment,
 * FbUserPopupWindow, MyProfileFragment, UrlUtils and the dtos), not from the real server.
 * Used by the start (example/) and the tests only: a small HTTP server on 127.0.0.1 with its
 * state in memory; every answer is computed from that state and written with the dtos' JSON names.
 *
 * POST /login                    {name,password} -> {timestamp,accessKey,status,expiresIn}
 * GET  /currentUserOwnPost       ?fbId=&url=     -> {status,post_challenged:[{current_User_Own_postid,videoid}]}
 * GET  /challengerListOnFbId     ?fbId=&url=     -> {status,challenger_fb_user_id:[{post_id,fbid,photo_url,status}]}
 * POST /acceptChallenge          {ipost_id,ifb_user_id,curr_challenge_id} -> {status}
 * GET  /acceptedChallenge        ?fbId=&url=     -> {status,challenger_fb_user_id:[0 or 1 item]}
 * GET  /challengeList            ?postId=        -> {status,ichallenged_fb_user_id:[{id,photo_url}]}
 * GET  /challengeListOnVideo     ?videoId=       -> same, for the record whose video id ends "_<videoId>"
 * GET  /completedChallengeCount  ?fbId=&url=     -> {status,challenge_completed:"<n>"}
 * POST /challenge                {post_id,fbId,url,challengers:[{name,url}],videoid?} -> {status}
 * Every endpoint but /login needs the header "accessKey" holding a key /login issued (else 401).
 * Errors answer {"status":<code>} with that HTTP code (400, 401, 404, 405, 409).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * An in-memory HTTP server. The server thread passes each request to handle. handle calls route,
 * which checks the path and method, then the access key, then calls one synchronized endpoint that
 * reads or changes the shared state. The endpoint's result object, or the failure code, is written
 * back as JSON by the one Gson instance.
 */
public class ChallengeServer {

    static final long EXPIRES_IN = 3600; // seconds, reported only; keys stay valid while the server runs

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    // ---- state (guarded by this) ----
    private final Set<String> keys = new HashSet<>();
    /**
     * Kept in the order recorded. Lookups scan from the front and take the first match, so lists
     * come out in recording order.
     */
    private final List<Rec> records = new ArrayList<>();
    /**
     * A person is added on accepting and removed when they next record a post of their own, which
     * completes that tag. accept refuses a second entry, so each person has at most one open
     * acceptance.
     */
    private final Map<String, Rec> accepted = new HashMap<>();   // person -> the record they accepted
    private final Map<String, Integer> completed = new HashMap<>(); // person -> completed count

    private final HttpServer http;

    /** One recorded challenge: a post by fbId that tagged some friends. */
    static final class Rec {
        String postId, fbId, url, videoId;
        final List<Tag> tags = new ArrayList<>();
    }

    /** A tagged friend of a record; state is "pending", "accepted" or "completed". */
    static final class Tag {
        /**
         * name is the friend's id from the challengers list. state moves from pending to accepted
         * in accept, and from accepted to completed in record; it never goes back.
         */
        String name, url, state = "pending";
    }

    // ---- JSON bodies (field names are the JSON names) ----
    static final class LoginBody { String name, password; }
    /**
     * Gson maps these fields by their exact names, since no naming policy is set. A JSON key that
     * does not match stays null here, and the endpoints then answer 400.
     */
    static final class AcceptBody { String ipost_id, ifb_user_id, curr_challenge_id; }
    static final class Person { String name, url; }
    static final class ChallengeBody { String post_id, fbId, url, videoid; List<Person> challengers; }

    static final class StatusOut { int status; StatusOut(int s) { status = s; } }
    static final class AccessKeyOut { long timestamp; String accessKey; int status; long expiresIn; }
    /**
     * Gson leaves null fields out of its output by default. record stores "" for a missing url or
     * videoid, so photo_url and videoid are always written.
     */
    static final class PostOut { String current_User_Own_postid, videoid; }
    /**
     * The list starts empty and status starts at 200, so a query with no match answers
     * {"status":200,...:[]}.
     */
    static final class MyPostsOut { int status = 200; List<PostOut> post_challenged = new ArrayList<>(); }
    static final class ChallengerOut { String post_id, fbid, photo_url, status; }
    static final class MyChallengeOut { int status = 200; List<ChallengerOut> challenger_fb_user_id = new ArrayList<>(); }
    static final class FbUserOut { String id, photo_url; }
    static final class FbUsersOut { int status = 200; List<FbUserOut> ichallenged_fb_user_id = new ArrayList<>(); }
    static final class CountOut { int status = 200; String challenge_completed; }

    /** An answer that is not 200. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        /**
         * The four-argument super call turns off suppression and the stack trace, so throwing Fail
         * as control flow captures no stack.
         */
        Fail(int code) { super(null, null, false, false); this.code = code; }
    }

    private ChallengeServer() throws IOException {
        // Port 0 lets the OS pick a free loopback port, so several servers can run at once;
        // baseUrl reads the port that was bound. A backlog of 0 means the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path goes to handle, so an unknown path gets the JSON 404 from route.
        http.createContext("/", this::handle);
        // No executor is set, so exchanges run one at a time on the server's own thread.
        http.start();
    }

    /**
     * The server is already listening when this returns. A bind failure comes out as an unchecked
     * exception.
     */
    public static ChallengeServer start() {
        try {
            return new ChallengeServer();
        } catch (IOException e) {
            throw new IllegalStateException("challenge server could not start", e);
        }
    }

    public String baseUrl() {
        // There is no trailing slash; callers append paths such as "/login".
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        // A delay of 0 stops at once, without waiting for open exchanges.
        http.stop(0);
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object out;
        try {
            out = route(ex);
        } catch (Fail f) {
            code = f.code;
            out = new StatusOut(code);
        } catch (RuntimeException e) {
            code = 500;
            out = new StatusOut(code);
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The body is built before the headers go out, so its exact byte length can be given
        // instead of a chunked reply.
        ex.sendResponseHeaders(code, bytes.length);
        // Closing the body stream ends the exchange.
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(HttpExchange ex) throws IOException, Fail {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        boolean post;
        // This first switch only fixes the one method each known path allows. A wrong method
        // therefore gets 405 before any key or body check: GET /login answers 405 with Allow:
        // POST.
        switch (path) {
            case "/login": case "/acceptChallenge": case "/challenge":
                post = true; break;
            case "/currentUserOwnPost": case "/challengerListOnFbId": case "/acceptedChallenge":
            case "/challengeList": case "/challengeListOnVideo": case "/completedChallengeCount":
                post = false; break;
            default:
                throw new Fail(404);
        }
        if (!method.equals(post ? "POST" : "GET")) {
            ex.getResponseHeaders().set("Allow", post ? "POST" : "GET");
            throw new Fail(405);
        }
        // /login is the only route handled before checkKey, since it is the route that issues
        // keys.
        if (path.equals("/login")) {
            return login(body(ex, LoginBody.class));
        }
        checkKey(ex.getRequestHeaders().getFirst("accessKey"));
        // Only GET routes parse the query. POST routes read the JSON body and ignore any query
        // string.
        Map<String, String> q = post ? null : query(ex.getRequestURI().getRawQuery());
        switch (path) {
            case "/currentUserOwnPost": return ownPosts(required(q, "fbId"));
            case "/challengerListOnFbId": return challengers(required(q, "fbId"));
            case "/acceptedChallenge": return acceptedOf(required(q, "fbId"));
            case "/challengeList": return taggedOnPost(required(q, "postId"));
            case "/challengeListOnVideo": return taggedOnVideo(required(q, "videoId"));
            case "/completedChallengeCount": return count(required(q, "fbId"));
            case "/acceptChallenge": return accept(body(ex, AcceptBody.class));
            // Only "/challenge" can reach this default, since the first switch rejected every
            // other path.
            default: return record(body(ex, ChallengeBody.class)); // "/challenge"
        }
    }

    // ---- endpoints ----

    private synchronized AccessKeyOut login(LoginBody b) throws Fail {
        // Any non-empty name and password gets a fresh key. Nothing compares them with stored
        // accounts.
        if (empty(b.name) || empty(b.password)) throw new Fail(401);
        AccessKeyOut o = new AccessKeyOut();
        o.timestamp = System.currentTimeMillis();
        o.accessKey = UUID.randomUUID().toString();
        o.status = 200;
        o.expiresIn = EXPIRES_IN;
        // Keys are only ever added, so every key issued stays valid until the server stops.
        keys.add(o.accessKey);
        return o;
    }

    private synchronized void checkKey(String key) throws Fail {
        if (key == null || !keys.contains(key)) throw new Fail(401);
    }

    private synchronized MyPostsOut ownPosts(String fbId) {
        MyPostsOut o = new MyPostsOut();
        for (Rec r : records) {
            if (r.fbId.equals(fbId)) {
                PostOut p = new PostOut();
                p.current_User_Own_postid = r.postId;
                p.videoid = r.videoId;
                o.post_challenged.add(p);
            }
        }
        return o;
    }

    private synchronized MyChallengeOut challengers(String fbId) {
        MyChallengeOut o = new MyChallengeOut();
        for (Rec r : records) {
            // There is one row for each record that tags this person, carrying that tag's state. A
            // person tagged on three posts gets three rows.
            Tag t = tagOf(r, fbId);
            if (t != null) o.challenger_fb_user_id.add(challenger(r, t.state));
        }
        return o;
    }

    private synchronized MyChallengeOut acceptedOf(String fbId) {
        MyChallengeOut o = new MyChallengeOut();
        Rec r = accepted.get(fbId);
        // Gives 0 or 1 row, labelled "accepted", for the person's one open acceptance.
        if (r != null) o.challenger_fb_user_id.add(challenger(r, "accepted"));
        return o;
    }

    private synchronized FbUsersOut taggedOnPost(String postId) {
        for (Rec r : records) {
            if (r.postId.equals(postId)) return tagged(r);
        }
        return new FbUsersOut();
    }

    private synchronized FbUsersOut taggedOnVideo(String videoId) {
        for (Rec r : records) {
            // Matches on the text after the first underscore: a record with videoId "123_456" is
            // found by videoId=456. A videoId without an underscore, including "", never matches.
            int i = r.videoId.indexOf('_');
            if (i >= 0 && r.videoId.substring(i + 1).equals(videoId)) return tagged(r);
        }
        return new FbUsersOut();
    }

    private synchronized CountOut count(String fbId) {
        CountOut o = new CountOut();
        // Sent as a string, such as "2".
        o.challenge_completed = String.valueOf(completed.getOrDefault(fbId, 0));
        return o;
    }

    private synchronized StatusOut accept(AcceptBody b) throws Fail {
        if (empty(b.ipost_id) || empty(b.ifb_user_id) || empty(b.curr_challenge_id)) throw new Fail(400);
        Rec r = find(b.ipost_id);
        // ifb_user_id must be the post's author and curr_challenge_id the tagged friend who is
        // accepting. A wrong author, an unknown post or an untagged friend all give 404.
        Tag t = r == null || !r.fbId.equals(b.ifb_user_id) ? null : tagOf(r, b.curr_challenge_id);
        if (t == null) throw new Fail(404);                       // no such challenge to this user
        // Example: B accepts A's post p1, then tries C's post p2 before recording anything; the
        // second accept gets 409.
        if (accepted.containsKey(b.curr_challenge_id)) throw new Fail(409); // one open at a time
        if (!t.state.equals("pending")) throw new Fail(409);      // already completed
        t.state = "accepted";
        accepted.put(b.curr_challenge_id, r);
        return new StatusOut(200);
    }

    private synchronized StatusOut record(ChallengeBody b) throws Fail {
        if (empty(b.post_id) || empty(b.fbId)) throw new Fail(400);
        // This check comes before any state changes, so a repeated post_id leaves an open
        // acceptance in place.
        if (find(b.post_id) != null) throw new Fail(409);         // a post is recorded once
        Rec r = new Rec();
        r.postId = b.post_id;
        r.fbId = b.fbId;
        r.url = b.url == null ? "" : b.url;
        r.videoId = b.videoid == null ? "" : b.videoid;
        if (b.challengers != null) {
            for (Person p : b.challengers) {
                // Skips null entries, empty names, the author tagging themself, and repeats of a
                // name (the first URL is kept). Example: author A with [x, x, A] gets one tag, x.
                if (p == null || empty(p.name) || p.name.equals(b.fbId) || tagOf(r, p.name) != null) continue;
                Tag t = new Tag();
                t.name = p.name;
                t.url = p.url == null ? "" : p.url;
                r.tags.add(t);
            }
        }
        // Recording a post completes the author's open acceptance. If A accepted B's post, A's tag
        // on it becomes "completed" and A's count goes up by one. tagOf cannot return null here:
        // accept stores only a record holding that tag, and tags are never removed.
        Rec done = accepted.remove(b.fbId);
        if (done != null) {
            tagOf(done, b.fbId).state = "completed";
            completed.merge(b.fbId, 1, Integer::sum);
        }
        records.add(r);
        return new StatusOut(200);
    }

    // ---- helpers (callers hold the lock) ----

    private Rec find(String postId) {
        // record refuses a repeated post id, so at most one record can match.
        for (Rec r : records) if (r.postId.equals(postId)) return r;
        return null;
    }

    private static Tag tagOf(Rec r, String name) {
        for (Tag t : r.tags) if (t.name.equals(name)) return t;
        return null;
    }

    private static ChallengerOut challenger(Rec r, String state) {
        ChallengerOut c = new ChallengerOut();
        c.post_id = r.postId;
        c.fbid = r.fbId;
        c.photo_url = r.url;
        c.status = state;
        return c;
    }

    private static FbUsersOut tagged(Rec r) {
        FbUsersOut o = new FbUsersOut();
        for (Tag t : r.tags) {
            FbUserOut u = new FbUserOut();
            u.id = t.name;
            u.photo_url = t.url;
            o.ichallenged_fb_user_id.add(u);
        }
        return o;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static <T> T body(HttpExchange ex, Class<T> type) throws IOException, Fail {
        String text;
        try (InputStream in = ex.getRequestBody()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        try {
            T t = GSON.fromJson(text, type);
            // Gson returns null for an empty body, so an empty POST gets 400 here. Malformed or
            // wrongly shaped JSON raises JsonParseException, which also gives 400.
            if (t == null) throw new Fail(400);
            return t;
        } catch (JsonParseException e) {
            throw new Fail(400);
        }
    }

    private static Map<String, String> query(String raw) throws Fail {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        // Pairs split on '&'. A key without '=' gets the value "". The first occurrence of a
        // repeated key wins, and '+' decodes to a space. Example: "fbId=a%20b&fbId=c" gives fbId
        // "a b".
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                q.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new Fail(400); // a malformed %-escape
            }
        }
        return q;
    }

    private static String required(Map<String, String> q, String name) throws Fail {
        String v = q.get(name);
        // A missing parameter and an empty one such as "?fbId=" both answer 400.
        if (empty(v)) throw new Fail(400);
        return v;
    }
}
