package http;

import android.content.Context;
import android.util.Pair;

import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS set-up for the app's OkHttp client: a TLS socket factory over the platform's trusted
 * certificates. Plain-http requests never use it. Returns null when the platform offers no TLS.
 */
public class SslConfig {
    public static Pair<SSLSocketFactory, TrustManager[]> createSocketFactory(Context context) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);
            return new Pair<>(sslContext.getSocketFactory(), trustManagers);
        } catch (Exception e) {
            return null;
        }
    }
}
