/*
 * Lazily creates and caches one instance per injectable class for each application context, and
 * runs the startup that wires the application object, notification channels and background jobs. A
 * static identity map gives each application context one Manager. Each Manager maps class names to
 * InjectingRef holders. Each holder builds its instance once under double-checked locking, and the
 * subclass picks how: plain reflection, reflection plus registration with the owning application
 * for subsystems, or reflection plus the configure sequence for the application class.
 * Non-application lookups first try to build the application object, which needs defineApplication
 * to have recorded its class. destroyAll tears holders down in reverse registration order and
 * drops the Manager from the map.
 */
package org.fenberex.norririx.app;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenberex.norririx.api.DMAController;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.company.WellknownManager;
import org.fenberex.norririx.messages.fcm.FcmHandler;
import org.fenberex.norririx.phone.PhoneNumberDetectionManager;
import org.fenberex.norririx.userdata.ConfigurationDataManager;
import org.fenberex.norririx.userdata.UserDataManager;
import org.fenberex.norririx.util.Injectable;
import org.fenberex.norririx.util.IntercommunicationHelper;
import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.ReferrerHelper;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.auth.TokenVerification;
import app.core.ChannelFactory;
import app.shell.BooleanConstants;
import app.shell.RawResources;

/**
 * Holder for one lazily created instance, bound to the Manager that registered it.
 */
public abstract class InjectingRef<T extends Injectable> {

    /**
     * Event names broadcast in test builds when an instance is created or destroyed.
     */
    public static final String REF_CREATED = "Ref created";
    public static final String REF_DESTROYED = "Ref destroyed";

    private static final int DELAY_EXTRACT_REFERRER = 2000;//ms

    /**
     * Keyed by object identity of the application context; every access locks on this map.
     */
    private static final IdentityHashMap<Context, InjectingRef.Manager> map = new IdentityHashMap<>();
    private final Manager manager;
    /**
     * Volatile so that the unlocked first read in get sees an instance published by another
     * thread.
     */
    protected volatile T instance;

    public static class Manager {
        private final Context context;
        private BaseApplication applicationInstance;
        private Class<? extends BaseApplication> applicationClass;
        private TokenVerification tokenVerification;
        /**
         * True only while destroyAll is running.
         */
        private volatile boolean whileDestroy;

        /**
         * refs finds a holder by class name; registered keeps the order in which holders were
         * constructed, for teardown.
         */
        private final ConcurrentHashMap<String, InjectingRef> refs = new ConcurrentHashMap<>();
        private final CopyOnWriteArrayList<InjectingRef> registered = new CopyOnWriteArrayList<>();


        public Manager(Context context) {
            this.context = context;
        }

        /**
         * Records the application object; a second call before destroy throws
         * IllegalStateException, so only one application instance exists per Manager.
         */
        public void checkApplicationInstance(BaseApplication instance) {
            if (applicationInstance != null) {
                throw new IllegalStateException();
            }
            applicationInstance = instance;
        }

        /**
         * Walks holders from last registered to first, so an instance is torn down before the
         * instances created ahead of it.
         */
        public void destroyAll() {
            whileDestroy = true;
            for(int i=registered.size()-1; i>=0; --i) {
                final InjectingRef injectingRef = registered.get(i);
                final Injectable instance = injectingRef.instance;
                if(instance!=null) {
                    // The field is cleared before destroy runs, so the holder stops handing out
                    // the instance being torn down.
                    injectingRef.instance = null;
                    injectingRef.destroy(instance);
                    final String name = instance.getClass().getSimpleName();
                    BaseApplication.i( name + " destroyed");
                    if(BaseApplication.IS_TEST) {
                        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
                        broadcastManager.sendBroadcast(new Intent("lucy.me.debug.events")
                                        .putExtra("event", REF_DESTROYED)
                                        .putExtra("name", name)
                        );
                    }
                }
            }
            // After clearing, the next get builds fresh holders and instances.
            applicationInstance=null;
            refs.clear();
            registered.clear();
            whileDestroy=false;

            // Uses the same lock as getManager, so the next getManager call for this context
            // creates a new Manager.
            synchronized (map) {
                map.remove(context);
            }
        }

