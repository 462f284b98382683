package org.fenberex.norririx.util;

/** Result of asking whether the app may start automatically. */
public interface AutoStartCallback {
    void onSuccess(boolean enabled);

    void onError(Exception e);
}
