package org.fenberex.norririx.app;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.api.IConfiguration;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.company.WellknownManager;
import org.fenberex.norririx.userdata.ConfigurationDataManager;
import org.fenberex.norririx.userdata.UserDataManager;
import org.fenberex.norririx.util.AppUtils;
import org.fenberex.norririx.util.IconManager;
import org.fenberex.norririx.util.Injectable;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.resources2.AppConfiguration;

/**
 * The library's application object: one per process, created by InjectingRef from the Android
 * application context. It holds the preferences, the configuration and the subsystems, runs work
 * on the SharedExecutor and the main thread, and schedules wake-ups.
 */
public class BaseApplication extends ContextWrapperEx implements Injectable, Thread.UncaughtExceptionHandler {
    public static String TAG = "DMA:";
    /** Set by tests: debug events are broadcast locally only then. */
    public static boolean IS_TEST = false;
    public static final String DEBUG_EVENTS = "lucy.me.debug.events";

    public final PreferencesHolder preferences;
    public final List<Subsystem> subsystems = new CopyOnWriteArrayList<>();
    public final Map<String, Subsystem> subsystemsByName = new ConcurrentHashMap<>();
    public final IConfiguration configuration;
    private final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    private volatile boolean configured;

    public BaseApplication(Context context) {
        super(context.getApplicationContext());
        InjectingRef.getManager(context).checkApplicationInstance(this);
        this.preferences = new PreferencesHolder(this);
        this.configuration = new AppConfiguration();
    }