        /**
         * Returns the single instance for the class, creating its holder and then its instance on
         * first request.
         */
        public  <C> C get(Class<C> injectableClass) {
            final boolean isApplication = BaseApplication.class.isAssignableFrom(injectableClass);
            // Builds the application first for any other class; the static helper swallows
            // failures, so the lookup continues even when no application class was defined.
            if(!isApplication) {
                InjectingRef.getApplicationInstance(context);
            }

            InjectingRef injector = refs.get(injectableClass.getName());
            if (injector == null) {
                // Subsystem is tested before the application check, so a class matching both gets
                // a SubsystemRef.
                if (Subsystem.class.isAssignableFrom(injectableClass)) {
                    injector = new SubsystemRef(this, injectableClass);
                } else if (isApplication) { // Application
                    injector = new ApplicationRef(this, injectableClass);
                } else {
                    injector = new InjectableRef(this, injectableClass);
                }

                // If two threads race, putIfAbsent keeps one holder per class name and the loser
                // switches to the winner's.
                final InjectingRef oldInjector = refs.putIfAbsent(injectableClass.getName(), injector);
                if (oldInjector != null) injector = oldInjector;
            }

            return (C) injector.get(context);
        }

        public TokenVerification getTokenVerification() {
            return tokenVerification;
        }

        /**
         * Returns the recorded application, or builds it through get and then reads the field
         * again, which relies on checkApplicationInstance having been called while the object was
         * created.
         */
        public BaseApplication getApplicationInstance() {
            if (applicationInstance != null) {
                return applicationInstance;
            }

            if (applicationClass == null) {
                throw new IllegalStateException("Application class not defined");
            }

            try {
                InjectingRef.getManager(context).get(applicationClass);
                return applicationInstance;
            } catch (Exception e) {
                final String tag = BaseApplication.TAG;
                Log.e(tag, "Failed to create application: " + applicationClass.getSimpleName(), e);
                throw (RuntimeException) e;
            }
        }

        /**
         * Creates instances for each class in turn and discards the results; this only warms up
         * the cache.
         */
        public void get(Class[] classes) {
            for (Class aClass : classes) {
                get(aClass);
            }
        }
    }

    /**
     * Registration happens at construction, before any instance exists.
     */
    public InjectingRef(Manager manager) {
        this.manager=manager;
        manager.registered.add(this);
    }

    /**
     * Double-checked locking: the fast path reads the volatile field without a lock, and only the
     * first callers synchronize and call init.
     */
    public final T get(Context context) {
        T ret = instance;
        if(ret ==null) {
            synchronized (this) {
                ret = instance;
                if(ret ==null) {
                    ret = init(context);
                }
            }
        }
        return ret;
    }

    /**
     * create always receives the application context. If it returns null, the field stays null, so
     * the next get tries again.
     */
    public T init(Context cx){
        final T ret = instance = create(cx.getApplicationContext());
        if (ret == null) return null;
        BaseApplication.i("@Injector " + ret.getName() + " created");
        if(BaseApplication.IS_TEST ) {
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(cx);
            broadcastManager.sendBroadcast(new Intent("lucy.me.debug.events")
                            .putExtra("event", REF_CREATED)
                            .putExtra("name", ret.getName())
            );

        }
        return ret;
    }
    public abstract T create(Context context);

    /**
     * Base teardown only clears the cached instance; subclasses add their own checks.
     */
    public void destroy(T ret){
        instance =null;
    }
    /**
     * Holder that builds the instance by reflection from a constructor taking a single Context.
     */
    public static class InjectableRef<T extends Injectable> extends InjectingRef<T> {
        public final Class<T> injectableClass;

        public InjectableRef(Manager manager, Class<T> injectableClass) {
            super(manager);
            this.injectableClass = injectableClass;
        }

        /**
         * True only if the class itself declares getInstance(Context); inherited methods are not
         * found.
         */
        public final boolean hasGetInstanceMethod() {
            try {
                injectableClass.getDeclaredMethod("getInstance", Context.class);
                return true;
            } catch (NoSuchMethodException ignore) {
                return false;
            }
        }

