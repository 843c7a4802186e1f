package com.ralrobex.io;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Holds the one ImageLoader that NetworkImageViews share: images come through VolleyHelper's image
 * queue and stay in a memory cache.
 */
public class ImageManager {

	/**
	 * Bitmaps kept in memory, counted in kilobytes: 4 MB.
	 */
	private static final int CACHE_SIZE_KB = 4 * 1024;
	private static ImageManager sImageManager;
	private ImageLoader mImageLoader;

	private ImageManager() {
	}

	public static synchronized ImageManager getInstance(Context context) {
		if (sImageManager == null) {
			sImageManager = new ImageManager();
		}
		return sImageManager;
	}

	/**
	 * Builds the loader once; later calls keep it.
	 */
	public void initialize(Context context) {
		if (mImageLoader == null) {
			mImageLoader = new ImageLoader(VolleyHelper.getInstance(context).getImageRequestQueue(),
					new BitmapCache());
		}
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	private static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		BitmapCache() {
			super(CACHE_SIZE_KB);
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getByteCount() / 1024;
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
