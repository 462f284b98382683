package org.fenberex.norririx.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.fenberex.norririx.app.BaseApplication;

/**
 * The web view client of WebViewActivity's Cordova engine: builds the engine from the activity's
 * Cordova preferences and sets itself on the engine's web view. The page reports through UiPlugin
 * "deviceReady" when its scripts are up (onDeviceReady).
 */
public class PlatformWebViewClient extends SystemWebViewClient {
    public static volatile boolean deviceReady;

    public final WebViewActivity activity;
    public final SystemWebViewEngine engine;

    public PlatformWebViewClient(WebViewActivity activity, CordovaPreferences preferences) {
        this(activity, new SystemWebViewEngine(activity, preferences));
    }

    private PlatformWebViewClient(WebViewActivity activity, SystemWebViewEngine engine) {
        super(engine);
        this.activity = activity;
        this.engine = engine;
        ((SystemWebView) engine.getView()).setWebViewClient(this);
    }

    public SystemWebViewEngine getEngine() {
        return engine;
    }

    public static void onDeviceReady() {
        deviceReady = true;
        BaseApplication.i("deviceReady");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        deviceReady = false;
        super.onPageStarted(view, url, favicon);
    }
}
