/*
 * Handles taps on notification actions on a background worker thread. Each intent runs in
 * onHandleIntent, which on Android N and later first moves the service to the foreground and then
 * dispatches on the intent action. "CLICK_SHARE" sends a share message to a given number through
 * the messaging app, or falls back to a general share, and then holds the thread for up to a
 * second. "CLICK_WHATSAPP" opens a chat with the number or the store page, and can then end the
 * current call. After either action, system dialogs are closed below Android 12, and the
 * foreground notification is removed last.
 */
package com.norririx.bus.dmaforbusiness.services;

import android.app.IntentService;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;

import app.dialog.IntentHelper;
import app.dialog.PermissionsKt;

import app.resources2.StringResources;

import app.resources2.DrawableIds;

import app.ui3.CallUtils;
import app.ui3.UtilsKt;

import com.norririx.bus.dmaforbusiness.PhoneBroadcastReceiver;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.webview.UiPlugin;

import kotlin.Unit;


public class DigitalAssistantNotificationHandleService extends IntentService {
    /**
     * Notification id passed to startForeground; ProcessCallStateService uses 1 for its own
     * notification.
     */
    public final int foregroundId = 2;
    /**
     * Monitor that waitForLock waits on; any thread that calls notify on it ends that wait early.
     */
    public Object lock = new Object();

    public DigitalAssistantNotificationHandleService() {
        super("DigitalAssistantNotificationHandleService");
    }

    /**
     * Returns null, so the service cannot be bound and is driven only by started intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return  null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logMessage("onCreate DigitalAssistantNotificationHandleService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logMessage("onDestroy DigitalAssistantNotificationHandleService");
    }

    /**
     * Asks for the permission to answer phone calls and passes two callbacks: getAssistantHandle
     * ends the current call, and getNullAssistant does nothing. The permission helper decides
     * which one runs.
     */
    public final void launchAssistant() {
        PermissionsKt.requestAnswerPhoneCallsPermission(this,
                this::getAssistantHandle,
                DigitalAssistantNotificationHandleService::getNullAssistant);
    }

    /**
     * Typed to return Unit so it fits the Kotlin callback; the null result carries nothing.
     */
    private Unit getAssistantHandle() {
        endCall();
        return null;
    }

    public static Unit getNullAssistant() {
        return null;
    }

    public final void closeSystemDialogs() {
        // The broadcast is sent only below Android 12, because the platform restricts it for apps
        // on later versions; there nothing happens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        }
    }


