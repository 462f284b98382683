package org.fenberex.norririx.util;

import android.content.Context;

import org.fenberex.norririx.util.preferences.PreferencesHolder;

/** The user's consent (prominent disclosure) to send private information such as the phone number. */
public final class RequestSendPrivateInfoHelper {
    private static final String SEND_PRIVATE_INFO_APPROVED = "SEND_PRIVATE_INFO_APPROVED";

    private RequestSendPrivateInfoHelper() {
    }

    public static boolean isSendPrivateInfoApproved(Context context) {
        return new PreferencesHolder(context).getBoolean(SEND_PRIVATE_INFO_APPROVED, false);
    }

    public static void setSendPrivateInfoValue(Context context, boolean approved) {
        new PreferencesHolder(context).putBoolean(SEND_PRIVATE_INFO_APPROVED, approved);
    }
}
