package org.fenberex.norririx.util;

import android.Manifest;
import android.app.role.RoleManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

import app.shell.BooleanConstants;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * Helpers for the call screening role and this package's CallScreeningService, mirroring
 * CallRedirectionRoleHelper with CSS preference keys.
 */
public class CallScreeningRoleHelper {
    private static final String CLASS_NAME = "org.fenberex.norririx.phone.CallScreeningService";
    /**
     * Package-visible because the same key gates both canHandleOutgoings and getRequiredPerms; the
     * two must keep the same default.
     */
    static final String DMA_CSS_OUTGOING_REQUIRED_READ_CONTACTS = "DMA_CSS_OUTGOING_REQUIRED_READ_CONTACTS";
    private static final String IS_UNDER_CSS_PROCESSING = "IS_UNDER_CSS_PROCESSING";

    /**
     * Checks the role alone and returns false when no RoleManager is returned. Which screening
     * service of this package matches is not checked.
     */
    public static boolean onlyIsRoleHeld(@NonNull Context context) {
        RoleManager roleManager = context.getSystemService(RoleManager.class);
        return roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING) && roleManager.isRoleHeld(RoleManager.ROLE_CALL_SCREENING);
    }

    @SuppressWarnings("unused")
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isRoleAvailable(@NonNull Context context) {
        RoleManager roleManager = context.getSystemService(RoleManager.class);
        return roleManager.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING);
    }

    /**
     * Role held, plus a matching exported service of this package; with several services, the
     * order setting and isBestMine decide.
     */
    public static boolean isRoleHeld(@NonNull final Context context) {
        final RoleManager crsRole = context.getSystemService(RoleManager.class);

        if (crsRole != null
                && crsRole.isRoleAvailable(RoleManager.ROLE_CALL_SCREENING)
                && crsRole.isRoleHeld(RoleManager.ROLE_CALL_SCREENING)) {
            final CallServiceInspector.Result crsInfo = CallServiceInspector.inspect(
                    context,
                    "android.telecom.CallScreeningService",
                    CLASS_NAME
            );
            final String crsClassName = crsInfo.first != null
                ? crsInfo.first.getClassName()
                : null;

            // if no CSS of this package is found
            if (crsClassName == null) {
                return false;
            } else if (crsInfo.hasMultiple) {
                // several CSS found: give up if the setting says so,
                // otherwise stay active only if ours comes first
                final PreferencesHolder prefs = new PreferencesHolder(context);
                return !prefs.getBoolean("DMA_IGNORE_CSS_ORDER_IF_MULTIPLE", BooleanConstants.BOOL_049) && crsInfo.isBestMine;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isDeclared(@NonNull final Context context) {
        return CallServiceInspector.isDeclared(context, CLASS_NAME);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void lockPreferred(@NonNull final Context context) {
        CallServiceInspector.lockPreferredCallService(
                context,
                CLASS_NAME
        );
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean needToRequestRole(@NonNull Context context) {
        // The SDK test short-circuits before isRoleHeld touches RoleManager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q /* Android 10 */
                && !isRoleHeld(context)
                && useTheFeature(context);
    }

    public static boolean useTheFeature(@NonNull final Context context) {
        final PreferencesHolder prefs = new PreferencesHolder(context);
        return prefs.getBoolean("CALL_SCREENING_SERVICE_FEATURE", BooleanConstants.BOOL_011);
    }

    /**
     * With isIncomingServiceOnly true, the outgoing prerequisites in canHandleOutgoings are
     * skipped entirely.
     */
    public static boolean isEnabled(@NonNull final Context context, boolean isIncomingServiceOnly) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return false;

        if (!useTheFeature(context))
            return false;

        if (!isRoleHeld(context))
            return false;

        if (!isIncomingServiceOnly && !canHandleOutgoings(context))
            return false;

        return true;
    }

    /**
     * Each requirement applies only when its preference is on. The first unmet one logs and
     * returns false, so the check order decides which message appears.
     */
    public static boolean canHandleOutgoings(@NonNull final Context context) {
        final PreferencesHolder prefs = new PreferencesHolder(context);
        if (!prefs.getBoolean("DMA_USE_CSS_OUTGOINGS", BooleanConstants.BOOL_094)) {
            BaseApplication.i("CSS: USE_CSS_OUTGOINGS is not granted; skipping");
            return false;
        }

        if (prefs.getBoolean("DMA_CSS_OUTGOING_REQUIRED_ANSWER_PHONE_CALLS", BooleanConstants.BOOL_024)
                && !PermissionUtils.checkPermissionGranted(context, Manifest.permission.ANSWER_PHONE_CALLS)) {
            BaseApplication.i("CSS: ANSWER_PHONE_CALLS is not granted; skipping");
            return false;
        }

        if (prefs.getBoolean("DMA_CSS_OUTGOING_REQUIRED_OVERLAY", BooleanConstants.BOOL_025)
                && !Settings.canDrawOverlays(context)) {
            BaseApplication.i("CSS: OVERLAY is not granted; skipping");
            return false;
        }

        if (prefs.getBoolean(DMA_CSS_OUTGOING_REQUIRED_READ_CONTACTS, BooleanConstants.BOOL_026)
                && !PermissionUtils.checkPermissionGranted(context, Manifest.permission.READ_CONTACTS)) {
            BaseApplication.i("CSS: READ_CONTACTS is not granted; skipping");
            return false;
        }
        return true;
    }

    public static void setIsInProcessing(@NonNull Context context, boolean isInProcessing) {
        final PreferencesHolder holder = new PreferencesHolder(context);
        holder.putBoolean(IS_UNDER_CSS_PROCESSING, isInProcessing);
    }

    public static boolean isInProcessing(Context context) {
        final PreferencesHolder holder = new PreferencesHolder(context);
        return holder.getBoolean(IS_UNDER_CSS_PROCESSING, false);
    }

    /**
     * Returns null, not an empty array, both for incoming-only use and when no requirement is
     * switched on; callers must handle null.
     */
    public static String[] getRequiredPerms(final Context context, final boolean isIncomingServiceOnly) {

        if (isIncomingServiceOnly)
            return null;

        final PreferencesHolder prefs = new PreferencesHolder(context);
        final List<String> reqPerms = new ArrayList<>();

        // Keys and defaults here must match canHandleOutgoings, or the reported list and the
        // actual checks disagree.
        if (prefs.getBoolean("DMA_CSS_OUTGOING_REQUIRED_ANSWER_PHONE_CALLS", BooleanConstants.BOOL_024))
            reqPerms.add(Manifest.permission.ANSWER_PHONE_CALLS);

        // Entries mix a manifest permission name with plain labels such as CAN_DRAW_OVERLAYS.
        if (prefs.getBoolean("DMA_CSS_OUTGOING_REQUIRED_OVERLAY", BooleanConstants.BOOL_025))
            reqPerms.add("CAN_DRAW_OVERLAYS");

        if (prefs.getBoolean(DMA_CSS_OUTGOING_REQUIRED_READ_CONTACTS, BooleanConstants.BOOL_026))
            reqPerms.add("READ_CONTACTS");

        return reqPerms.isEmpty() ? null : reqPerms.toArray(new String[]{});
    }
}