    public final void endCall() {
        try {
            // The time is recorded before the reject call, so it is set even if rejecting throws.
            // Any Throwable from the lookup or the rejection is only printed.
            PhoneBroadcastReceiver.lastOffhookTime = System.currentTimeMillis();
            InjectingRef.getManager(getBaseContext()).get(PhoneUtils.class).rejectCall(getBaseContext(), InjectingRef.getManager(getBaseContext()).get(PhoneManager.class));
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Returns the business message with the short link filled in. When the link is empty, it
     * returns the generic share text followed by a fixed link instead.
     */
    public final String buildShareMessage(BaseApplication ctx) {
        String shortLink = UtilsKt.getBusinessShortLink(ctx);
        String shareAppMsg;
        if (shortLink.isEmpty()) {
            shareAppMsg = ctx.getString(StringResources.share_send_message) + " http://bit.ly/1kQeXAr";
        } else {
            String shortLinkMessage = ctx.getString(StringResources.business_link_message, shortLink);
            shareAppMsg = shortLinkMessage;
        }
        return shareAppMsg;
    }

    public final void sendWhatsAppMessage(String whatsAppPackage, String phone, String message) {
        try {
            // Builds a VIEW intent restricted to the given package, with the text URI-encoded and
            // the phone number encoded into both the phone and abid parameters.
            // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service. A
            // failure such as no matching activity is only logged.
            Intent i = new Intent();
            i.setPackage(whatsAppPackage);
            i.setAction("android.intent.action.VIEW");
            String data = "whatsapp://send?text=" + Uri.encode(message) + "&phone=" + Uri.encode(phone) + "&abid=" + Uri.encode(phone);
            i.setData(Uri.parse(data));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Throwable e) {
            logMessage("Exception in try send whatsapp: " + e);
        }
    }

    /**
     * Blocks the calling thread for up to 1000 ms or until lock is notified; wait requires holding
     * the monitor, hence the synchronized block. An interrupt ends the wait and is only logged.
     */
    public final void waitForLock() {
        synchronized (lock) {
            try {
                lock.wait(1000);
            } catch (InterruptedException e) {
                logMessage("Interrupted Exception while getting lock" + e.getMessage());
            }
        }
    }

    public final void logMessage(String msg) {
        BaseApplication.i(this.getClass().getSimpleName() +  ": " + msg);
    }

    public final void handleShareClick(BaseApplication application, Intent intent) {
        // The package stays empty when the intent lacks IS_WA_FOR_BUSINESS; true picks the
        // business package, false the consumer one.
        String whatsappPackage = "";
        if (intent.hasExtra("IS_WA_FOR_BUSINESS")) {
            if (intent.getBooleanExtra("IS_WA_FOR_BUSINESS", false)) {
                whatsappPackage = "com.whatsapp.w4b";
            } else {
                whatsappPackage = "com.whatsapp";
            }
        }

        // A direct send needs all three conditions: a package was chosen, that package is
        // installed, and a phone number extra is present. Example: with no IS_WA_FOR_BUSINESS
        // extra the package is empty, so the general share below runs.
        if (!whatsappPackage.isEmpty() && UiPlugin.isPackageInstalled(getApplicationContext(), whatsappPackage) && intent.hasExtra("PHONE_NUMBER_FOR_WHATSAPP")) {
            String phoneNumber = "";
            if (intent.hasExtra("PHONE_NUMBER_FOR_WHATSAPP")) {
                phoneNumber = intent.getStringExtra("PHONE_NUMBER_FOR_WHATSAPP");
            }
            sendWhatsAppMessage(whatsappPackage, phoneNumber, buildShareMessage(application));
        } else {
            // In the fallback share, the generic share runs when there is no business short link.
            // With a link, shareApp runs and a "shareOtnN" analytics event is tracked under the
            // business name.
            if (UtilsKt.getBusinessShortLink(application).isEmpty()) {
                UtilsKt.shareNorriRix(application, true);
            } else {
                IntentHelper.shareApp(application, true);
                CallUtils.trackAnalyticsWithTracker(application, UtilsKt.getBusinessName(application), "nav", "shareOtnN");
            }
        }
    }

    public final void handleWhatsAppClick(BaseApplication application, Intent intent) {
        // When END_CALL is true, the method ends the call after the chat or the store page has
        // been opened.
        boolean endCallAtEnd = false;
        if (intent.hasExtra("END_CALL") && intent.getBooleanExtra("END_CALL", false)) {
            endCallAtEnd = true;
        }
        // Unlike handleShareClick, this method defaults to the consumer package when
        // IS_WA_FOR_BUSINESS is absent or false.
        String whatsVersion = "com.whatsapp";
        if (intent.hasExtra("IS_WA_FOR_BUSINESS")) {
            if (intent.getBooleanExtra("IS_WA_FOR_BUSINESS", false)) {
                whatsVersion = "com.whatsapp.w4b";
            }
        }
        String phoneNumber = "";
        if (intent.hasExtra("PHONE_NUMBER_FOR_WHATSAPP")) {
            phoneNumber = intent.getStringExtra("PHONE_NUMBER_FOR_WHATSAPP");
        }
        if (UiPlugin.isPackageInstalled(getApplicationContext(), whatsVersion)) {
            // Opens the chat with an empty message; when the package is not installed, its store
            // page opens instead.
            sendWhatsAppMessage(whatsVersion, phoneNumber, "");
        } else {
            IntentHelper.openPlayStore(application, whatsVersion);
        }
        if (endCallAtEnd) {
            launchAssistant();
        }
    }

    /**
     * Builds a minimal notification titled with the updating string; Android O and later require
     * the channel id given to the builder.
     */
    public final void startForegroundNotification() {
        logMessage("startForegroundService, ID == "+ foregroundId);
        // put widget to foreground mode to keep service alive
        Notification.Builder notificationBuilder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder = new Notification.Builder(getApplicationContext(), "org.fenberex.norririx.app.ringer_channel");
        } else {
            notificationBuilder = new Notification.Builder(getApplicationContext());
        }
        final Notification notification = notificationBuilder.setContentTitle(getString(StringResources.updating))
                .setContentText("")
                .setSmallIcon(DrawableIds.da_transparent_icon)
                .setWhen(System.currentTimeMillis()).build();

        startForeground(foregroundId, notification);
    }

    @Override
    public void onHandleIntent(final Intent intent) {
        logMessage("start onHandleIntent DigitalAssistantNotificationHandleService");
        // The foreground state is entered before any work and left after it, only on Android N and
        // later, matching the check before stopForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            startForegroundNotification();
        }
        try {
            BaseApplication application = InjectingRef.getApplicationInstance(DigitalAssistantNotificationHandleService.this);
            // A null application, intent or action skips all handling; only the logging and the
            // foreground cleanup run.
            if (application != null && intent != null && intent.getAction() != null) {
                logMessage("Notification onClick -> " + intent.getAction());
                switch (intent.getAction()) {
                    case "CLICK_SHARE":
                        handleShareClick(application, intent);
                        // we already in background hadling
                        waitForLock();
                        break;
                    case "CLICK_WHATSAPP":
                        handleWhatsAppClick(application, intent);
                        break;
                }
                // An action other than the two cases falls straight through to closing system
                // dialogs.
                closeSystemDialogs();
            } else {
                logMessage("getApplicationInstance == null");
            }
        } catch (Exception e) {
            logMessage("exception executing " + e);
            BaseApplication.e(e);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                logMessage("stopForeground");
                stopForeground(true);
            }
            logMessage("stop onHandleIntent DigitalAssistantNotificationHandleService");
        } catch (Exception ex) {
            logMessage("exception executing " + ex);
            BaseApplication.e(ex);
        }
    }
}
