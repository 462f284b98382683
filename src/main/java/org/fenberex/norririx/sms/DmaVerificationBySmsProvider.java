package org.fenberex.norririx.sms;

import android.content.Context;

import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * The user's own phone number as verified (by SMS, or set by the host app), kept in the library's
 * preferences.
 */
public final class DmaVerificationBySmsProvider {
    private static final String VERIFIED_NUMBER = "DMA_VERIFIED_PHONE_NUMBER";

    private DmaVerificationBySmsProvider() {
    }

    /** The stored number, or "" when none was set. */
    public static String getVerifiedNumber(Context context) {
        return new PreferencesHolder(context).getString(VERIFIED_NUMBER, "");
    }

    /** Throws IllegalArgumentException for anything but digits with an optional leading "+". */
    public static void setVerifiedNumber(Context context, String number) {
        if (number == null || !number.matches("\\+?[0-9]{5,15}")) {
            throw new IllegalArgumentException("Not a phone number: " + number);
        }
        new PreferencesHolder(context).putString(VERIFIED_NUMBER, number);
    }
}
