// Stand-in for the nabinbhandari permissions library (not served on Maven Central): checks runtime
// permissions and asks for the missing ones through the calling activity's result registry.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Permissions {
    private static final AtomicInteger requests = new AtomicInteger();

    public static class Options {
        private boolean createNewTask;

        public Options setCreateNewTask(boolean createNewTask) {
            this.createNewTask = createNewTask;
            return this;
        }
    }

    public static void check(Context context, String permission, Integer rationaleId,
            PermissionHandler handler) {
        String rationale = rationaleId == null ? null : context.getString(rationaleId);
        check(context, new String[]{permission}, rationale, null, handler);
    }

    public static void check(Context context, String[] permissions, String rationale,
            Options options, PermissionHandler handler) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        if (!(context instanceof ComponentActivity)) {
            handler.onDenied(context, missing);
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "permissions#" + requests.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    ArrayList<String> denied = new ArrayList<>();
                    for (String permission : missing) {
                        if (!Boolean.TRUE.equals(result.get(permission))) {
                            denied.add(permission);
                        }
                    }
                    if (denied.isEmpty()) {
                        handler.onGranted();
                    } else {
                        handler.onDenied(activity, denied);
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }
}
