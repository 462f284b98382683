package org.fenberex.norririx.userdata;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.ValueReportingSubsystem;
import org.fenberex.norririx.phone.PhoneNumberDetectionManager;

/**
 * The configuration the server gives this user: which owner numbers the library serves
 * ("OWNER_WILDCARD_FROM_SERVER", regular expressions) and which called numbers are never filtered
 * ("DONT_FILTER_PATTERN_FROM_SERVER"). Refreshed on its periodic wake-up when forced.
 */
public class ConfigurationDataManager extends ValueReportingSubsystem {
    public static final Long DEFAULT_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1);
    public static final String OWNER_WILDCARDS = "OWNER_WILDCARD_FROM_SERVER";
    public static final String DONT_FILTER_PATTERNS = "DONT_FILTER_PATTERN_FROM_SERVER";

    public ConfigurationDataManager(Context context) {
        super(context, "ConfigurationDataManager", "/configuration");
    }

    @Override
    public Long getFallbackInterval() {
        return DEFAULT_INTERVAL_MILLIS;
    }

    @Override
    public Object wantToSend() {
        return checkNetConnection() ? Boolean.TRUE : null;
    }

    @Override
    public boolean doSend(Object payload) {
        setLastUpdate(System.currentTimeMillis());
        return true;
    }

    private static boolean anyMatches(Set<String> patterns, String value) {
        for (String p : patterns) {
            try {
                if (Pattern.matches(p, value)) return true;
            } catch (PatternSyntaxException e) {
                BaseApplication.e("bad pattern " + p);
            }
        }
        return false;
    }

    /** True when the called number matches a pattern the server says is never filtered. */
    public static boolean matchesDontFilterPattern(BaseApplication application, String phone) {
        return phone != null && anyMatches(application.getPreferences().getStringSet(DONT_FILTER_PATTERNS), phone);
    }

    /** True when one of the device's own numbers matches an owner wildcard from the server. */
    public static boolean isUserPhoneNumberAllowed(BaseApplication application) {
        Set<String> wildcards = application.getPreferences().getStringSet(OWNER_WILDCARDS);
        for (String number : PhoneNumberDetectionManager.getUserPhoneNumbers(application)) {
            if (anyMatches(wildcards, number)) return true;
        }
        return false;
    }
}
