/*
 * Base for managers that own network work: cancelRequest drops Volley requests carrying a tag, and
 * each subclass supplies cleanUp.
 */
package com.ralrobex.ui;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.ralrobex.io.VolleyHelper;

public abstract class BaseManger {

	public void cancelRequest(String tag, Context ctx) {
		// A null or empty tag cancels nothing.
		if (!TextUtils.isEmpty(tag)) {
			RequestQueue requestQueue = VolleyHelper.getInstance(ctx).getRequestQueue();
			requestQueue.cancelAll(tag);
		}
	}
	
	public abstract void cleanUp();
	
	public interface DownloadFailListener {

		public void onDownloadFail();
	}
	
	public interface ShareListener{
		public void onShare(String shareText);
	}
}
