package org.fenberex.norririx.app;

import android.content.Intent;

import call.intercept.CallController;

/**
 * Handles the broadcasts of the actions it registered with the ReceivingManager.
 */
public interface Receiver {
    void onReceive(ReceivingManager manager, AppReceiver receiver, Intent intent, CallController controller);
}
