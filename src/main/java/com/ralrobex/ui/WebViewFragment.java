package com.ralrobex.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrobex.util.Utils;
import com.sollelor.R;

/**
 * Shows the page named by the "url" argument; with no url the page stays empty.
 */
public class WebViewFragment extends BaseFragment {

	private WebView mWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.web_view_fragment, container, false);
		mWebView = (WebView) view.findViewById(R.id.web_view);
		// Links open inside this view rather than in a browser.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.getSettings().setJavaScriptEnabled(true);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String url = getArguments() != null ? getArguments().getString(URL) : null;
		if (url == null) {
			return;
		}
		if (!Utils.isInternetOn(getActivity())) {
			Utils.showNoNetworkAlertDialog(getActivity());
			return;
		}
		mWebView.loadUrl(url);
	}
}
