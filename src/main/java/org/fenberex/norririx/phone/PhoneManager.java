package org.fenberex.norririx.phone;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import java.util.Set;

import org.fenberex.norririx.app.Subsystem;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/** The phone side of the library: notification-listener access and the numbers pages hand over. */
public class PhoneManager extends Subsystem {
    public PhoneManager(Context context) {
        super(context, "PhoneManager");
    }

    /** Whether this app is an enabled notification listener (needed to end calls from the page). */
    public boolean hasNotificationAccess() {
        return NotificationManagerCompat.getEnabledListenerPackages(application).contains(application.getPackageName());
    }

    /**
     * A phone number a page link carries (`pn`, with its text `ph`): kept as one of the user's own
     * numbers (PhoneNumberDetectionManager's list), which the user data reports.
     */
    public void handlePhoneNumber(String phoneNumber, String phoneNumberText) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        i("handlePhoneNumber: " + phoneNumberText);
        PreferencesHolder prefs = new PreferencesHolder(application);
        Set<String> numbers = prefs.getStringSet(PhoneNumberDetectionManager.USER_PHONE_NUMBERS);
        if (numbers.add(phoneNumber)) {
            prefs.putStringSet(PhoneNumberDetectionManager.USER_PHONE_NUMBERS, numbers);
        }
    }
}
