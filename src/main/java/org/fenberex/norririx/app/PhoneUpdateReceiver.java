package org.fenberex.norririx.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.fenberex.norririx.util.IntercommunicationHelper;

/**
 * Receives what the other apps running the library share with this one (phone updates, call
 * events, pings) and hands it to IntercommunicationHelper.
 */
public class PhoneUpdateReceiver extends BroadcastReceiver {
    public static final String ACTION = "org.fenberex.norririx.ICOM";

    @Override
    public void onReceive(Context context, Intent intent) {
        IntercommunicationHelper.processIntent(context, intent);
    }
}
