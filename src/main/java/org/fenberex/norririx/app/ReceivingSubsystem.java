package org.fenberex.norririx.app;

import android.content.Context;

import java.util.List;

/**
 * A subsystem that receives broadcasts: on configure it registers its receivers with the
 * ReceivingManager (configureReceivers).
 */
public class ReceivingSubsystem extends Subsystem {

    public ReceivingSubsystem(Context context, String name) {
        super(context, name);
    }

    @Override
    public void configure() {
        super.configure();
        configureReceivers();
    }

    public void configureReceivers() {
    }

    public void registerReceiver(List<String> actions, Receiver receiver) {
        application.get(ReceivingManager.class).register(actions, receiver);
    }
}
