package org.fenberex.norririx.app;

import android.content.Context;
import android.content.Intent;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import call.intercept.CallController;

/**
 * Hands each broadcast AppReceiver gets to the receivers registered for its action, in the order
 * they registered; one nobody registered for is marked unhandled.
 */
public class ReceivingManager extends Subsystem {
    private final Map<String, List<Receiver>> receivers = new ConcurrentHashMap<>();

    public ReceivingManager(Context context) {
        super(context, "ReceivingManager");
    }

    public void register(Collection<String> actions, Receiver receiver) {
        for (String action : actions) {
            List<Receiver> list = receivers.get(action);
            if (list == null) {
                receivers.putIfAbsent(action, new CopyOnWriteArrayList<Receiver>());
                list = receivers.get(action);
            }
            if (!list.contains(receiver)) list.add(receiver);
        }
    }

    public void dispatchReceive(AppReceiver appReceiver, Intent intent, CallController controller) {
        List<Receiver> list = intent.getAction() == null ? null : receivers.get(intent.getAction());
        if (list == null || list.isEmpty()) {
            i("no receiver for " + intent.getAction());
            controller.setHandled(Boolean.FALSE);
            return;
        }
        for (Receiver r : list) {
            r.onReceive(this, appReceiver, intent, controller);
        }
    }
}
