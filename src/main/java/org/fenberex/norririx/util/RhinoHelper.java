package org.fenberex.norririx.util;

import android.content.Context;
import android.text.TextUtils;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import org.fenberex.norririx.app.BaseApplication;

import app.profile.CallEvent;

/**
 * Runs a profile's rule script for a call: the number's "rule" (else the profile config's) is
 * JavaScript evaluated with "phone" (the number) and "now" (ms); its result, as a boolean, says
 * whether to intercept. No rule, or a failing one, intercepts.
 */
public final class RhinoHelper {
    private RhinoHelper() {
    }

    public static boolean shouldDoInterception(Context context, String phoneNumber, CallEvent event) {
        String rule = event.getJson().optString("rule", null);
        if (TextUtils.isEmpty(rule)) rule = event.profile.getConfig().optString("rule", null);
        if (TextUtils.isEmpty(rule)) return true;
        org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
        try {
            cx.setOptimizationLevel(-1); // interpreted: no class generation on Android
            Scriptable scope = cx.initSafeStandardObjects();
            ScriptableObject.putProperty(scope, "phone", phoneNumber);
            ScriptableObject.putProperty(scope, "now", (double) System.currentTimeMillis());
            Object result = cx.evaluateString(scope, rule, "rule", 1, null);
            boolean intercept = org.mozilla.javascript.Context.toBoolean(result);
            BaseApplication.i("RhinoHelper: rule of " + event.profile.getName() + " gives " + intercept);
            return intercept;
        } catch (RuntimeException e) {
            BaseApplication.e("RhinoHelper: rule failed: " + e);
            return true;
        } finally {
            org.mozilla.javascript.Context.exit();
        }
    }
}
