package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.ExecutorDelivery;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.ralrobex.dtos.Status;
import com.ralrobex.io.AcessKeyManager;
import com.ralrobex.io.GsonRequest;
import com.ralrobex.util.UrlUtils;
import com.ralrobex.util.Utils;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the shared pieces that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    private static final String URL = "http://127.0.0.1:9/x";

    @Test
    public void gsonRequestSendsJsonOrFormWithTheKeyAndParsesTheAnswer() throws Exception {
        GsonRequest<Status> json = new GsonRequest<>(Request.Method.POST, Status.class, URL, "{\"a\":\"b c\"}",
                null, Collections.singletonMap("p", "v"), null, "key-1");
        assertEquals("{\"a\":\"b c\"}", new String(json.getBody(), "UTF-8"));
        assertTrue(json.getBodyContentType().startsWith("application/json"));
        assertEquals("key-1", json.getHeaders().get("accessKey"));
        GsonRequest<Status> form = new GsonRequest<>(Request.Method.POST, Status.class, URL, null,
                null, Collections.singletonMap("name", "b c"), null, null);
        assertEquals("name=b+c&", new String(form.getBody(), "UTF-8"));
        assertTrue(form.getBodyContentType().startsWith("application/x-www-form-urlencoded"));
        assertFalse(form.getHeaders().containsKey("accessKey"));

        // Volley with a network that answers each request with the JSON text in its tag.
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        RequestQueue queue = new RequestQueue(new NoCache(),
                request -> new NetworkResponse(((String) request.getTag()).getBytes(java.nio.charset.StandardCharsets.UTF_8)), 1,
                new ExecutorDelivery(Runnable::run));
        queue.start();
        for (String answer : new String[] {"{\"status\":409}", "{\"status\":"}) {
            Request<Status> request = new GsonRequest<>(Request.Method.GET, Status.class, URL, null, answers::add,
                    null, answers::add, null);
            request.setTag(answer);
            queue.add(request);
        }
        assertEquals(409, ((Status) answers.poll(5, TimeUnit.SECONDS)).status);
        assertTrue(answers.poll(5, TimeUnit.SECONDS) instanceof ParseError);
        queue.stop();
    }

    @Test
    public void urlUtilsEncodesSpacesAndTakesTheVideoIdAfterTheUnderscore() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Arjun%20Kumar%20Sharma%2B1", UrlUtils.encode("Arjun Kumar Sharma+1"));
        assertEquals("", UrlUtils.encode(""));
        assertEquals("", UrlUtils.encode(null));
        assertEquals(AcessKeyManager.BASE_URL + "/challengeList?postId=1_2%203",
                UrlUtils.getChallengeListApi(context, "1_2 3"));
        assertEquals(AcessKeyManager.BASE_URL + "/challengeListOnVideo?videoId=34",
                UrlUtils.getChallengeListApiForVieo(context, "12_34"));
    }

    @Test
    public void getBitmapScalesDownByPowersOfTwo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(40, BitmapFactory.decodeFile(file.getPath()).getHeight());
        Bitmap quarter = Utils.getBitmap(file, 10, 20);
        assertEquals(25, quarter.getWidth());
        assertEquals(10, quarter.getHeight());
        assertEquals(100, Utils.getBitmap(file, 0, 0).getWidth());
    }
}
