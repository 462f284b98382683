package org.fenberex.norririx.util;

import android.app.role.RoleManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import app.shell.BooleanConstants;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

/**
 * Helpers for the call redirection role and this package's CallRedirectionService; switches and
 * flags are kept in PreferencesHolder.
 */
public class CallRedirectionRoleHelper {
    private static final String CLASS_NAME = "org.fenberex.norririx.phone.CallRedirectionService";
    private static final String IS_UNDER_CRS_PROCESSING= "IS_UNDER_CRS_PROCESSING";
    private static final String USE_CRS_ON_TIMEOUT_DISABLING= "USE_CRS_ON_TIMEOUT_DISABLING";
    private static final String CRS_ON_TIMEOUT_DISABLED= "CRS_ON_TIMEOUT_DISABLED";

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean onlyIsRoleHeld(@NonNull Context context){
        RoleManager roleManager = context.getSystemService(RoleManager.class);
        return roleManager.isRoleAvailable(RoleManager.ROLE_CALL_REDIRECTION) && roleManager.isRoleHeld(RoleManager.ROLE_CALL_REDIRECTION);
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @SuppressWarnings("unused")
    public static boolean isRoleAvailable(@NonNull Context context) {
        RoleManager roleManager = context.getSystemService(RoleManager.class);
        return roleManager.isRoleAvailable(RoleManager.ROLE_CALL_REDIRECTION);
    }

    /**
     * Return true if android.app.role.CALL_REDIRECTION
     * is available and CRS is set as a holder of this role.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static boolean isRoleHeld(@NonNull Context context) {
        final RoleManager roleManager = context.getSystemService(RoleManager.class);
        if (roleManager != null
                && roleManager.isRoleAvailable(RoleManager.ROLE_CALL_REDIRECTION)
                && roleManager.isRoleHeld(RoleManager.ROLE_CALL_REDIRECTION)) {
            // Holding the role is not enough: this package must also expose an enabled, exported
            // service for the action, found by the inspector.
            final CallServiceInspector.Result crsInfo = CallServiceInspector.inspect(
                    context,
                    "android.telecom.CallRedirectionService",
                    CLASS_NAME
            );

            final String crsClassName = crsInfo.first != null
                ? crsInfo.first.getClassName()
                : null;

            // if no CRS of this package is found
            if (crsClassName == null) {
                return false;
            } else if (crsInfo.hasMultiple) {
                // several CRS found: give up if the setting says so,
                // otherwise stay active only if ours comes first
                final PreferencesHolder prefs = new PreferencesHolder(context);
                return !prefs.getBoolean("DMA_IGNORE_CRS_ORDER_IF_MULTIPLE", BooleanConstants.BOOL_048) && crsInfo.isBestMine;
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
    public static boolean needToRequestRole(Context context) {
        // The SDK test runs first and short-circuits, so no RoleManager call is made below Android
        // 10.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q /* Android 10 */
                && !isRoleHeld(context)
                && useTheFeature(context);
    }

    public static boolean useTheFeature(@NonNull final Context context) {
        final PreferencesHolder prefs = new PreferencesHolder(context);
        return prefs.getBoolean("CALL_REDIRECTION_SERVICE_FEATURE", BooleanConstants.BOOL_010);
    }

    /**
     * Checks run cheapest first; any failing step returns false before the role inspection or the
     * device check runs.
     */
    public static boolean isEnabled(@NonNull final Context context) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            return false;

        if (!useTheFeature(context))
            return false;

        if (!isRoleHeld(context))
            return false;

        if (isDisabledOnTimeout(context))
            return false;

        // Only when XiaomiUtils.newInstance returns an instance must notifications also be
        // enabled; getRequiredPerms lists the same extra requirement.
        if(XiaomiUtils.newInstance(context) == null)
            return true;
        else
            return Utils.isNotificationEnabled(context);
    }

    /**
     * Both the opt-in switch and the stored flag must be true. Turning
     * USE_CRS_ON_TIMEOUT_DISABLING off re-enables the service without clearing
     * CRS_ON_TIMEOUT_DISABLED.
     */
    public static boolean isDisabledOnTimeout(@NonNull final Context context) {
        final PreferencesHolder prefs = new PreferencesHolder(context);
        return prefs.getBoolean(USE_CRS_ON_TIMEOUT_DISABLING, BooleanConstants.BOOL_093) && prefs.getBoolean(CRS_ON_TIMEOUT_DISABLED, false);
    }

    /**
     * Disables this service due to a timeout is reached
     *
     * @return true if the service will be disabled
     */
    public static boolean disableOnTimeout(@NonNull final Context context) {
        final PreferencesHolder prefs = new PreferencesHolder(context);
        if (prefs.getBoolean(USE_CRS_ON_TIMEOUT_DISABLING, BooleanConstants.BOOL_093))
            prefs.putBoolean(CRS_ON_TIMEOUT_DISABLED, true);
        else
            return false;

        return true;
    }

    public static void setIsInProcessing(@NonNull Context context, boolean isInProcessing) {
        PreferencesHolder holder = new PreferencesHolder(context);
        holder.putBoolean(IS_UNDER_CRS_PROCESSING, isInProcessing);
    }

    /**
     * Reads false until setIsInProcessing has stored a value.
     */
    public static boolean isInProcessing(Context context) {
        final PreferencesHolder holder = new PreferencesHolder(context);
        return holder.getBoolean(IS_UNDER_CRS_PROCESSING, false);
    }

    /**
     * Returns requirement labels, not Android permission strings. Keep them in step with the
     * checks in isEnabled.
     */
    public static String[] getRequiredPerms(final Context context) {
        final boolean isXiaomi = XiaomiUtils.newInstance(context) != null;
        if (isXiaomi) {
            return new String[]{"CRS_ENABLED", "NOTIFICATIONS_ENABLED"};
        } else {
            return new String[]{"CRS_ENABLED"};
        }
    }
}
