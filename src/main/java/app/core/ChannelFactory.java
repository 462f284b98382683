/*
 * Builds a NotificationChannel from an id, a name and an importance. Callers must check for API 26
 * or later first, as AppBootstrap does.
 */
package app.core;

import android.app.NotificationChannel;

public final class ChannelFactory {
    public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
