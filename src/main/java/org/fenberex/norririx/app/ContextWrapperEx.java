package org.fenberex.norririx.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

/**
 * A ContextWrapper with typed getters for the system services the library uses, as statics for
 * any Context and as members of this one.
 */
public class ContextWrapperEx extends ContextWrapper {

    public ContextWrapperEx(Context base) {
        super(base);
    }

    public static PowerManager getPowerManager(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public PowerManager getPowerManager() {
        return getPowerManager(this);
    }

    public AudioManager getAudioManager() {
        return getAudioManager(this);
    }

    public TelephonyManager getTelephonyManager() {
        return getTelephonyManager(this);
    }

    public NotificationManager getNotificationManager() {
        return getNotificationManager(this);
    }
}
