/*
 * Shows a fixed web page in a retained WebView fragment, loading it only when the device reports
 * network access.
 */
package com.ralrobex.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewFragment;

import com.ralrobex.util.Utils;

public class AboutUsWebView extends WebViewFragment {

    private String mURL;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Retained so the fragment instance and its URL field survive configuration changes.
        setRetainInstance(true);
        mURL = "https://www.google.co.in/?gfe_rd=cr&ei=FLciVN7DEOXV8gfi84HACA";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        if (!Utils.isInternetOn(getActivity())) {
            Utils.showNoNetworkAlertDialog(getActivity());
            return;
        }

        WebView wv = getWebView();

        // An original URL means the WebView has already loaded a page, so nothing is loaded again.
        if (wv == null || wv.getOriginalUrl() != null) {
            return;
        }
        wv.getSettings().setJavaScriptEnabled(true);

        wv.loadUrl(mURL);

    }
}
