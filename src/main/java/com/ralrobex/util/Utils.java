/*
 * Stateless static helpers for the screens. The connectivity check gates each download and goes
 * with the no-network alert when it fails, as WallFragment and WebViewFragment use them. The rest
 * read display metrics and the API level, and decode a picture file at a reduced size so large
 * photos are not loaded whole.
 */
package com.ralrobex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.sollelor.R;

import java.io.File;

public class Utils {

	public static ProgressDialog getProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		// The user cannot dismiss it with back; the caller has to dismiss it.
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	public static boolean isInternetOn(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so that case counts
		// as offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	public static void showNoNetworkAlertDialog(Activity activity) {
		// A null listener on the OK button still dismisses the dialog.
		new AlertDialog.Builder(activity).setMessage(R.string.no_network_connection)
				.setPositiveButton(R.string.ok, null).show();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static boolean isJellyBeanAndAbove() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * Decodes the file scaled down by a power of two while both sides stay at least the requested
	 * size; a size of 0 leaves that side unlimited.
	 */
	public static Bitmap getBitmap(File file, int reqHeight, int reqWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, this first decode only fills outWidth and outHeight and
		// returns no bitmap.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sampleSize = 1;
		// The loop doubles while the next halving keeps both sides at or above the request. For
		// example, a 4000x3000 file asked for at 1000x1000 passes at 2 (2000x1500) and stops at 4
		// because 3000/4=750, so it decodes at 2000x1500.
		while (reqHeight > 0 && reqWidth > 0 && options.outHeight / (sampleSize * 2) >= reqHeight
				&& options.outWidth / (sampleSize * 2) >= reqWidth) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}
}