        /**
         * Needs a declared (Context) constructor. If it is not public, a static
         * getInstance(Context) is preferred, and the class argument to invoke is ignored for a
         * static method. Otherwise it logs and still tries newInstance. Any exception is logged
         * and yields null.
         */
        @Override
        public T create(Context context) {
            try {
                Constructor<T> constructor = injectableClass.getDeclaredConstructor(Context.class);
                if (!Modifier.isPublic(constructor.getModifiers())) {
                    if(hasGetInstanceMethod()){
                       return (T) injectableClass.getDeclaredMethod("getInstance", Context.class).invoke(injectableClass, context);
                    }
                    final String tag = BaseApplication.TAG;
                    Log.e(tag, "Non-public " + injectableClass.getName());
                }
                return constructor.newInstance(context);
            } catch (Exception e) {
                final String tag = BaseApplication.TAG;
                Log.e(tag, "Failed to create " + injectableClass.getName(), e);
                return null;
            }
        }
    }

    /**
     * Holder for subsystems: after creation, the new subsystem is added to its application's
     * subsystem list.
     */
    public static class SubsystemRef<T extends Subsystem> extends InjectableRef<T> {

        public SubsystemRef(Manager manager, Class<T> injectableClass) {
            super(manager, injectableClass);
        }

        @Override
        public T init(Context context) {
            final T ret = super.init(context);
            if (ret == null) return null;
            // Runs only after a successful create, and after init has already published the
            // instance.
            ret.application.addSubsystem(ret);
            return ret;
        }
    }

    /**
     * Holder for the application class; it keeps its own manager reference to reach
     * applicationInstance.
     */
    public static class ApplicationRef<T extends BaseApplication> extends InjectableRef<T> {
        public final Manager manager;

        public ApplicationRef(Manager manager, Class<T> injectableClass) {
            super(manager, injectableClass);
            this.manager = manager;
        }

        @Override
        public void destroy(T ret) {
            // Only the recorded application may be destroyed; any other object throws
            // IllegalStateException.
            if (manager.applicationInstance != ret) throw new IllegalStateException();
            manager.applicationInstance = null;
            BaseApplication.TAG = "DMA:";
            super.destroy(ret);
        }


        @Override
        public T init(Context cx) {
            final T ret = super.init(cx);
            if (ret == null) return null;
            if (BooleanConstants.BOOL_070) {
                Thread.setDefaultUncaughtExceptionHandler(ret);
            }
            ret.preConfigure();
            ret.createSubsystems();
            ret.configure();
            ret.postConfigure();
            return ret;
        }

    }

    /**
     * Returns null when the stopped state is set, and also on any Throwable, including an
     * undefined application class.
     */
    public static BaseApplication getApplicationInstance(Context context) {
        try {
            if(DMAController.getStoppedState(context)) return null;
            return getManager(context).getApplicationInstance();
        }catch (Throwable ignore){}
        return null;
    }

    /**
     * Only checks the field and never triggers creation.
     */
    public static boolean ifApplicationDefined(Context context) {
        return getManager(context).applicationInstance!=null;
    }

    public static void defineApplication(final Context context, Class<? extends BaseApplication> applicationClass) {
        defineApplication(context, applicationClass, null);
    }

    public static void defineApplication(final Context context, Class<? extends BaseApplication> applicationClass, final String appPackage) {
        defineApplication(context, applicationClass, appPackage, null);
    }

