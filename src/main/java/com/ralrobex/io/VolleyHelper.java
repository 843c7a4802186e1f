/*
 * Keeps one process-wide Volley RequestQueue that pairs a 15 MB disk cache with a
 * HttpURLConnection-based network stack. getInstance builds and starts the queue on its first
 * call, and every later caller gets that same queue. getDiskCacheDir picks where the cache lives:
 * the app's external files directory when external storage is usable and that directory exists,
 * otherwise the internal cache directory. The instance methods start, stop or cancel work on that
 * single queue.
 */
package com.ralrobex.io;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class VolleyHelper {
    private static final String CACHE_DIR = "feeds_and_images";
    /**
     * A 15 MB disk cache.
     */
    private static final int CACHE_SIZE = 15 * 1024 * 1024;
    private static final String TAG = VolleyHelper.class.getSimpleName();
    /**
     * Set once, under the class lock in getInstance, and never cleared afterwards.
     */
    private static VolleyHelper sVolleyHelper;
    private RequestQueue mRequestQueue;

    private VolleyHelper() {
    }

    /**
     * Synchronized so that two concurrent first calls cannot build two queues; the Context is read
     * only on the first call, to locate the cache directory.
     */
    public static synchronized VolleyHelper getInstance(final Context context)
    {

        if (sVolleyHelper == null)
        {
            sVolleyHelper = new VolleyHelper();
            Network network = new BasicNetwork(new HurlStack());
            Cache cache = new DiskBasedCache(getDiskCacheDir(context, CACHE_DIR), CACHE_SIZE);
            sVolleyHelper.mRequestQueue = new RequestQueue(cache, network);
            sVolleyHelper.mRequestQueue.start();
        }
        return sVolleyHelper;
    }

    public static File getDiskCacheDir(Context context, String uniqueName)
    {
        String cachePath;
        // External storage is tried when it is mounted, or when it is built in and not removable;
        // a removed removable card goes straight to internal storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable())
        {
            // The helper returns the external files directory, and a null result sends the cache
            // to internal storage.
            if (getExternalCacheDir(context) == null)
            {
                cachePath = context.getCacheDir().getPath();
            }
            else
            {
                cachePath = getExternalCacheDir(context).getAbsolutePath();
            }
        }
        else
        {
            cachePath = context.getCacheDir().getPath();
        }
        // Example: on the internal path with uniqueName feeds_and_images the result is the cache
        // directory plus /feeds_and_images.
        return new File(cachePath + File.separator + uniqueName);
    }

    private static File getExternalCacheDir(Context context) {

        File file = context.getExternalFilesDir(null);


        if (file == null)
        {
            Log.v(TAG, "context.getExternalFilesDir(null) is null");
        }

        return file;
    }

    public RequestQueue getRequestQueue() {

        return this.mRequestQueue;
    }



    /**
     * Returns the very same queue as getRequestQueue, so image requests share its cache and
     * dispatchers.
     */
    public RequestQueue getImageRequestQueue() {

        return this.mRequestQueue;
    }

    public void startProcessingQueue() {
        this.mRequestQueue.start();
    }

    public void cancelAllPendingDownloadRequests() {
        if (mRequestQueue != null) {
            Log.d("MSG", "cancelAllPendingDownloadRequests called");
            // The filter accepts every request, so all requests in the queue are cancelled
            // whatever their tag.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }

    }

    /**
     * After stop no request is dispatched until startProcessingQueue starts the same queue again.
     */
    public void stopProcessingQueue() {
        this.mRequestQueue.stop();
    }
}
