/*
 * Abstract base for REST clients that supplies the request details shared by all of them: stored
 * send-file credentials, TLS setup, a version string, and a user agent. The user agent is built
 * from the discovery manager's version data, the app configuration's prefix, device build fields,
 * and device identifiers. Its error logging also records each message as an analytics event.
 */
package org.fenberex.norririx.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Pair;

import java.net.URI;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import http.SslConfig;

import device.DeviceIdentifiers;

import org.fenberex.norririx.api.IConfiguration;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.DiscoverableSubsystem;
import org.fenberex.norririx.app.DiscoveryManager;
import org.fenberex.norririx.app.GAManager;

public abstract class NetClient extends DiscoverableSubsystem {
    public DiscoveryManager discoveryManager;
    public URI uri;

    public NetClient(Context context, String qualifier) {
        super(context, qualifier);
        // The client is no registered subsystem, so its managers (discoveryManager, which the
        // user agent reads while the client is built) are filled here.
        application.inject(this);
    }

    public Pair<String, String> getCredentials() {
        // Both values come from the default shared preferences and are empty strings when never
        // stored.
        SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(application);
        String ac = sharedPreference.getString("dma_user_for_send_file", "");
        String pwd = sharedPreference.getString("dma_pwd_to_send_file", "");
        return new Pair<String, String>(ac, pwd);
    }

    public URI getUri() {
        return uri;
    }

    /** The app's version as the user agent gives it, name:code. */
    public String getClientVersion() {
        return discoveryManager.getVersionName() + ":" + discoveryManager.getVersionCode();
    }

    public Pair<SSLSocketFactory, TrustManager[]> getSslConfig() {
        return SslConfig.createSocketFactory(application);
    }

    @Override
    public void e(String message, Throwable t) {
        // Each error is logged as usual and also sent to analytics under the rest_client_error
        // event.
        super.e(message, t);
        GAManager.trackEvent(application, "rest_client_error", message);
    }

    @Override
    public void e(String message) {
        super.e(message);
        GAManager.trackEvent(application, "rest_client_error", message);
    }

    public String getUserAgent() {
        IConfiguration config = application.getConfiguration();
        // Without a configuration the prefix is empty; otherwise it ends with a dot. For a prefix
        // P, version name N and code C, the string starts "P.DMA/N:C (Linux; U; Android ".
        String prefix = config != null ? config.getUserAgentStringPrefix(application) + "." : "";
        String userAgent = prefix + "DMA"+
                "/" + discoveryManager.getVersionName() + ":" + discoveryManager.getVersionCode() + " (Linux; U; Android "+ Build.VERSION.RELEASE
                + "; " + Build.MODEL + " Build/" + Build.ID + ") "+ DeviceIdentifiers.getDeviceString(application)+"; dmaPackage " + BaseApplication.getPackageForNetwork(application);
        // Each build of the string is logged, so callers that call this per request log it each
        // time.
        i("UserAgent="+userAgent);
        return userAgent;
    }
}