    // ---- logging ----

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        i(msg);
    }

    public static void log(Object msg) {
        i(msg);
    }

    public static void logInfo(Object msg) {
        i(msg);
    }

    public static void w(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable t) {
        Log.e(TAG, msg, t);
    }

    public static void error(Object msg) {
        e(msg);
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    // ---- encoding of stored profile data and service names (Base64 of UTF-8) ----

    public static String encode(String s) throws UnsupportedEncodingException {
        return Base64.encodeToString(s.getBytes("UTF-8"), Base64.NO_WRAP);
    }

    public static String decode(String s) throws UnsupportedEncodingException {
        try {
            return new String(Base64.decode(s, Base64.DEFAULT), "UTF-8");
        } catch (IllegalArgumentException e) {
            throw new UnsupportedEncodingException("not Base64: " + e.getMessage());
        }
    }

    /**
     * The package the library reports to servers: the one the app declared to defineApplication,
     * else its own.
     */
    public static String getPackageForNetwork(Context context) {
        String pkg = PreferenceManager.getDefaultSharedPreferences(context).getString("DMA_appPackage", null);
        return TextUtils.isEmpty(pkg) ? context.getPackageName() : pkg;
    }

    public static void cancelWakeup(String name, Context context) {
        WakeUpServiceJob.cancelJob(name, context);
    }

    // ---- the injector ----

    /** The application of the process that context belongs to. */
    static BaseApplication of(Context context) {
        if (context instanceof BaseApplication) return (BaseApplication) context;
        return InjectingRef.getApplicationInstance(context);
    }

    public <T> T get(Class<T> injectableClass) {
        return InjectingRef.getManager(this).get(injectableClass);
    }

    /**
     * Fills the public, non-final instance fields of target that are still null and whose type
     * the application can supply: Injectables through the injector, singletons through their
     * static getInstance(Context), system services, the content resolver and the package manager.
     */
    public void inject(Object target) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String pkg = c.getName();
            if (pkg.startsWith("android.") || pkg.startsWith("androidx.")) break;
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isPublic(m) || Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
                try {
                    if (f.get(target) != null) continue;
                    Object value = supply(f.getType());
                    if (value != null) f.set(target, value);
                } catch (Exception ex) {
                    e("inject " + c.getSimpleName() + "." + f.getName() + ": " + ex);
                }
            }
        }
    }

    private Object supply(Class<?> type) {
        if (Injectable.class.isAssignableFrom(type)) {
            if (type.isInterface() || Modifier.isAbstract(type.getModifiers())) return null;
            return BaseApplication.class.isAssignableFrom(type) ? this : get(type);
        }
        try {
            java.lang.reflect.Method factory = type.getDeclaredMethod("getInstance", Context.class);
            if (Modifier.isStatic(factory.getModifiers()) && type.isAssignableFrom(factory.getReturnType())) {
                return factory.invoke(null, this);
            }
        } catch (ReflectiveOperationException ignored) {
        }
        if (type == ContentResolver.class) return getContentResolver();
        if (type == PackageManager.class) return getPackageManager();
        if (type.getName().startsWith("android.") && type.getSimpleName().endsWith("Manager")) {
            return getSystemService(type);
        }
        return null;
    }

    // ---- life cycle (InjectingRef.ApplicationRef calls these in order) ----

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }

    public void preConfigure() {
        i("preConfigure " + getPackageName());
    }

    /**
     * Creates the subsystems every process runs; each registers itself through addSubsystem.
     */
    public void createSubsystems() {
        get(SharedExecutor.class);
        get(ReceivingManager.class);
        get(DiscoveryManager.class);
        get(GAManager.class);
        get(CompanyProfileManager.class);
        get(WellknownManager.class);
        get(UserDataManager.class);
        get(ConfigurationDataManager.class);
        get(DismissNotificationHelper.class);
        get(IntercommunicationWorkHelper.class);
        get(org.fenberex.norririx.phone.PhoneManager.class);
        get(StartProfileIfCallInProgress.class);
        get(AppUtils.class);
        get(IconManager.class);
    }

    public void configure() {
        for (Subsystem s : subsystems) {
            s.configure();
        }
    }

    /**
     * After every subsystem is configured: their postConfigure, then their start-up. Subsystems
     * created later are taken through the same steps when they register.
     */
    public void postConfigure() {
        for (Subsystem s : subsystems) {
            s.postConfigure();
        }
        configured = true;
        for (Subsystem s : subsystems) {
            startUp(s);
        }
    }

    private void startUp(Subsystem s) {
        s.onStartup();
        if (s.isFirstLaunch()) {
            s.setFirstLaunch(false);
        }
    }

    public void addSubsystem(Subsystem subsystem) {
        subsystems.add(subsystem);
        subsystemsByName.put(subsystem.getName(), subsystem);
        inject(subsystem);
        if (configured) {
            subsystem.configure();
            subsystem.postConfigure();
            startUp(subsystem);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        e("Uncaught in " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    // ---- what the parts use ----

    public PreferencesHolder getPreferences() {
        return preferences;
    }

    public IConfiguration getConfiguration() {
        return configuration;
    }

    public SharedExecutor getSharedExecutor() {
        return get(SharedExecutor.class);
    }

    /** A random id made on first use and kept in the preferences. */
    public synchronized String getDmaDeviceId() {
        String id = preferences.getString("DMA_DEVICE_ID", null);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            preferences.putString("DMA_DEVICE_ID", id);
        }
        return id;
    }

    public void execute(Runnable command) {
        getSharedExecutor().executeTask(command);
    }

    public void executeDelayed(Runnable command, long time, TimeUnit unit) {
        getSharedExecutor().schedule(command, time, unit);
    }

    public void runOnUiThread(Runnable action) {
        getSharedExecutor().runOnUiThread(action);
    }

    public void runOnUiThreadDelayed(Runnable action, long time, TimeUnit unit) {
        getSharedExecutor().runOnUiThreadDelayed(action, time, unit);
    }

    /** Started from outside an activity, so always in a new task. */
    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    /** Starts the activity a JSON object describes, as AppUtils.startActivity reads it; null starts nothing. */
    public void startActivity(JSONObject json) {
        AppUtils.startActivity(this, json);
    }

    public void localBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /** Tells tests (IS_TEST) that something happened: event = args[0], args = all of them. */
    public void debugBroadcast(String... args) {
        if (IS_TEST && args.length > 0) {
            localBroadcast(new Intent(DEBUG_EVENTS).putExtra("event", args[0]).putExtra("args", args));
        }
    }

    public void scheduleRepeatingWakeup(String name, long delay, long period, Bundle extras) {
        WakeUpServiceJob.scheduleDelayedPeriodicJob(name, delay, period, extras, this);
    }

    public void scheduleWakeupOnce(String name, long delay, Bundle extras) {
        WakeUpServiceJob.schedule(name, delay, 10000L, extras, this);
    }

    /** A pinned home-screen shortcut named title that fires intent. */
    public void createShortcut(String title, Bitmap icon, Intent intent) {
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(this, title)
                .setShortLabel(title)
                .setIcon(IconCompat.createWithBitmap(icon))
                .setIntent(intent)
                .build();
        if (!ShortcutManagerCompat.requestPinShortcut(this, info, null)) {
            ShortcutManagerCompat.pushDynamicShortcut(this, info);
        }
    }

    public void removeShortcut(String title, Intent intent) {
        ShortcutManagerCompat.removeDynamicShortcuts(this, Collections.singletonList(title));
        ShortcutManagerCompat.disableShortcuts(this, Collections.singletonList(title), null);
    }
}
