package org.fenberex.norririx.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * Reads the install referrer once: its "profile" parameter becomes "dma_referrer_profile", and
 * "dma_referrerProcessed" is set, which the intro screen waits for. Without a store the referrer
 * is what was kept under "dma_install_referrer" (a query string such as "profile=AcmeBank").
 */
public final class ReferrerHelper {
    public static final String REFERRER_KEY = "dma_install_referrer";

    private ReferrerHelper() {
    }

    public static void extractReferrer(Context context) {
        PreferencesHolder prefs = new PreferencesHolder(context);
        if (prefs.getBoolean("dma_referrerProcessed", false)) {
            return;
        }
        String referrer = prefs.getString(REFERRER_KEY, "");
        String profile = TextUtils.isEmpty(referrer) ? null : Uri.parse("?" + referrer).getQueryParameter("profile");
        BaseApplication.i("REFERRAL: referrer=" + referrer + " profile=" + profile);
        if (!TextUtils.isEmpty(profile)) {
            prefs.putString("dma_referrer_profile", profile);
        }
        prefs.putBoolean("dma_referrerProcessed", true);
    }
}
