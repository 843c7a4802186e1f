/*
 * Checks that the settings screen shows the about page first and that its two buttons switch the
 * embedded web page back and forth. Each switch is judged by the URL the WebView last loaded. Each
 * page is shown twice, so returning to a page is covered as well as the first visit.
 */
package com.ralrobex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.ralrobex.ui.HomeActivity;
import com.ralrobex.ui.SettingsFragment;
import com.ralrobex.ui.WebViewFragment;
import com.sollelor.R;
import org.junit.Test;

public class SettingsTest extends AppTestBase {

    private static final String ABOUT = "https://about.example/photo";
    private static final String TERMS = "https://www.google.co.in/?gfe_rd=cr&ei=FLciVN7DEOXV8gfi84HACA";

    /**
     * Reads the page inside the settings' container; it is null when that child is not a
     * WebViewFragment or its view is not yet created, so callers can poll it.
     */
    private static String shown(SettingsFragment settings) {
        Fragment page = settings.getChildFragmentManager().findFragmentById(R.id.container);
        return page instanceof WebViewFragment && page.getView() != null
                ? shadowOf((WebView) page.getView().findViewById(R.id.web_view)).getLastLoadedUrl() : null;
    }

    private static void assertShows(SettingsFragment settings, String url) {
        // Polling first lets the page swap and the load finish before the assertion reads the URL.
        waitFor(() -> url.equals(shown(settings)));
        assertEquals(url, shown(settings));
    }

    @Test
    public void aboutUsAndTermsShowTheirPages() {
        HomeActivity home = openHome(PERSON);
        SettingsFragment settings = HomeDrawerTest.tap(home, R.id.settings_layout, SettingsFragment.class);
        assertShows(settings, ABOUT);
        settings.getView().findViewById(R.id.terms_and_condition_btn).performClick();
        assertShows(settings, TERMS);
        settings.getView().findViewById(R.id.about_us_selector).performClick();
        assertShows(settings, ABOUT);
        settings.getView().findViewById(R.id.terms_and_condition_btn).performClick();
        assertShows(settings, TERMS);
    }
}
