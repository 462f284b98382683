package org.fenberex.norririx.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.norririx.bus.dmaforbusiness.activities.AboutActivity;

import org.fenberex.norririx.activities.ViewProfileActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.shell.SharedProps;

/** The web view host loads only the pages its pattern allows; the screens built on it. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    static final String PAGE = "https://m.portalapp.example/assets/lucy/standard.html";

    static String lastUrl(WebViewActivity a) {
        ShadowLooper.idleMainLooper();
        return shadowOf((WebView) a.cordovaWebView.getView()).getLastLoadedUrl();
    }

    static <T extends WebViewActivity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    @Test
    public void allowedPageLoadsWithBridge() {
        WebViewActivity a = start(WebViewActivity.class, new Intent().putExtra("url", PAGE + "?profile=A"));
        String url = lastUrl(a);
        assertTrue(url, url.matches(PAGE.replace(".html", "(-modern)?\\.html") + "\\?profile=A"));
        Object bridge = shadowOf((WebView) a.cordovaWebView.getView()).getJavascriptInterface("__LucyConnector__");
        assertTrue(((SharedProps) bridge).getSharedProps().contains("\"lang\""));
    }

    @Test
    public void pageOutsideAllowedHostsIsNotLoaded() {
        WebViewActivity a = start(WebViewActivity.class, new Intent().putExtra("url", "https://portalapp.example.evil.example/x"));
        assertNotEquals("https://portalapp.example.evil.example/x", lastUrl(a));
    }

    @Test
    public void aboutLoadsAboutRouteWithCallParamsAsQuery() {
        AboutActivity a = start(AboutActivity.class, new Intent().putExtra("url", "https://m.portalapp.example/")
                .putExtra("callId", "c1").putExtra("callServiceName", "s"));
        assertEquals("https://m.portalapp.example/?callId=c1&callServiceName=s#/page/about", lastUrl(a));
    }

    @Test
    public void profileViewLinkOfAllowListedHostOpensInWebView() {
        ViewProfileActivity a = start(ViewProfileActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://legacy.example/menu")));
        assertEquals("https://legacy.example/menu", lastUrl(a));
    }
}
