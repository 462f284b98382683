/*
 * Gathers the static startup and maintenance routines the application calls. These set up in-app
 * string replacement and the color scheme and create the ObjectBox store. They also register an
 * activity lifecycle listener that may send a messaging token and check in-app review status.
 * After a package update they refresh shortcuts, notification channels and the stored call data.
 */
package com.norririx.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import app.core.AppBootstrap;
import app.dialog.ReviewFlowChecker;
import app.fcm.FcmTokenSender;
import app.ui3.ColorSchemeSettings;
import app.ui3.RateNotifier;
import app.ui3.UtilsKt;

import com.norririx.bus.dmaforbusiness.activities.EditReminderActivity;
import com.norririx.bus.dmaforbusiness.activities.LaunchAppActivity;
import com.norririx.bus.dmaforbusiness.data.CallListItemSchema;
import com.norririx.bus.dmaforbusiness.workers.SbBloomerManager;
import com.farmerbb.notepad.activity.NoteEditActivity;

import com.google.android.gms.security.ProviderInstaller;

import dev.b3nedikt.restring.Restring;
import dev.b3nedikt.reword.RewordInterceptor;
import dev.b3nedikt.viewpump.ViewPump;

import io.objectbox.BoxStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.net.ssl.HttpsURLConnection;

import lifecycle.ActivityLifecycleAdapter;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.util.preferences.PreferencesHolder;


public class ProdBehavior {
    /**
     * Milliseconds; the notification channel refresh runs one second after
     * checkOnPackageReplacedLogic has been called, not during the call.
     */
    private static final long DELAY_TO_UPDATE_NOTIFICATION_CHANNELS = 1000;

    public static void setTls12(HttpsURLConnection connection) {
    }


    public static void checkOnPackageReplacedLogic(Context context) {
        BaseApplication.i("checkOnPackageReplacedLogic try start");

        checkShortcuts(context);
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread, or the constructor throws.
        new Handler().postDelayed(() -> {
            BaseApplication.i("checkOnPackageReplacedLogic start");
            RateNotifier.Companion.updateNotificationChannels(context, false);
        }, DELAY_TO_UPDATE_NOTIFICATION_CHANNELS);
        // Runs before the channel refresh, since only that step is posted with a delay.
        clearCallsInPrefs(context);
    }

    public static void checkShortcuts(Context context) {
        BaseApplication.i("checkShortcuts ProdBehavior");
        String defaultBusinessPhone = UtilsKt.getBusinessShortLink(context);
        // An empty short link removes the shortcuts and any other link creates the share shortcut,
        // so calling this again after the link changes brings the shortcuts back in line.
        if (defaultBusinessPhone.isEmpty()) {
            UtilsKt.removeShortcuts(context);
        } else {
            UtilsKt.createShareShortcut(context);
        }
    }

    private static void clearCallsInPrefs(Context context) {
        // Leaves no "calls" entry behind; any exception, including failure to reach the manager,
        // is only printed.
        try {
            PreferencesHolder pref = InjectingRef.getManager(context.getApplicationContext()).get(CompanyProfileManager.class).getUserPreferences();
            pref.putString("calls", "{}");
            pref.remove("calls");
            BaseApplication.i("clearCallsInPrefs done");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void patchTlsProvider(Context context) {
    }

    // Not called from anywhere; installs the security provider asynchronously and logs the outcome.
    private static void installTlsProvider(Context context) {
        ProviderInstaller.installIfNeededAsync(context, new ProviderInstaller.ProviderInstallListener() {
            @Override
            public void onProviderInstalled() {
                Log.i("patchTlsProvider", "onProviderInstalled");
            }

            @Override
            public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
                Log.i("patchTlsProvider", "onProviderInstallFailed, code -> " + errorCode);
            }
        });
    }

    /**
     * Restring is initialised before the inflation interceptor is registered.
     */
    public static void initChangeLangLib(Application app) {
        Restring.init(app);

        // Registers RewordInterceptor as the only ViewPump interceptor.
        ViewPump.init(ViewPump.builder().addInterceptor(RewordInterceptor.INSTANCE).build());
    }

    public static void initNorriRixColorScheme(Application context) {
        // Reads the stored scheme and applies it again, so the saved choice takes effect at
        // startup.
        ColorSchemeSettings.Companion.setColorScheme(context, ColorSchemeSettings.Companion.getColorScheme(context));
    }

    public static void initAppLifecycleListener(Application app) {
        // chekActivityForInApp is the adapter's callback; which lifecycle events trigger it is
        // decided by ActivityLifecycleAdapter.
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter(ProdBehavior::chekActivityForInApp));
    }

    private static void checkInAppReview(Activity activity) {
        try {
            // Looks up ReviewFlowChecker by name and calls its checkReviewFlowStatus(Activity)
            // reflectively; passing a null receiver to invoke requires that method to be static.
            Class<?> primitive = Class.forName(ReviewFlowChecker.class.getName());

            Method primitiveTYPE = primitive.getDeclaredMethod("checkReviewFlowStatus", Activity.class);
            primitiveTYPE.invoke(null, activity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            // Exceptions thrown by checkReviewFlowStatus itself arrive wrapped here and are only
            // printed.
            e.printStackTrace();
        }
    }

    private static void chekActivityForInApp(Activity activity) {
        // Only these three activity types trigger any work; all other activities are ignored.
        if (activity instanceof LaunchAppActivity
                || activity instanceof EditReminderActivity
                || activity instanceof NoteEditActivity
        ) {

            // Token sending is limited to LaunchAppActivity, while the review check runs for all
            // three types.
            if(activity instanceof LaunchAppActivity) {
                FcmTokenSender.TokenSender.sendTokenIfNeeded(activity);
            }

            checkInAppReview(activity);
        }
    }

    public static void runDmaAppsLogic(Application app) {
        SbBloomerManager.Companion.checkAndUpdateBloomer(app);
    }

    public static BoxStore getBoxStore(Application app) {
        // The store is built from the generated schema builder and handed to AppBootstrap before
        // it is returned, so the caller and AppBootstrap share one instance.
        BoxStore boxStore = CallListItemSchema.createBoxStoreBuilder().androidContext(app).build();
        AppBootstrap.init(app, boxStore);
        return boxStore;
    }
}