    /**
     * Records the application class and token, prepares a Looper if this thread lacks one, and
     * stores the package name. It creates notification channels on a separate thread, then posts
     * the referrer task at 2000 ms and the startup task at 10000 ms. On a non-main thread,
     * Looper.loop blocks until the startup task quits the loop.
     */
    public static void defineApplication(final Context context, Class<? extends BaseApplication> applicationClass, final String packageName, final TokenVerification tokenVerification) {
        BaseApplication.i("defineApplication started");

        getManager(context).applicationClass = applicationClass;
        getManager(context).tokenVerification = tokenVerification;


        // A Handler needs a Looper on its thread, so a background caller gets one prepared here.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        final Handler handler = new Handler(Looper.myLooper());

        // Save actual package name
        if (packageName != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            String oldPkg = prefs.getString("DMA_appPackage", null);
            // Writes only when the stored value differs; commit writes synchronously.
            if (packageName.equals(oldPkg)) {
                // still unchanged
            } else {
                SharedPreferences.Editor e = prefs.edit();
                e.putString("DMA_appPackage", packageName);
                e.commit();
            }
        }

        if (Build.VERSION.SDK_INT >= 26) {
            // On Android 13 and later, an app targeting an older SDK gets the notification
            // permission prompt when it creates a channel. So while the flag is on and the
            // permission is not granted, channel creation is skipped.
            if(BooleanConstants.BOOL_106
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    && context.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.TIRAMISU
                    && !PermissionUtils.checkPermissionGranted(context, Manifest.permission.POST_NOTIFICATIONS)) {
                BaseApplication.i("won`t createNotificationChannel because of NOTIFICATION_API32_CRUTCH logic");
            } else {
                Thread createNotificationChannelThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        createNotificationChannel(context);
                    }
                });
                createNotificationChannelThread.start();
            }
        }

        // Does nothing in the stopped state. Otherwise it builds the application, initializes
        // phone detection and reschedules jobs. It seeds the owner wildcard set with "(.*)", a
        // pattern matching any string, when filtering is on and the server set is empty.
        Runnable startDMARunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    BaseApplication.i("starting defining app in InjectingRef");
                    if(DMAController.getStoppedState(context)) return;
                    BaseApplication application = getApplicationInstance(context);
                    PhoneNumberDetectionManager phoneMgr = new PhoneNumberDetectionManager(context);
                    phoneMgr.initialize();
                    removeOldAlarmsIfAny(context, application);
                    if (application != null && application.getConfiguration().shouldFilterUserPhoneNumber() && application.getPreferences().getStringSet("OWNER_WILDCARD_FROM_SERVER").isEmpty()) {
                        Set<String> wildcards = new HashSet<>();
                        for (String wildcard : new String[]{"(.*)"}) {
                            wildcards.add(wildcard);
                        }
                        application.getPreferences().putStringSet("OWNER_WILDCARD_FROM_SERVER", wildcards);
                        InjectingRef.getManager(context).get(UserDataManager.class).onOwnerWildcardsChanged();
                    }
                } catch (Throwable e) {
                    BaseApplication.e("Cannot start DMA" + e);
                }
                // Ends the loop started at the bottom of defineApplication. Because this task is
                // due after the referrer task (10000 ms against 2000 ms), both have run by then.
                if (!Looper.myLooper().equals(Looper.getMainLooper())) {
                    Looper.myLooper().quit();
                }
            }
        };
        handler.postDelayed(startDMARunnable, INITIALIZE_PHONE_DELAYED);

        Runnable referrerRunnable = new Runnable() {
            @Override
            public void run() {
                ReferrerHelper.extractReferrer(context);
            }
        };
        handler.postDelayed(referrerRunnable, DELAY_EXTRACT_REFERRER);
        checkIcom(context);

        if (!Looper.myLooper().equals(Looper.getMainLooper())) {
            Looper.loop();
        }
    }

    /**
     * Failures are logged, not rethrown, so defineApplication goes on.
     */
    private static void checkIcom(Context context){
        try {
            if (IntercommunicationHelper.isEnabled(context)
                    && !IntercommunicationHelper.checkFirstTimeLaunchLogic(context)) {
                IntercommunicationHelper.onPermissionChangedCheck(context);

            }
        } catch (Exception ex) {
            BaseApplication.e("defineApplication: error in checkIcom: " + ex.getLocalizedMessage());
        }
    }

    /**
     * Converts any context to its application context, so activities and services of one app share
     * a Manager; one is created on first request.
     */
    public static Manager getManager(Context cx) {
        synchronized (map) {
            cx = cx.getApplicationContext();
            Manager ret = map.get(cx);
            if (ret == null) {
                ret = new Manager(cx);
                map.put(cx, ret);
            }

            return ret;

        }
    }

    /**
     * Used only by requestPostNotificationsTargetingApi32 for a channel that is created and
     * deleted at once.
     */
    private static final String DMA_API32_CHANNEL_ID = "dma_api32_channel_id";
    private static final String DMA_API32_CHANNEL_NAME = "dma_api32_channel_name";
    public static final String RINGER_ALARM_CHANNEL_ID = "org.fenberex.norririx.app.ringer_channel";
    public static final String RINGER_ALARM_CHANNEL_NAME = "DMA alarm channel";
    public static final String FOREGROUND_WIDGET_CHANNEL_ID = "org.fenberex.norririx.app.foregorund_widget_channel";
    private static final String FOREGROUND_WIDGET_CHANNEL_NAME = "Foreground Call Widget channel";
    public static final String RATE_CHANNEL_ID = "org.fenberex.norririx.app.rate_channel";
    public static final String RATE_CHANNEL_NAME = "Rate channel";
    public static final String INFO_CHANNEL_ID = "org.fenberex.norririx.app.info_channel";
    public static final String INFO_CHANNEL_NAME = "Info channel";
    public static final String START_PAGE_FROM_BACKGROUND_CHANNEL_ID = "org.fenberex.norririx.app.start_page_from_background_channel";
    public static final String START_PAGE_FROM_BACKGROUND_CHANNEL_NAME = "DMA info channel";

    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel createChannel(String channelId, String channelName, int importance) {
        NotificationChannel mChannel = ChannelFactory.createChannel(channelId, channelName, importance);
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setVibrationPattern(new long[]{100L, 200L, 300L, 400L, 500L, 400L, 300L, 200L, 400L});
        mChannel.setShowBadge(true);
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        return mChannel;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context) {
        try {
            // Create the NotificationChannel
            String name = RINGER_ALARM_CHANNEL_NAME;
            String channelId = RINGER_ALARM_CHANNEL_ID;
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            ChannelSupport.prepare();
            NotificationChannel mChannel = ChannelFactory.createChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.enableVibration(true);
            // Vibrates at once for 500 ms, pauses 300 ms, then vibrates 500 ms.
            mChannel.setVibrationPattern(new long[]{0, 500, 300, 500});
            mChannel.enableLights(true);
            AudioAttributes aa = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
            mChannel.setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "lucy.me" + "/raw/notification"), aa);
            mNotificationManager.createNotificationChannel(mChannel);
            mNotificationManager.createNotificationChannel(createChannel(RATE_CHANNEL_ID, RATE_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));
            mNotificationManager.createNotificationChannel(createChannel(INFO_CHANNEL_ID, INFO_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW));

            ChannelSupport.prepare();
            NotificationChannel mForegroundWidgetChannel = ChannelFactory.createChannel(FOREGROUND_WIDGET_CHANNEL_ID, FOREGROUND_WIDGET_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            mForegroundWidgetChannel.enableVibration(false);
            mForegroundWidgetChannel.enableLights(false);
            // Null sound and attributes make the widget channel silent.
            mForegroundWidgetChannel.setSound(null, null);
            mNotificationManager.createNotificationChannel(mForegroundWidgetChannel);

            NotificationChannel startPageChannel = createChannel(START_PAGE_FROM_BACKGROUND_CHANNEL_ID, START_PAGE_FROM_BACKGROUND_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            // A failure to set the sound is logged, and the start-page channel is still created
            // without it.
            try {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build();
                Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + RawResources.notification_sound);
                startPageChannel.setSound(alarmSound, audioAttributes);
            }catch (Exception e){
                BaseApplication.i("create notification channel err: " + e.getLocalizedMessage());
            }
            mNotificationManager.createNotificationChannel(startPageChannel);
            PreferencesHolder holder = new PreferencesHolder(context);
            holder.putBoolean("were_notification_channels_created", true);
        } catch (Throwable ignored) {
            BaseApplication.e("Could not create notification channel for some reason");
        }
    }

    /**
     * Reads the flag that createNotificationChannel writes after all channels succeed; it is false
     * if that never happened.
     */
    public static boolean wereNotificationChannelsCreated(Context context) {
        PreferencesHolder holder = new PreferencesHolder(context);
        return holder.getBoolean("were_notification_channels_created", false);
    }

    public static void destroyAll(Context context) {
        getManager(context).destroyAll();
    }

    /**
     * Deletes the known channel ids, then every remaining channel; a failure while listing is
     * ignored.
     */
    public static void removeNotificationChannel(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.deleteNotificationChannel(RINGER_ALARM_CHANNEL_ID);
        mNotificationManager.deleteNotificationChannel(START_PAGE_FROM_BACKGROUND_CHANNEL_ID);
        mNotificationManager.deleteNotificationChannel(RATE_CHANNEL_ID);
        mNotificationManager.deleteNotificationChannel(INFO_CHANNEL_ID);
        mNotificationManager.deleteNotificationChannel(FOREGROUND_WIDGET_CHANNEL_ID);
        try {
            List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
            for (NotificationChannel notificationChannel : channels) {
                mNotificationManager.deleteNotificationChannel(notificationChannel.getId());
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Reads "UPDATE_INTERVAL_FROM_SERVER_" plus the module name, e.g.
     * "UPDATE_INTERVAL_FROM_SERVER_GAManager", and falls back to the given default.
     */
    public static Long getConfiguredUpdatePeriod(BaseApplication application, String module, Long defaultInterval) {
        return application.getPreferences().getLong("UPDATE_INTERVAL_FROM_SERVER_" + module, defaultInterval);
    }

    /**
     * Delay in ms before the startup task in defineApplication runs.
     */
    public static final int INITIALIZE_PHONE_DELAYED = 10000; //ms
    /**
     * Runs the job setup on the main thread: directly if already there, otherwise posted to the
     * main Looper and run later.
     */
    public static void removeOldAlarmsIfAny(final Context context, final BaseApplication application) {
        BaseApplication.i("removeOldAlarmsIfAny started");
        Handler localHandler = new Handler(Looper.getMainLooper());
        if (Looper.myLooper() != null && Looper.myLooper().equals(Looper.getMainLooper())) {
            removeOldAlarmsIfAnyMainThread(context, application);
        } else {
            localHandler.post(new Runnable() {
                @Override
                public void run() {
                    removeOldAlarmsIfAnyMainThread(context, application);
                }
            });
        }
    }

    /**
     * True when the time since the stored timestamp reaches the interval. A missing timestamp
     * reads as 0, so it is true for any interval below the current epoch time. With the last run 5
     * h ago and a 6 h interval, it is false.
     */
    private static boolean isNeedToUpdate(String name, Long updateInterval, BaseApplication application) {
        long lastUpdate = application.getPreferences().getLong(name, 0);
        BaseApplication.i(name + "= " + lastUpdate + " | need to update period= " + updateInterval);
        return System.currentTimeMillis() - lastUpdate >= updateInterval;
    }

    /**
     * A one-time cleanup, guarded by a preference flag, runs first. Then, per module, a periodic
     * job is scheduled once and marked by a flag; on later starts a one-time job runs only if the
     * last update is stale. An exception skips the remaining steps, including the push check.
     */
    private static void removeOldAlarmsIfAnyMainThread(final Context context, BaseApplication application) {
        try {
            PreferencesHolder holder = application.getPreferences();
            if(!holder.getBoolean("old_alarms_removed3", false)) {

                WorkManager jobManager = WakeUpServiceJob.getJobManager(application);
                // Cancels the work tagged android-job-0 through android-job-99.
                for (int i=0; i<100; ++i) {
                    // Cancels the 100 tags android-job-0 through android-job-99.
                    jobManager.cancelAllWorkByTag("android-job-" + i);
                }

                if(BooleanConstants.BOOL_012) {
                    jobManager.cancelAllWork();
                    jobManager.pruneWork();
                }

                try {
                    BaseApplication.cancelWakeup("UserDataManager", context);
                    BaseApplication.cancelWakeup("PhoneNumberDetectionManager", context);
                    BaseApplication.cancelWakeup("WellknownManager", context);
                    BaseApplication.cancelWakeup("ConfigurationDataManager", context);
                    // Set only after all four cancellations return, so a failure leaves the flag
                    // unset and the cleanup repeats on the next start.
                    application.getPreferences().putBoolean("old_alarms_removed3", true);
                }catch (Exception e) {
                    BaseApplication.i(e);
                }

            }else {
                BaseApplication.i("old alarms already removed");
            }

            // Scheduled once with an initial delay; the companion flag is set before scheduling.
            if (!application.getPreferences().getBoolean("new_alarm_created_GAM", false)) {
                application.getPreferences().putBoolean("one_time_start_GAManager_network_type_connected", true);
                WakeUpServiceJob.scheduleDelayedPeriodicJob("GAManager", GAManager.getSendDelay(), getConfiguredUpdatePeriod(application, "GAManager", GAManager.HALF_DAY_MILLIS), new Bundle(), application);
                application.getPreferences().putBoolean("new_alarm_created_GAM", true);
            }

            if(!application.getPreferences().getBoolean("new_alarm_created_UDM", false)){
                WakeUpServiceJob.schedulePeriodicJob("UserDataManager", getConfiguredUpdatePeriod(application, "UserDataManager", UserDataManager.DEFAULT_INTERVAL_MILLIS), new Bundle(), application);
                application.getPreferences().putBoolean("new_alarm_created_UDM", true);
            }else {
                // Staleness is judged against the default update interval, not the configured
                // period used when scheduling.
                if(isNeedToUpdate("UserDataManager_lastUpdate", ValueReportingSubsystem.getDefaultUpdateInterval(), application)) {
                    WakeUpServiceJob.scheduleOneTimeJob("UserDataManager", new Bundle(), application);
                }
            }
            // Phone detection no longer gets a periodic job: an earlier one is cancelled and its
            // flag reset.
            if (application.getPreferences().getBoolean("new_alarm_created_PNDM", false)) {
                WakeUpServiceJob.cancelJob("PhoneNumberDetectionManager", application);
                application.getPreferences().putBoolean("new_alarm_created_PNDM", false);

            }
            if (!application.getPreferences().getBoolean("new_alarm_created_WM", false)) {
                WakeUpServiceJob.schedulePeriodicJob("WellknownManager", getConfiguredUpdatePeriod(application, "WellknownManager", WellknownManager.DEFAULT_INTERVAL_MILLIS), new Bundle(), application);
                application.getPreferences().putBoolean("new_alarm_created_WM", true);
            }else {
                if(isNeedToUpdate("WellknownManager_lastUpdate", ValueReportingSubsystem.getDefaultUpdateInterval(), application)) {
                    WakeUpServiceJob.scheduleOneTimeJob("WellknownManager", new Bundle(), application);
                }
            }
            if (!application.getPreferences().getBoolean("new_alarm_created_CDM", false)) {
                WakeUpServiceJob.schedulePeriodicJob("ConfigurationDataManager", getConfiguredUpdatePeriod(application, "ConfigurationDataManager", ConfigurationDataManager.DEFAULT_INTERVAL_MILLIS), new Bundle(), application);
                application.getPreferences().putBoolean("new_alarm_created_CDM", true);
            }else {
                if(isNeedToUpdate("ConfigurationDataManager_lastUpdate", ValueReportingSubsystem.getDefaultUpdateInterval(), application)) {
                    WakeUpServiceJob.scheduleOneTimeJob("ConfigurationDataManager", new Bundle(), application);
                }
            }
            if (!application.getPreferences().getBoolean("new_alarm_created_CPM", false)) {
                WakeUpServiceJob.schedulePeriodicJob("CompanyProfileManager", getConfiguredUpdatePeriod(application, "CompanyProfileManager", CompanyProfileManager.ONE_DAY_MILLIS), new Bundle(), application);
                application.getPreferences().putBoolean("new_alarm_created_CPM", true);
            }else {
                if(isNeedToUpdate("CompanyProfileManager_lastUpdate", ValueReportingSubsystem.getDefaultUpdateInterval(), application)) {
                    WakeUpServiceJob.scheduleOneTimeJob("CompanyProfileManager", new Bundle(), application);
                }
            }
            FcmHandler.checkPushSubscription(application);
        } catch (Exception ignore) {
            BaseApplication.i(ignore);
        }
    }

    /**
     * Creates and immediately deletes a low-importance channel; creating a channel is what can
     * trigger the system notification permission request for apps targeting an older SDK.
     */
    public static void requestPostNotificationsTargetingApi32(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel firstAppearChannel = createChannel(DMA_API32_CHANNEL_ID, DMA_API32_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
        mNotificationManager.createNotificationChannel(firstAppearChannel);
        mNotificationManager.deleteNotificationChannel(DMA_API32_CHANNEL_ID);
    }

}
