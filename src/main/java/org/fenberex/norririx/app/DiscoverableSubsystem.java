package org.fenberex.norririx.app;

import android.content.Context;
import android.os.Bundle;

/**
 * A subsystem that DiscoveryManager tells about the app's package being replaced and about the
 * other packages running the library, and that may add its capabilities to the introduction the
 * app sends them.
 */
public class DiscoverableSubsystem extends Subsystem {

    public DiscoverableSubsystem(Context context, String name) {
        super(context, name);
    }

    public void fillCapabilities(Bundle bundle) {
    }

    public void onReceivedOtherData(Bundle data) {
    }

    public void onPackageReplaced() {
        i("onPackageReplaced");
    }
}
