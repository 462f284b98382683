package org.fenberex.norririx.activities;

import android.webkit.WebView;

import org.fenberex.norririx.webview.WebViewActivity;

/**
 * A page opened from a notification, a link or a profile: the web view screen whose first load
 * goes through onWebViewCreated, so the profile and chat screens can decide what to load.
 */
public class NotificationActivity extends WebViewActivity {
    public WebView webView;

    /** The first call (the end of onCreate) hands over to onWebViewCreated; later calls load. */
    @Override
    public void loadUrlFromIntent() {
        if (webView == null) {
            webView = (WebView) cordovaWebView.getView();
            onWebViewCreated();
        } else {
            super.loadUrlFromIntent();
        }
    }

    /** Loads the intent's url, once the web view and its bridge are set up. */
    public void onWebViewCreated() {
        super.loadUrlFromIntent();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cordovaWebView != null) {
            onPageResumed();
        }
    }

    public void onPageResumed() {
    }

    /**
     * A delayed profile is known only after its update: its modal height and position
     * (VIEW_HEIGHT_/MODAL_MODE_POSITION_ preferences) are read and applied again then.
     */
    public void handleDelayedProfile() {
        runOnUiThread(() -> {
            if (cordovaWebView != null) {
                applyModalLayout(readModalSettings());
            }
        });
    }
}
