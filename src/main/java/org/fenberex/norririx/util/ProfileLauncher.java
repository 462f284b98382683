package org.fenberex.norririx.util;

import android.content.Context;

import org.fenberex.norririx.activities.ViewProfileActivity;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * Opens a profile by name from anywhere (ViewProfileActivity.openProfileWithFlags with the app's
 * CompanyProfileManager), and records the page's "skip" clicks.
 */
public final class ProfileLauncher {
    private ProfileLauncher() {
    }

    public static void open(Context context, String profile, boolean forcedUrl) {
        open(context, profile, forcedUrl, false);
    }

    public static void open(Context context, String profile, boolean forcedUrl, boolean refreshProfileContent) {
        CompanyProfileManager manager = InjectingRef.getManager(context).get(CompanyProfileManager.class);
        ViewProfileActivity.openProfileWithFlags(manager, profile, forcedUrl, refreshProfileContent);
    }

    /** When the user last skipped the profile page, and which profile it was. */
    public static void saveSkipEventTime(Context context, String profile) {
        PreferencesHolder prefs = new PreferencesHolder(context);
        prefs.putLong("DMA_SKIP_EVENT_TIME", System.currentTimeMillis());
        prefs.putString("DMA_SKIP_EVENT_PROFILE", profile);
    }
}
