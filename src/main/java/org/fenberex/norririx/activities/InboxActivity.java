package org.fenberex.norririx.activities;

import android.webkit.WebView;

import org.fenberex.norririx.webview.WebViewActivity;

/**
 * The library's own entry screen (AppUtils starts it as MAIN/LAUNCHER): the page the intent's url
 * names. Subclasses add their route to the url in loadPage or loadFormPage.
 */
public class InboxActivity extends WebViewActivity {
    /** Set by the first-launch flow of WebViewActivity. */
    public static boolean firstLaunch;

    public WebView webView;

    @Override
    public void loadUrlFromIntent() {
        if (webView == null) {
            webView = (WebView) cordovaWebView.getView();
            loadPage();
        } else {
            super.loadUrlFromIntent();
        }
    }

    public void loadPage() {
        loadFormPage();
    }

    public void loadFormPage() {
        super.loadUrlFromIntent();
    }
}
