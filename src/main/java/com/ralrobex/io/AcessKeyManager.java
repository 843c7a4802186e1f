/*
 * Fetches an access key by posting a fixed name and password to the login endpoint through Volley,
 * then hands the key to the caller's listener. One shared instance, created lazily by getInstance,
 * keeps the last parsed response in currentAcessDto. cleanUp drops that instance, so the next
 * getInstance call builds a new one with no stored response.
 */
package com.ralrobex.io;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.ralrobex.dtos.AccessKeyDto;
import com.ralrobex.ui.BaseManger;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class AcessKeyManager extends BaseManger {
	protected static final String TAG = AcessKeyManager.class.getSimpleName();
	public static String BASE_URL = "http://backend.example";
	private static String ACESS_KEY_END_POINT = "/login";

	private static String NAME = "name";
	private static String PASSWORD = "password";
	private static String mName = "YOUR_API_USER";
	private static String mPassword = "YOUR_API_PASSWORD";
	private static AcessKeyManager sAcessKeyManager;
	public AccessKeyDto currentAcessDto;

	private AcessKeyManager() {

	}

	public static synchronized AcessKeyManager getInstance() {
		if (sAcessKeyManager == null) {
			sAcessKeyManager = new AcessKeyManager();
		}
		return sAcessKeyManager;
	}

	public void downloadAccessKey(Context context,
			ChallengeManger.DownloadAcessKeyListener accessKeyListener) {
		Gson gson = new Gson();
		// The same map is serialised to JSON for the request body and is also passed to the
		// request as params.
		Map<String, String> params = new HashMap<String, String>();
		params.put(NAME, mName);
		params.put(PASSWORD, mPassword);
		GsonRequest<AccessKeyDto> gsonRequest = new GsonRequest<AccessKeyDto>(
				Request.Method.POST,
				AccessKeyDto.class,
				BASE_URL + ACESS_KEY_END_POINT,
				gson.toJson(params),
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// Without a key the caller's own request is refused and reports the failure.
						accessKeyListener.onAcesskeyDownload(null);
					}
				}, params, new Response.Listener<AccessKeyDto>() {

					@Override
					public void onResponse(AccessKeyDto response) {
						// The listener runs before currentAcessDto is assigned, so reading that
						// field inside the callback still gives the previous response, or null on
						// an instance's first fetch.
						accessKeyListener.onAcesskeyDownload(response.accessKey);
						Log.d(TAG, "Access key received");
						currentAcessDto = response;
					}
				}, null);
		VolleyHelper.getInstance(context).getRequestQueue()
				.add(gsonRequest);
	}

	@Override
	public void cleanUp() {
		sAcessKeyManager = null;
	}
}
