/*
 * Volley asks this request for its headers, body and content type when sending, then calls
 * parseNetworkResponse on a worker thread to turn the raw bytes into an instance of the given
 * class. A success reaches the listener through deliverResponse, while a decoding or JSON error
 * becomes a ParseError for the error listener.
 */
package com.ralrobex.io;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * A Volley request whose answer is parsed by Gson into the given class. A POST sends its JSON body
 * (the params are not sent), and an access key travels in the "accessKey" header.
 */
public class GsonRequest<T> extends Request<T> {

	private static final String ACCESS_KEY_HEADER = "accessKey";
	private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";
	private final Gson mGson = new Gson();
	private final Class<T> mClass;
	private final String mJsonBody;
	private final Response.Listener<T> mListener;
	private final String mAccessKey;

	public GsonRequest(int method, Class<T> clazz, String url, String jsonBody,
			Response.ErrorListener errorListener, Map<String, String> params,
			Response.Listener<T> listener, String accessKey) {
		super(method, url, errorListener);
		mClass = clazz;
		mJsonBody = jsonBody;
		mListener = listener;
		mAccessKey = accessKey;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Copied because the base map can be unmodifiable; the access key is then added to the
		// copy.
		Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
		if (mAccessKey != null) {
			headers.put(ACCESS_KEY_HEADER, mAccessKey);
		}
		return headers;
	}

	@Override
	public String getBodyContentType() {
		return JSON_CONTENT_TYPE;
	}

	@Override
	public byte[] getBody() {
		try {
			// Encoded as UTF-8 to match the charset named in getBodyContentType.
			return mJsonBody.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			// Decoded with the charset taken from the response's Content-Type header.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			return Response.success(mGson.fromJson(json, mClass), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// A ParseError goes to the error listener instead of the success listener.
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(T response) {
		// Runs only for a parsed success; errors never reach this method.
		mListener.onResponse(response);
	}
}
