package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.TimeUnit;

import app.http.NetworkClient;

/**
 * A subsystem that sends reports to its url. tryReport asks wantToSend for a payload (null: not
 * now) and hands it to doSend on the executor; without a network it waits for the next wake-up.
 */
public abstract class ReportingSubsystem extends DiscoverableSubsystem {
    public static final long RETRY_WITHOUT_NETWORK_MILLIS = TimeUnit.MINUTES.toMillis(15);
    public final String url;
    /** The app's HTTP client; filled when the subsystem registers (NetworkClient.getInstance). */
    public NetworkClient netConnection;

    public ReportingSubsystem(Context context, String name, String url) {
        super(context, name);
        this.url = url;
    }

    /** What to send now, or null when there is nothing to send. */
    public abstract Object wantToSend();

    /** Sends payload; true when it was delivered. */
    public abstract boolean doSend(Object payload) throws Exception;

    public boolean checkNetConnection() {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    public void tryReport() {
        if (!checkNetConnection()) {
            i("no network, report later");
            scheduleUpdateWhenNetworkNotAvailable();
            return;
        }
        execute(new Runnable() {
            @Override
            public void run() {
                final Object payload = wantToSend();
                if (payload == null) {
                    return;
                }
                try {
                    i("report sent: " + doSend(payload));
                } catch (Exception ex) {
                    e("report failed: " + ex);
                }
            }
        });
    }

    public void scheduleUpdateWhenNetworkNotAvailable() {
        scheduleWakeupOnce(RETRY_WITHOUT_NETWORK_MILLIS, null);
    }

    /** A wake-up (a scheduled job naming this subsystem) tries to report. */
    @Override
    public void handleIntent(Intent intent) {
        tryReport();
    }
}
