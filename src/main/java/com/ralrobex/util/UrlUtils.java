/*
 * Builds server API URLs by putting AcessKeyManager.BASE_URL in front of a path template from the
 * string resources. A URL-encoded id is then filled into the template with MessageFormat.
 */
package com.ralrobex.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.io.AcessKeyManager;
import com.sollelor.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;

public class UrlUtils {

    public static String appendBaseUrl(Context ctx, String url) {
        return AcessKeyManager.BASE_URL + url;
    }

    public static String getChallengeListApi(Context context, String postId) {

    	postId = encode(postId);
        return MessageFormat.format(appendBaseUrl(context , context.getString(R.string.challenge_list_api)),postId);

    }
    
    /**
     * A null context gives an empty string instead of a URL.
     */
    public static String getCompletedChallengeCountApi(Context context, String fbId) {
    	
        return context != null 
        		? MessageFormat.format(appendBaseUrl(context, context.getString(R.string.completed_challenge_count_api)),encode(fbId)) : "";
        
    }

	public static String getChallengeListApiForVieo(Context context,
			String videoId) {
		// Takes the part after the first underscore: "12_34_56" gives "34". An id without an
		// underscore throws ArrayIndexOutOfBoundsException.
		String postIdFromVideo = videoId.split("_")[1];
		String postId = encode(postIdFromVideo);
        
		return MessageFormat.format(appendBaseUrl(context , context.getString(R.string.challenge_list_api_on_video)),postId);
		
	}
	 /**
	  * Encodes as UTF-8 form data, then turns each "+" into "%20", so "a b" becomes "a%20b". A
	  * literal plus was already encoded as "%2B" and is left alone. Null or empty input gives "".
	  */
	 public static String encode(String data) {

	        String encodedData = null;

	        try {

	            if (!TextUtils.isEmpty(data)) {

	                encodedData = URLEncoder.encode(data, "UTF-8").replaceAll("\\+", "%20");

	            } else {

	                encodedData = "";

	            }

	        } catch (UnsupportedEncodingException uee) {

	        }

	        return encodedData;

	    }

}
