package org.fenberex.norririx.api;

/**
 * How a call to a custom number (set by the page, DMAController.setCustomInterceptionNumbers) is
 * intercepted: the intent the page names for it.
 */
public final class Interceptor {
    public final String intent;

    private Interceptor(String intent) {
        this.intent = intent;
    }

    public static Interceptor fromIntent(String intent) {
        return new Interceptor(intent == null ? "" : intent);
    }
}
