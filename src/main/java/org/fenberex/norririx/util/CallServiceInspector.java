package org.fenberex.norririx.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.List;

import org.fenberex.norririx.app.BaseApplication;

/**
 * Finds which of this package's services answer a telecom action, and can enable one while
 * disabling the rest.
 */
public final class CallServiceInspector {
    /**
     * first is null when nothing matched. hasMultiple is true when at least two services matched.
     */
    public static final class Result {
        public final boolean isBestMine;
        public final boolean hasMultiple;
        public final ComponentName first;

        public Result(boolean isBestMine, boolean hasMultiple, ComponentName first) {
            this.isBestMine = isBestMine;
            this.hasMultiple = hasMultiple;
            this.first = first;
        }
    }

    private CallServiceInspector() {}

    /**
     * The query is limited to this package. isBestMine is true only when first's class name equals
     * the given string exactly.
     */
    public static Result inspect(
            Context ctx,
            String action,
            String ourClassSuffixOrFull
    ) {
        final PackageManager pm = ctx.getPackageManager();
        final Intent it = new Intent(action).setPackage(ctx.getPackageName());

        // API 33 needs the ResolveInfoFlags overload. With flags 0, disabled components are not
        // returned, so services disabled by lockPreferredCallService are not counted.
        final List<ResolveInfo> list = Build.VERSION.SDK_INT >= 33
                ? pm.queryIntentServices(
                it,
                PackageManager.ResolveInfoFlags.of(0)
        )
                : pm.queryIntentServices(it, 0);

        ComponentName first = null;
        int count = 0;

        for (final ResolveInfo r : list) {
            final ServiceInfo si = r != null ? r.serviceInfo : null;

            if (si == null || !ctx.getPackageName().equals(si.packageName))
                continue;

            // From API 31 on, unexported services are skipped and never become first.
            if (Build.VERSION.SDK_INT >= 31 && !si.exported)
                continue;

            final ComponentName candidate = new ComponentName(si.packageName, si.name);

            if (first == null)
                first = candidate;

            count++;

            // Only "more than one" matters, so counting stops at two.
            if (count >= 2)
                break;
        }

        final boolean isBestMine = first != null
                && ourClassSuffixOrFull.equals(first.getClassName());

        final boolean hasMultiple = count > 1;

        return new Result(isBestMine, hasMultiple, first);
    }

    /**
     * True only if the class loads and is registered as a service of this package. Either failure
     * yields false.
     */
    public static boolean isDeclared(
            @NonNull Context ctx,
            @NonNull String fullClassName
    ) {
        try {
            final Class<?> clazz = Class.forName(fullClassName);
            final ComponentName cn = new ComponentName(ctx, clazz);

            ctx.getPackageManager().getServiceInfo(cn, 0);

            return true;
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }

    /**
     * Includes disabled components, so lockPreferredCallService can re-enable a service that was
     * switched off earlier.
     */
    private static List<ComponentName> findCallServices(
            Context ctx,
            @NonNull String action
    ) {
        final PackageManager pm = ctx.getPackageManager();
        final Intent intent = new Intent(action).setPackage(ctx.getPackageName());

        final List<ResolveInfo> matched = Build.VERSION.SDK_INT >= 33
                ? pm.queryIntentServices(
                intent,
                PackageManager.ResolveInfoFlags.of(PackageManager.GET_DISABLED_COMPONENTS)
        )
                : pm.queryIntentServices(intent, PackageManager.GET_DISABLED_COMPONENTS);

        final List<ComponentName> result = new ArrayList<>(matched != null ? matched.size() : 0);

        if (matched == null)
            return result;

        for (final ResolveInfo ri : matched) {
            final ServiceInfo si = ri != null ? ri.serviceInfo : null;

            if (si != null && ctx.getPackageName().equals(si.packageName))
                result.add(new ComponentName(si.packageName, si.name));
        }

        return result;
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    public static void lockPreferredCallService(final Context context, @NonNull String preferedClassName) {
        try {
            final PackageManager pm = context.getPackageManager();
            final List<ComponentName> crs = findCallServices(
                    context,
                    preferedClassName.contains("Screening")
                            ? "android.telecom.CallScreeningService"
                            : "android.telecom.CallRedirectionService"
            );

            if (crs.isEmpty())
                return;

            for (final ComponentName cn : crs) {
                final int newState = preferedClassName.equals(cn.getClassName())
                        ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                        : PackageManager.COMPONENT_ENABLED_STATE_DISABLED;

                try {
                    // DONT_KILL_APP keeps the running process alive. A failure on one component is
                    // logged and the loop goes on to the rest.
                    pm.setComponentEnabledSetting(cn, newState, PackageManager.DONT_KILL_APP);
                }
                catch (IllegalArgumentException | SecurityException ex) {
                    BaseApplication.e("lockPreferredCallService: Failed to change enabled state for " + cn.flattenToShortString(), ex);
                }
            }
        }
        catch (Exception ex) {
            BaseApplication.e("lockPreferredCallService: " + ex.getLocalizedMessage());
        }
    }
}
