package org.fenberex.norririx.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.util.StreamUtils;

import call.intercept.CallController;

/**
 * Exchanges introduction bundles with other packages over the DISCOVERY broadcast, and forwards
 * package events to every DiscoverableSubsystem.
 */
public class DiscoveryManager extends ReceivingSubsystem implements Receiver {
    public PackageManager packageManager = null;
    public PackageInfo packageInfo = null;
    public final String packageName;
    public int autoVersion;

    private void configurePackageInfo() {
        // Runs on the executor 1 ms later. Until then packageInfo is null and autoVersion is 0, so
        // the getters fall back to "unknown" and 0.
        executeDelayed(new Runnable() {
            public void run() {
                PackageInfo packageInfo2 = null;
                try {
                    // An unknown package name leaves packageInfo null.
                    packageInfo2 = packageManager.getPackageInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException ignored) {
                }

                packageInfo = packageInfo2;

                try {
                    InputStream is = application.getAssets().
                            open("native/config.json");

                    String content = StreamUtils.getStreamContents(is);

                    try {
                        JSONObject jo = new JSONObject(content);
                        // optInt gives 0 when the key is missing. A missing asset or bad JSON also
                        // leaves autoVersion at 0.
                        autoVersion = jo.optInt("auto-version");
                    } catch (JSONException ignored) {
                    }

                    is.close();
                } catch (IOException ignored) {
                }
            }
        }, 1L, TimeUnit.MILLISECONDS);
    }

    public DiscoveryManager(Context application) {
        super(application, DiscoveryManager.class.getName());

        packageManager = application.getPackageManager();

        // Reads from this.application, which the superclass constructor set, not from the
        // parameter.
        packageName = this.application.getPackageName();

        configurePackageInfo();
    }

    @Override
    public void configure() {
        super.configure();
    }

    @Override
    public void configureReceivers() {
        super.configureReceivers();
        registerReceiver(Arrays.asList(
                "org.fenberex.norririx.DISCOVERY",
                Intent.ACTION_MY_PACKAGE_REPLACED,
                Intent.ACTION_PACKAGE_REMOVED,
                "org.fenberex.norririx.VERSION_RE_INIT"
        ), this);

        broadcastIntroduction();
    }

    /**
     * Holds "package" and "auto-version", then each DiscoverableSubsystem's capabilities. A later
     * subsystem overwrites any key an earlier one put.
     */
    public Bundle createIntroductionBundle() {
        Bundle b = new Bundle();
        b.putString("package", packageName);
        b.putInt("auto-version", autoVersion);

        for (Subsystem s : application.subsystems) {
            if (s instanceof DiscoverableSubsystem) {
                ((DiscoverableSubsystem) s).fillCapabilities(b);
            }
        }

        return b;
    }

    public String getVersionName() {
        return packageInfo != null ? packageInfo.versionName : "unknown";
    }

    public int getVersionCode() {
        return packageInfo != null ? packageInfo.versionCode : 0;
    }

    public int getTargetSdkVersion() {
        int targetSdkVersion = 0;

        try {
            // Any exception while reading applicationInfo yields 0.
            if (packageInfo != null)
                targetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
        } catch (Exception ignored) {
        }

        return targetSdkVersion;
    }


    public final void broadcastIntroduction() {
        if (preferences.getInt("last-introduction", 0) < autoVersion) {
            Intent intent = new Intent("org.fenberex.norririx.DISCOVERY");
            intent.putExtra("package", createIntroductionBundle());

            application.sendOrderedBroadcast(intent,
                    null,
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Each key of the ordered result extras is a replying package's name,
                            // mapped to its introduction bundle. Passing false means no bundle is
                            // created when nobody replied.
                            Bundle b = getResultExtras(false);
                            if (b != null) {
                                for (String key : b.keySet()) {
                                    Bundle bb = b.getBundle(key);
                                    onReceivedOtherData(bb);
                                }
                            }

                            // Records the version that was introduced, after all replies have been
                            // read.
                            preferences.putInt("last-introduction", autoVersion);
                        }
                    },
                    null,
                    0,
                    null, null);
        }

    }

    public boolean isVersionLatest() {
        application.d("@DiscoveryManager isVersionLatest");
        return true;
    }

    @Override
    public void onReceive(ReceivingManager manager, AppReceiver receiver, Intent intent, CallController controller) {
        String action = intent.getAction();

        if ("org.fenberex.norririx.DISCOVERY".equals(action)) {
            Bundle bundleFromIntent = intent.getBundleExtra("package");
            String pname = bundleFromIntent.getString("package");
            // Ignores this package's own broadcast. The reply goes into the ordered result extras
            // under this package's name, and getResultExtras(true) creates that bundle if none
            // exists yet.
            if (!packageName.equals(pname)) {
                onReceivedOtherData(bundleFromIntent);

                Bundle result = receiver.getResultExtras(true);
                result.putBundle(packageName, createIntroductionBundle());
            }
        } else if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(action)) {
            for (Subsystem s : application.subsystems) {
                if (s instanceof DiscoverableSubsystem) {
                    ((DiscoverableSubsystem) s).onPackageReplaced();
                }
            }

        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
            // EXTRA_REPLACING true means an update rather than a removal, so nothing is done.
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                application.debugBroadcast("PACKAGE_REMOVED_TEST_HANDLED");
                // The data of this broadcast is a package: URI, and its scheme-specific part is
                // the package name.
                String packageNameRemoved = intent.getData().getSchemeSpecificPart();
                application.d("@DiscoveryManager packageNameRemoved: " + packageNameRemoved);
            }

        } else if ("org.fenberex.norririx.VERSION_RE_INIT".equals(action)) {
            application.d("@DiscoveryManager ORG_MBTE_NORRIRIX_VERSION_RE_INIT");
            application.debugBroadcast("ORG_MBTE_NORRIRIX_VERSION_RE_INIT_TEST_HANDLED");
            // Re-initialisation only reruns configure.
            configure();
        }
    }

    public void onReceivedOtherData(Bundle data) {
        i("Other: " + data.getString("package") + ":" + data.getInt("auto-version"));
        for (Subsystem s : application.subsystems) {
            if (s instanceof DiscoverableSubsystem) {
                ((DiscoverableSubsystem) s).onReceivedOtherData(data);
            }
        }
    }
}
