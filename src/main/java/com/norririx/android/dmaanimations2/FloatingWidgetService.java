/*
 * Shows a call-time overlay: a draggable bubble with the caller's photo and name, a side button
 * for a messaging app, and a fan of action buttons (reminders, note, call control, business pages)
 * that rotate out around the bubble. Each start intent goes through processStartIntent, which
 * wipes the previous widget and reads the intent extras. It then either builds the widget at once
 * or, for numbers that may belong to a small business, shows a placeholder bubble while the
 * business record is fetched. AfterCallEvent posts on EventBus drive the call-control icon,
 * auto-open, queued-call handling and the stop timers, and one main-thread Handler holds every
 * timer, which clearPreviousWidget and onDestroy cancel. The bubble window belongs to
 * FloatingViewManager, while button, label and messaging windows are added to the WindowManager
 * directly, kept attached and parked with hidden params instead of being removed.
 */
package com.norririx.android.dmaanimations2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norririx.android.dmaanimations2.model.AppBarTextModel;
import com.norririx.android.dmaanimations2.model.WindowCoordinates;
import com.norririx.android.net.entity.SmallBusiness;
import com.norririx.bus.dmaforbusiness.PhoneBroadcastReceiver;
import com.norririx.bus.dmaforbusiness.activities.EditReminderActivity;
import com.norririx.bus.dmaforbusiness.activities.SmallBusinessHomeActivity;
import com.norririx.bus.dmaforbusiness.data.CallListItem;
import com.norririx.bus.dmaforbusiness.workers.SbBloomerManager;
import com.farmerbb.notepad.activity.NoteEditActivity;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.core.SmBusinessBloomer;

import app.actions.ActionFactory;
import app.actions.BlockAction;

import events.AfterCallEvent;

import floating.FloatingViewManager;

import app.dialog.IntentHelper;
import app.dialog.PermissionsKt;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.di.AppComponent;

import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.phone.PhoneManager;
import org.fenberex.norririx.phone.PhoneUtils;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.XiaomiUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;
import org.fenberex.norririx.webview.UiPlugin;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import resources.R;

import app.model.Result;
import app.model.Status;

import kotlin.Unit;

import storage.CoordinatesStore;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui3.CallUtils;
import app.ui3.ContactLookup;
import app.ui3.LifecycleEvent;
import app.ui3.PermissionPrompt;
import app.ui3.ServiceStopReason;
import app.ui3.SmsAction;
import app.ui3.UtilsKt;

/**
 * A started, not bound, service. It is the click listener for the bubble and every button, the
 * FloatingViewManager listener for drag and layout changes, and the data source for the foreground
 * notification through the ServiceCallback getters near the end.
 */
public class FloatingWidgetService extends Service
        implements View.OnClickListener, floating.BlockAction,
        FloatingViewManager.Listener, ForegroundWidgetNotification.ServiceCallback {

    /**
     * Tag passed to the CallUtils tracking calls; logTag below carries the same text but only
     * prefixes logDebug messages.
     */
    private static final String TAG = "FloatingWidgetService";

    private final String logTag = "FloatingWidgetService";
    /**
     * Duration of the bubble's shrink or grow animation in performWidgetAnimation, 50 ms.
     */
    private final long MILLI_DELAY_SMALL = 50;
    /**
     * Bubble alpha set when a shrink finishes (0.7) or a grow finishes (1); it is applied only on
     * the final animated frame.
     */
    private final float COLLAPSED_ALPHA = 0.7f;
    private final float EXPANDED_ALPHA = 1f;
    /**
     * Delay of the auto-collapse (shrink) timer; multiplied by 4 it gives the 6000 ms before an
     * open fan folds on its own.
     */
    private final long DELAY_BEFORE_COLLAPSE = 1500;
    /**
     * Delay between the terminal-button click and stopping plus restarting the widget.
     */
    private final long DELAY_BEFORE_CALL_START = 200;
    /**
     * Shrink multiplies the box's measured height by 0.5 and grow multiplies it by 2, so a 120 px
     * box becomes 60 px and the next grow brings it back to 120 px.
     */
    private final float SMALLER_SCALE = 0.5f;
    private final float LARGER_SCALE = 2f;
    /**
     * Rotation duration for the normal orientation; the reversed orientation uses 600 ms in
     * doRotateAnimation.
     */
    private final long ROTATE_ANIM_SHORT_DURATION = 300;
    /**
     * Angles are degrees fed to cos and sin with screen y growing downward, so 90 places a button
     * straight below the bubble centre. The reversed orientation starts at 450, the same point as
     * 90, and counts down by 60 (390, 330), which lands to the right of centre; the normal one
     * counts up (150, 210), to the left.
     */
    private final int FULL_ROTATION = 450;
    private final int QUARTER_ROTATION = 90;
    /**
     * Angular gap between neighbouring buttons in a fan.
     */
    private final int BUTTONS_INTERVAL = 60;
    /**
     * Added to the bubble window's x and y to reach its centre, the pivot of every circular
     * placement; it treats the bubble as 70 dp square.
     */
    private final int BUTTON_HALF_SIZE = UtilsKt.dpToPx(35);
    /**
     * Distance from the bubble centre to the centre of each placed button.
     */
    private final int CIRCLE_RADIUS = UtilsKt.dpToPx(68);

    private PhoneUtils phoneUtils;
    private FloatingViewManager floatingManager;
    private ViewGroup stabFloatingView;
    private ForegroundWidgetNotification widgetNotification;

    private Handler handler;

    /**
     * Every processed start intent is appended here and only cycleIntentRunnable clears the list,
     * so a size above one means another start arrived while a widget was already shown.
     */
    private LinkedList<Intent> pendingIntents;

    private AppBarTextModel toolbarTitle;
    private ContactLookup contactLookup;

    // -10 none, -5 second ringing call, -4 call in process, -3 ringing call, -2 after call
    private int lastCallEvent = -10;
    /**
     * Popup category from the "extraType" event extra: 0, 1 and 2 select a preference in
     * isPopupEnabled, and 1 also triggers the missed-call notification in reportCallEnded; -1
     * means none was received.
     */
    private int callType = -1;

    /**
     * Flipped at the end of every rotateWhatsAppButton run; while true, onLayoutParamsUpdated
     * keeps the messaging button beside the moving bubble.
     */
    private boolean isWhatsAppFlag = false;
    private boolean audioMuted = false;

    /**
     * subButtonsExpanded is true while the reminder sub-fan is open; isDecreased is true while the
     * bubble has its shrunk size.
     */
    private boolean subButtonsExpanded = false;
    private boolean isDecreased = false;

    /**
     * Read from default preferences on each start; when false, performWidgetAnimation never
     * shrinks or grows the bubble.
     */
    private boolean useCollapseAnimation = true;
    private boolean isWaBusinessDefault = false;
    /**
     * True until a -2 event arrives. It selects end-call versus dial behaviour and icon for
     * CALL_START_END, and once false every interaction re-arms the 5 s auto-stop.
     */
    private boolean callInProcess = true;

    private CompositeDisposable disposables;
    private SmallBusiness smallBusiness;

    private WindowManager windowManager;
    private AudioManager audioManager;

    /**
     * Ordered action types for the main fan. mainButtons holds their views in the same order, and
     * subButtons holds the views of the reminder sub-fan built from ActionFactory.REMIND_IN.
     */
    private final List<BlockAction> buttonTypes = new LinkedList<>();
    private final List<ViewGroup> mainButtons = new LinkedList<>();
    private final List<ViewGroup> subButtons = new LinkedList<>();
    private ViewGroup mainCircle;
    private ViewGroup nameLabel;
    private ViewGroup whatsAppButton;

    private boolean isSmallBusiness;

    private ActionFactory buttonType;

    /**
     * widgetReady is false from drag start until the next position report; a programmatic click
     * asked for in that time is remembered in clickPending and replayed from onPositionChanged.
     */
    private boolean widgetReady = true;
    private boolean clickPending;
    /**
     * E.164 form of the caller's number, set by isSmallBusinessNumber and used as the key for the
     * business fetch; it stays empty when parsing fails.
     */
    private String internationalPhone = "";

    /**
     * Safe-inset rectangle read from preferences. It stays null on newer platform versions and
     * when none was saved, and is passed as-is to FloatingViewManager.
     */
    private Rect displayCutout;

    /**
     * Guards initFloatingWidget, which can be reached from processStartIntent and from both fetch
     * outcomes; clearPreviousWidget resets it for the next start.
     */
    private boolean widgetInitialized = false;
    private WindowCoordinates windowCoordinates;
    private boolean xiaomiCheckPending;
    private XiaomiUtils xiaomiUtils;
    private boolean isMobilePhone;
    private boolean overlayGranted;
    /**
     * True from start until the first bubble tap or the collapse timer runs
     * hideNameLabelAndWhatsApp; while true the name label and the messaging button are shown
     * beside the bubble.
     */
    private boolean widgetIdle = true;
    /**
     * Start type from the intent (normal or business); it decides the SIM check, the notification
     * update on -4 and the initial collapse delay.
     */
    private int initialType = -1;
    private String phoneNumber = "";

    private boolean isRotatedFlag = false;
    private boolean isExpanded;

    private boolean nameLabelFlag = false;
    private PhoneNumberUtil phoneNumberUtil;

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null makes the service start-only; no client can bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        logDebug("starting FWS");

        // PhoneUtils supplies the region code for every number parse and the call rejection in
        // markCallStart.
        phoneUtils = InjectingRef.getManager(getApplicationContext()).get(PhoneUtils.class);

        // The notification exists before any start intent, so processStartIntent can promote the
        // service again on each start; promotion happens only from API 24 (N) on.
        widgetNotification = new ForegroundWidgetNotification(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            widgetNotification.startForegroundNotification(FloatingWidgetService.this);

        phoneNumberUtil = PhoneNumberUtil.getInstance();

        logDebug("starting FWS1");

        // Created in onCreate, which runs on the main thread, so every timer and deferred view
        // update posted here runs on the main looper.
        handler = new Handler();

        // Registered before any start command so no call-state post is missed; onEvent is the only
        // subscriber method.
        EventBus.getDefault().register(this);

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        // On VANILLA_ICE_CREAM and later no cutout is loaded and displayCutout stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM)
            loadDisplayCutout();

        CallUtils.trackAction(getApplicationContext(),
                TAG,
                LifecycleEvent.start.name(),
                LifecycleEvent.onCreate.name());

        // The queue must exist before onStartCommand, since processStartIntent appends to it.
        pendingIntents = new LinkedList<>();

        // Also calls updateWhatsAppButton, which does nothing yet because no button exists.
        setLastCallEvent(-10);
    }

    // Method to start the service
    @Override
    public int onStartCommand(Intent startIntent, int flags, int startId) {

        logDebug("onStartCommand");
        // Every failure inside is caught and logged, so a bad intent leaves the service running
        // with whatever widget state remains.
        processStartIntent(startIntent);

        // Tells the system to not try to recreate the service after it has been killed.
        return START_NOT_STICKY;
    }

    /**
     * Called by FloatingViewManager with the bubble's new window params while it moves, so the
     * messaging button and name label follow it; hideNameLabelAndWhatsApp detaches this listener
     * once the idle phase ends.
     */
    @Override
    public void onLayoutParamsUpdated(WindowManager.LayoutParams lastParams) {
        if (isWhatsAppFlag)
            moveWhatsAppButton(lastParams);

        if (nameLabelFlag)
            updateViewPosition(nameLabel, computeMoveParams(lastParams));
    }

    /**
     * Coordinates are saved only once movement settles. A click deferred during a drag fires 500
     * ms after this report, through clickOnWidget.
     */
    @Override
    public void onPositionChanged(boolean isAnimating, int x, int y) {
        widgetReady = true;
        if (!isAnimating)
            saveWindowCoordinates();
        if (clickPending) {
            clickPending = false;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickOnWidget();
                }
            }, 500);
        }
    }

    /**
     * Blocks programmatic clicks until the next position report and folds an open fan, whose
     * buttons were placed around the old position.
     */
    @Override
    public void onDragStarted() {
        widgetReady = false;
        if (isExpanded)
            collapseMainButtons();
    }

    @Override
    public void onRemovedToTrash() {
        stopWithReason("moved_to_trash");
    }

    @Override
    public void onDestroy() {
        // Teardown order: cancel fetches, release the bubble, clear queued timers, remove the
        // button and label windows, stop the foreground notification and finally unregister from
        // EventBus.
        super.onDestroy();

        logDebug("onDestroy");
        CallUtils.trackAction(getApplicationContext(),
                TAG,
                ServiceStopReason.stop.name(),
                ServiceStopReason.onDestroy.name());

        disposeRequests();
        releaseFloatingManager();

        // Cancels every queued runnable, including the intent cycle, so none can start after
        // destruction.
        handler.removeCallbacksAndMessages(null);

        for (ViewGroup button : mainButtons)
            removeViewSafely(button);

        for (ViewGroup button : subButtons)
            removeViewSafely(button);

        removeViewSafely(nameLabel);

        if (widgetNotification != null) {
            widgetNotification.stopForegroundNotification(FloatingWidgetService.this);
            widgetNotification = null;
        }

        // Posted after the queue was cleared, so it still runs 200 ms after destruction;
        // unmuteAudio acts only when audioMuted is set.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    unmuteAudio();
                } catch (Throwable t) {
                    logDebug("exception " + t);
                }
            }
        }, 200);

        EventBus.getDefault().unregister(this);
    }

    /**
     * Call-state handler. A -2 (after call) event arms the 5 s auto-stop, switches the
     * call-control button to its dial look, hides the label while idle and stops intent cycling.
     * Any event carrying extraType of 0 or more resets the timers and may auto-open the fan.
     * Example: a -2 event with extraType 1 arms auto-stop, the block below removes and re-arms it
     * so exactly one 5 s timer is pending, and with the missed-calls popup preference on the
     * bubble is tapped programmatically.
     */
    @Subscribe
    public void onEvent(AfterCallEvent event) {
        logDebug("OnCallStateEvent: " + event);
        int eventCode = event.getCode();
        if (eventCode == -2) {
            scheduleAutoStop();

            callInProcess = false;
            setUpCallControlButton();
            if (widgetIdle)
                hideNameLabelAndWhatsApp();

            handler.removeCallbacks(cycleIntentRunnable);

        }

        if (event.getExtras().getInt("extraType", -1) >= 0){

            Log.i("DMAFB", "callType="+ event.getExtras().getInt("extraType", -1));

            // Clears the timers queued on this handler: the auto-stop just armed for -2, pending
            // collapses, the SIM check and the intent cycle. Auto-stop is then re-armed. The
            // restart posted on a separate Handler in onButtonClick is not affected.
            handler.removeCallbacks(autoStopRunnable);
            handler.removeCallbacks(collapseRunnable);
            handler.removeCallbacks(autoCollapseRunnable);
            handler.removeCallbacks(collapseIdleRunnable);
            removeSimCardCheck();
            handler.removeCallbacks(cycleIntentRunnable);
            scheduleAutoStop();

            // Stored here so reportCallEnded later sees the same category.
            callType = event.getExtras().getInt("extraType", -1);

            if ((isPopupEnabled(callType))) {
                clickWhenReady();
            }

        }
        // Call in progress: the SIM check is cancelled because a real call event arrived.
        // lastCallEvent still holds the previous code at this point, so -3 means the call went
        // from ringing to answered, and queued start intents for that number are dropped.
        if (eventCode == -4) {
            removeSimCardCheck();

            if (initialType == AfterCallEvent.TYPE_NORMAL) {
                notifyHelperWidgetShown();

                if (lastCallEvent == -3) {
                    removePendingCallsFor(event.getExtras());
                }
            }
        }

        // Only these four codes are stored; any other code leaves lastCallEvent and the cycle
        // timer unchanged.
        if (eventCode == -5 || eventCode == -4 || eventCode == -3 || eventCode == -2)
            setLastCallEvent(eventCode);
    }

    /**
     * Posts without removing an earlier copy; callers that need a single pending timer call
     * removeCallbacks first, which removes every queued copy.
     */
    private void scheduleAutoStop() {
        handler.postDelayed(autoStopRunnable, 5 * 1000);
    }

    private final Runnable autoStopRunnable = new Runnable() {
        @Override
        public void run() {
            autoStop();
        }
    };

    /**
     * The missed-call notification is posted before stopping, while contactLookup is still set.
     */
    private void autoStop() {
        logDebug("autoStop performing");

        reportCallEnded();
        stopWithReason("delay_after_call_logic");
    }

    /**
     * Reads the IS_STARTED flag from PreferencesHolder; openSmallBusinessHome does not launch its
     * screen while it is true.
     */
    private boolean isStarted() {
        PreferencesHolder prefs = new PreferencesHolder(this);

        return prefs.getBoolean("IS_STARTED", false);
    }

    /**
     * Posted by initFloatingWidget after 0 or 10 s; it ends the idle phase only if the user has
     * not already done so.
     */
    private final Runnable collapseRunnable = new Runnable() {
        @Override
        public void run() {
            hideAndScheduleCollapse();
        }
    };

    private void hideAndScheduleCollapse() {
        if (widgetIdle) {
            hideNameLabelAndWhatsApp();
            scheduleAutoCollapse();
        }
    }

    /**
     * Business-type starts arm this 10 s after the widget appears. Any -4 event, any event with
     * extraType and clearPreviousWidget cancel it; if it still runs and the telephony state is
     * idle, the missed-call report is sent and the service stops.
     */
    private final Runnable simCardCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (isCallStateIdle()) {
                logDebug("stopping FloatingWidget, CallState events haven`t received since widget start displaying; probably no SIM card installed");
                logDebug("selfStop performing: idle_call");
                reportCallEnded();
                stopWithReason("idle_call");
            }
        }
    };

    /**
     * Returns true only for CALL_STATE_IDLE; offhook, ringing, unknown states, a missing
     * TelephonyManager or any exception all yield false, which keeps the widget alive.
     */
    private boolean isCallStateIdle() {
        logDebug("checking CallState");

        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (tm != null) {
                int callState = tm.getCallState();
                switch (callState) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        logDebug("CallState: CALL_STATE_IDLE");
                        return true;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        logDebug("CallState: CALL_STATE_OFFHOOK");
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        logDebug("CallState: CALL_STATE_RINGING");
                        break;
                    default:
                        logDebug("CallState: undefined");
                }
            }

        } catch (Exception e) {
            BaseApplication.log("Err in isCallStateIdle: " + e.getLocalizedMessage());
        }

        return false;
    }

    private void removeSimCardCheck() {
        logDebug("abort SimCardChecking");
        handler.removeCallbacks(simCardCheckRunnable);
    }

    /**
     * Runs 10 s after a -5 (second ringing call) event. With two or more queued intents it takes
     * the oldest, empties the queue and replays it, and processStartIntent appends it again;
     * example: queue [A, B] ends as [A] with A's widget shown. With zero or one queued it does
     * nothing.
     */
    private final Runnable cycleIntentRunnable = new Runnable() {
        @Override
        public void run() {
            if (pendingIntents.size() <= 1)
                return;

            Intent nextIntent = pendingIntents.get(0);
            pendingIntents.clear();
            processStartIntent(nextIntent);
        }
    };

    /**
     * Removing first makes repeated -5 events restart the 10 s wait instead of stacking runs.
     */
    private void scheduleCycleIntents() {
        handler.removeCallbacks(cycleIntentRunnable);
        handler.postDelayed(cycleIntentRunnable, 10000);
    }

    /**
     * Runs only with two or more queued intents. Every intent whose phoneNumber extra equals the
     * event's number is dropped, with a toast per removal, and the first remaining one is shown
     * again. Example: queue [A(111), B(222)] with an event for 111 leaves [B], then
     * processStartIntent(B) appends B, giving [B, B]. An empty number removes nothing but still
     * re-shows the head.
     */
    private void removePendingCallsFor(Bundle extras) {
        if (pendingIntents.size() > 1) {
            String number = extras.getString("phoneNumber", "");
            if (!number.isEmpty()) {
                Iterator<Intent> iterator = pendingIntents.iterator();
                while (iterator.hasNext()) {
                    if (number.equals(iterator.next().getStringExtra("phoneNumber"))) {
                        iterator.remove();
                        Toast.makeText(this, number + " REMOVED", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            if (!pendingIntents.isEmpty())
                processStartIntent(pendingIntents.get(0));
        }
    }

    /**
     * Order matters: the previous widget is cleared before extras are read, the intent is queued
     * before any step that can throw, and isSmallBusinessNumber runs before loadSmallBusinessData
     * because it fills internationalPhone.
     */
    private void processStartIntent(Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                if (widgetNotification != null) {
                    widgetNotification.startForegroundNotification(FloatingWidgetService.this);
                }

            clearPreviousWidget();
            checkPreferences();

            pendingIntents.add(intent);

            toolbarTitle = intent.getParcelableExtra("TOOLBAR_TITLE_EXTRA");

            windowCoordinates = intent.getParcelableExtra("WINDOW_COORDINATES_EXTRA");
            // A missing WINDOW_COORDINATES_EXTRA throws here, and the catch ends processing before
            // any widget is built.
            logDebug("FloatingViewCoordinates: " + windowCoordinates.toString());

            // setButtonType fills buttonTypes from the factory and may swap CALL_START_END for
            // SHARE_BUSINESS_CARD; a missing extra throws on buttonType.name() just below.
            setButtonType((ActionFactory)
                    intent.getSerializableExtra("FLOATING_BUTTON_TYPE_EXTRA"));
            CallUtils.trackAction(getApplicationContext(),
                    TAG,
                    LifecycleEvent.start.name(),
                    LifecycleEvent.type.name() + "__" + buttonType.name());

            // Absent extras default to a normal start with no call event (-10).
            initialType = intent.getIntExtra("initialType", AfterCallEvent.TYPE_NORMAL);

            setLastCallEvent(intent.getIntExtra("lastCallEvent", -10));

            phoneNumber = intent.getStringExtra("phoneNumber");
            // The bloomer is refreshed before isSmallBusinessNumber queries it.
            SbBloomerManager.Companion.checkAndUpdateBloomer(getApplicationContext());

            // Without overlay permission no window is drawn, and initFloatingWidget then only
            // refreshes the notification.
            overlayGranted = canDrawOverlays();
            isMobilePhone = UtilsKt.isMobileNumber(phoneNumber, phoneUtils.getRegionCode(), phoneNumberUtil);

            logDebug("isMobilePhoneNumber == " + isMobilePhone);
            isSmallBusiness = isSmallBusinessNumber(phoneNumber);
            logDebug("isSmallBusinessNumber == " + isSmallBusiness);
            if (isSmallBusiness) {
                loadSmallBusinessData();
            }
            logDebug("isOverlayGranted == " + overlayGranted);

            findContactLookup(phoneNumber);

            // A start that already carries the after-call code arms auto-stop here, as onEvent
            // does when -2 arrives.
            if (lastCallEvent == -2) {
                logDebug("onStartCommand: lastSimpleCallEvent == CallStateEvent.CALL_STATE_SIMPLE_IDLE");
                scheduleAutoStop();
            }

            // For possible business numbers the widget is built only after the fetch completes, by
            // onSmallBusinessLoaded or onSmallBusinessError.
            if (!isSmallBusiness)
                initFloatingWidget();
            // Runs on every start; the check's callback decides whether a notification appears.
            initXiaomiUtils();
        } catch (Exception e) {
            logDebug("doOnStartCallLogic: " + e.getLocalizedMessage());
        }
    }

    /**
     * Resets every per-widget field and cancels timers so a new start begins clean.
     * pendingIntents, lastCallEvent, callType and contactLookup are not touched here, so the queue
     * keeps earlier calls across restarts.
     */
    private void clearPreviousWidget() {
        logDebug("clear previous opened widget data");
        try {
            for (ViewGroup button : mainButtons)
                removeViewSafely(button);

            for (ViewGroup button : subButtons)
                removeViewSafely(button);

            releaseFloatingManager();

            widgetIdle = true;
            isExpanded = false;
            // Re-registration happens only when already registered, so a service that unregistered
            // is not registered again.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
                EventBus.getDefault().register(this);
            }
            handler.removeCallbacks(autoStopRunnable);
            handler.removeCallbacks(collapseRunnable);
            removeSimCardCheck();
            handler.removeCallbacks(autoCollapseRunnable);
            isMobilePhone = false;
            callInProcess = true;
            buttonTypes.clear();
            widgetReady = true;
            clickPending = false;
            xiaomiCheckPending = false;
            xiaomiUtils = null;
            isDecreased = false;
            isSmallBusiness = false;

            internationalPhone = "";
            widgetInitialized = false;
            smallBusiness = null;

            isRotatedFlag = false;
            isWhatsAppFlag = false;
            nameLabelFlag = false;

            mainButtons.clear();
            subButtons.clear();

            subButtonsExpanded = false;

            whatsAppButton = null;
            stabFloatingView = null;

            // The composite is discarded after clearing; loadSmallBusinessData creates a fresh one
            // when needed.
            disposeRequests();
            disposables = null;

            removeViewSafely(nameLabel);
            nameLabel = null;
        } catch (Exception e) {
            logDebug("checkForPreviouslyOpenedWidget: " + e.getLocalizedMessage());
        }
    }

    private void checkPreferences() {
        // Both flags are re-read on every start, so preference changes apply to the next widget.
        isWaBusinessDefault = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_use_whatsapp_business_as_default), false);
        useCollapseAnimation = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(getString(R.string.key_use_collapse_circle_view_animation), true);
        logDebug("checkPrefs(): isWaBusinessAsDefault == " + isWaBusinessDefault + ", useCollapseCircleViewAnimation == " + useCollapseAnimation);
    }

    /**
     * Before API 23 (M) overlay permission is granted at install time, so true is returned.
     */
    private boolean canDrawOverlays() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(this);
        }

        return true;
    }

    /**
     * Maps callType 0, 1 and 2 to the cant-reach, missed-calls and short-conversation popup keys,
     * each defaulting to false; any other value, including -1, returns false.
     */
    private boolean isPopupEnabled(int callType) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        Resources res = getResources();

        return switch (callType) {
            case 0 -> preferences.getBoolean(res.getString(R.string.key_pop_cant_reach), false);
            case 1 -> preferences.getBoolean(res.getString(R.string.key_pop_missed_calls), false);
            case 2 -> preferences.getBoolean(res.getString(R.string.key_pop_short_conversation), false);
            default -> false;
        };
    }

    /**
     * Build order: filter the buttons, inflate views from the final list, set the label, attach
     * the bubble, then arm the collapse and SIM timers.
     */
    private void initFloatingWidget() {
        logDebug("Init new FloatingWidget");
        if (widgetInitialized) return;

        widgetInitialized = true;

        filterWhatsAppButton();

        if (overlayGranted) {
            inflateFloatingViews();
            updateCallerLabelOnMain();
            notifyHelperWidgetShown();
            initFloatingViewManager();

            if (smallBusiness != null)
                loadSmallBusinessIcon();

            // A business-type start without business data skips the 10 s idle phase:
            // collapseRunnable runs at once and hides the label and messaging button.
            handler.postDelayed(collapseRunnable, initialType == AfterCallEvent.TYPE_BUSINESS && smallBusiness == null ? 0 : 10000);
            launchSimCardCheck();
        } else {
            // Without overlay permission nothing is drawn; only the notification is refreshed
            // after 1 s.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyHelperWidgetShown();
                }
            }, 1000);
        }
    }

    /**
     * Non-mobile numbers lose both messaging variants; mobile numbers get the first one replaced
     * by the preferred variant.
     */
    private void filterWhatsAppButton() {

        if (!isMobilePhone) {
            buttonTypes.remove(BlockAction.WHATSAPP);
            buttonTypes.remove(BlockAction.WHATSAPP_FB);
        } else
            replaceWhatsAppButton();
    }

    private void replaceWhatsAppButton() {
        for (int i = 0; i < buttonTypes.size(); i++) {
            if (buttonTypes.get(i) == BlockAction.WHATSAPP || buttonTypes.get(i) == BlockAction.WHATSAPP_FB) {
                buttonTypes.set(i, getWhatsAppType());
                break;
            }
        }
    }

    /**
     * Chooses WHATSAPP_FB when isWaBusinessDefault is set, otherwise WHATSAPP.
     */
    private BlockAction getWhatsAppType() {
        BlockAction btn = this.isWaBusinessDefault ? BlockAction.WHATSAPP_FB : BlockAction.WHATSAPP;

        if (this.isWaBusinessDefault && this.isAppInstalled("com.whatsapp.w4b")) {
            btn = BlockAction.WHATSAPP_FB;
        } else if (!this.isWaBusinessDefault && this.isAppInstalled("com.whatsapp")) {
            btn = BlockAction.WHATSAPP;
        }

        return btn;
    }

    /**
     * showAlert is false while the last event is ringing (-3) or second ringing (-5). If a
     * start-up check already finished (xiaomiCheckPending), the notification is shown now;
     * otherwise a new check starts and shows it from its callback.
     */
    private void checkXiaomiRestrictionNotification() {
        logDebug("checkAndShowXiaomiRestrictionNotification");
        if (xiaomiUtils == null)
            return;

        final boolean showAlert = lastCallEvent != -3 && lastCallEvent != -5;

        if (xiaomiCheckPending) {
            xiaomiCheckPending = false;
            xiaomiUtils.showNotificationXiaomiRestriction(this, showAlert);
            showXiaomiHintIfNeeded();
        } else
            xiaomiUtils.startCheckingWithAttempts(this, () -> showXiaomiRestrictionNotification(showAlert));
    }

    /**
     * Only records the prompt in analytics, and only while
     * IS_FORBIDDEN_ANALYTICS_XIAOMI_RESTRICTION is unset; it shows nothing itself.
     */
    private void showXiaomiHintIfNeeded() {
        PreferencesHolder prefs = new PreferencesHolder(this);
        boolean flagNoStats = prefs.getBoolean("IS_FORBIDDEN_ANALYTICS_XIAOMI_RESTRICTION", false);

        String action = "FloatingWidgetService";
        if (!flagNoStats) {
            logDebug("XiaomiRestriction_showNotificationToOpenSettingsOnXiaomi");
            CallUtils.trackAction(
                    getApplicationContext(),
                    action,
                    PermissionPrompt.xiaomi.name(),
                    PermissionPrompt.show_notification_to_settings.name());
        }
    }

    /**
     * While ringing (showAlert false) a long toast accompanies the notification.
     */
    private void showXiaomiRestrictionNotification(boolean showAlert) {
        xiaomiUtils.showNotificationXiaomiRestriction(this, showAlert);
        showXiaomiHintIfNeeded();
        if (!showAlert) {
            logDebug("showNotificationXiaomiRestriction - CALL_STATE_RINGING");
            Toast.makeText(this, R.string.xiaomi_restrictions_toast, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Remembers a finished start-up check; normal-type starts show the notification at once,
     * others wait until a button click calls checkXiaomiRestrictionNotification.
     */
    private void onXiaomiRestrictionChecked() {
        xiaomiCheckPending = true;
        if (initialType == AfterCallEvent.TYPE_NORMAL)
            checkXiaomiRestrictionNotification();
    }

    /**
     * newInstance may yield null, in which case no check runs and the later notification calls
     * return early.
     */
    private void initXiaomiUtils() {
        if (xiaomiUtils == null)
            xiaomiUtils = XiaomiUtils.newInstance(this);

        if (xiaomiUtils != null) {
            logDebug("XiaomiUtils: checkXiaomiRestrictionOnStart");

            xiaomiUtils.startCheckingWithAttempts(this, () -> onXiaomiRestrictionChecked());
        }
    }

    /**
     * Shows the placeholder bubble, then fetches the business record for internationalPhone on the
     * io scheduler and delivers the result on the main thread. Both outcomes remove the
     * placeholder and clear the subscription; only a SUCCESS status switches to the business
     * widget, anything else falls back to the normal one.
     */
    private void loadSmallBusinessData() {
        logDebug("start getSmallBusinessData");

        displayStabFloatingWidget();

        // Created lazily because clearPreviousWidget sets it to null; onSubscribe adds to it, so
        // it must exist before subscribe.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        AppComponent.Companion.getInstance().fetchSmallBusiness(internationalPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Result<SmallBusiness>>() {
                    @Override
                    public void onSuccess(Result<SmallBusiness> model) {
                        logDebug("getSmallBusinessData, onSuccess: " + model.getStatus());
                        clearStabFloatingWidget();
                        if (Status.SUCCESS.name().equals(model.getStatus())) {
                            smallBusiness = model.getData();
                            onSmallBusinessLoaded();
                        } else {
                            logDebug("getSmallBusinessData result data == null");
                            onSmallBusinessError();
                        }
                        disposeRequests();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        logDebug("getSmallBusinessData onError: " + e.getLocalizedMessage());
                        clearStabFloatingWidget();
                        onSmallBusinessError();
                        disposeRequests();
                    }
                });
    }

    /**
     * Clearing isSmallBusiness makes getContactName fall back to the phone number.
     */
    private void onSmallBusinessError() {
        logDebug("ERROR get SmallBusinessData");
        isSmallBusiness = false;
        initFloatingWidget();
        notifyHelperWidgetShown();
    }

    private void disposeRequests() {
        if (disposables != null)
            disposables.clear();
    }

    /**
     * The button type is switched before initFloatingWidget so the fan is built from the business
     * buttons.
     */
    private void onSmallBusinessLoaded() {
        logDebug("SmallBusinessData SUCCESS");
        setButtonType(ActionFactory.SMALL_BUSINESS_CALL);
        CallUtils.trackAction(getApplicationContext(),
                TAG,
                LifecycleEvent.start.name(),
                LifecycleEvent.new_type.name() + "__" + buttonType.name());

        initFloatingWidget();
    }

    /**
     * Converts the number to E.164 and asks the bloomer whether it may be a business. Example:
     * with region MX, "5512345678" has 10 digits, becomes "15512345678" and is parsed with region
     * MX. True comes only when the bloomer is non-empty and not definitely absent, and the fetch
     * then confirms it; empty input, parse errors and a missing application instance return false.
     */
    private boolean isSmallBusinessNumber(String phone) {

        logDebug("start check isSmallBusinessNumber ->" + phone);
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        try {

            String regionCode = phoneUtils.getRegionCode();
            // Mexican 10-digit numbers get a leading "1"
            boolean countryIsMexico = "MX".equalsIgnoreCase(regionCode);
            boolean phoneLenIs10 = phone.length() == 10;
            if (countryIsMexico && phoneLenIs10) {
                phone = "1" + phone;
            }

            // A leading "+" makes the region irrelevant; otherwise the device region resolves
            // local numbers.
            Phonenumber.PhoneNumber p_number = phoneNumberUtil.parse(phone,
                    phone.startsWith("+") ? null : regionCode);

            internationalPhone = phoneNumberUtil.format(p_number, PhoneNumberUtil.PhoneNumberFormat.E164);
            logDebug("isSmallBusinessNumber: phoneInInternational is found->" + internationalPhone);

            SmBusinessBloomer bloomer;
            BaseApplication appInstance = InjectingRef.getApplicationInstance(this);

            if (appInstance != null) {
                bloomer = new SmBusinessBloomer(appInstance);

                if (!bloomer.isEmpty() && !bloomer.isDefinitelyAbsent(internationalPhone)) {
                    logDebug("SmallBusinessBloomer might contain this number:" + internationalPhone);
                    return true;
                }
            } else {
                logDebug("getApplicationInstance == null");
            }
        } catch (Exception e) {
            logDebug("isSmallBusinessNumber, PARSE_NUMBER -> " + e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * A -5 code (second ringing call) starts or restarts the 10 s intent cycle; every change
     * refreshes the messaging icon.
     */
    private void setLastCallEvent(int event) {
        lastCallEvent = event;
        if (event == -5) {
            scheduleCycleIntents();
        }
        updateWhatsAppButton();
    }

    /**
     * isCallEnded selects the red icon; nothing happens until the button exists.
     */
    private void updateWhatsAppButton() {
        if (whatsAppButton != null)
            changeWhatsAppIcon(isCallEnded());
    }

    /**
     * First tap while idle: the messaging button rotates, then hideAndShowMainBubble ends the idle
     * phase and calls back here, now taking the other branch. Later taps: an open sub-fan or main
     * fan rotates back and then all buttons are hidden; a shrunk bubble grows first and the fan
     * opens 200 ms later; otherwise the fan opens.
     */
    private void onMainBubbleClickInternal() {

        logDebug("onMainBubbleClick");

        if (widgetIdle) {
            rotateWhatsAppButton(new AnimationCallback() {
                @Override
                public void onDone() {
                    hideAndShowMainBubble();
                }
            });
        } else {
            sendSmallBusinessGA("nav", "MainButton");
            handler.removeCallbacks(autoCollapseRunnable);
            checkAutoStopTime();

            // With isRotatedFlag set, each rotation runs from the end angle back to the start,
            // folding the buttons under the first one before collapseMainButtons hides them all.
            if (subButtonsExpanded)
                doRotateAnimation(false, new AnimationCallback() {
                    @Override
                    public void onDone() {
                        collapseMainButtons();
                    }
                });
            else if (isExpanded)
                doRotateAnimation(true, new AnimationCallback() {
                    @Override
                    public void onDone() {
                        collapseMainButtons();
                    }
                });
            else if (isDecreased) {
                // Waits 200 ms, longer than the 50 ms grow, before opening the fan.
                performWidgetAnimation(false);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        expandMainButtons();
                    }
                }, 200);

            } else
                expandMainButtons();
        }
    }

    /**
     * Once the call has ended, each interaction replaces the pending auto-stop with a fresh 5 s
     * one, so the widget stays while the user acts.
     */
    private void checkAutoStopTime() {
        if (!callInProcess) {
            logDebug("checkAutoStopTime: callInProcess == false, retrigger AutoStop timer");
            handler.removeCallbacks(autoStopRunnable);
            scheduleAutoStop();
        }
    }

    /**
     * Sends only when business data is loaded; the tracker is keyed by the business name.
     */
    private void sendSmallBusinessGA(String category, String action) {
        logDebug("sendSmallBusinessGA: " + action);
        if (smallBusiness != null) {
            CallUtils.trackAnalyticsWithTracker(
                    getApplicationContext(),
                    smallBusiness.getName(),
                    category,
                    action);
        }
    }

    private void hideAndShowMainBubble() {
        hideNameLabelAndWhatsApp();
        onMainBubbleClickInternal();
    }

    /**
     * An empty mainButtons list makes doRotateAnimation throw on get(0); the catch logs it.
     */
    private void expandMainButtons() {
        try {
            doRotateAnimation(true, null);
        } catch (Throwable t) {
            logDebug("exception in expandMainButtons" + t);
        }
    }

    /**
     * Runs after the main fan has folded: it hides every button window, cancels the shrink timer
     * collapseMainButtons just armed, then opens the sub-fan. Because collapseMainButtons cleared
     * isRotatedFlag, the sub-fan animates outward and ends with isExpanded and subButtonsExpanded
     * true.
     */
    private void finishRemindMeCollapse() {
        collapseMainButtons();
        handler.removeCallbacks(autoCollapseRunnable);
        doRotateAnimation(false, null);
    }

    /**
     * A click while still idle (only the messaging button is out) ends the idle phase; otherwise
     * all buttons are hidden, which also arms the shrink timer.
     */
    private void collapseWidget() {
        logDebug("collapseWidget");
        if (widgetIdle) {
            hideNameLabelAndWhatsApp();
            scheduleAutoCollapse();
        } else {
            collapseMainButtons();
        }
    }

    /**
     * Acts only while a fan is open: the programmatic bubble click then folds it.
     */
    private void collapseIfWidgetIdle() {
        logDebug("collapseIfWidgetIdle");
        if (isRotatedFlag) {
            clickWhenReady();
        }
    }

    /**
     * During a drag the click is deferred to onPositionChanged; with a fan already open nothing
     * happens.
     */
    private void clickWhenReady() {
        if (widgetReady) {
            if (!isExpanded)
                clickOnWidget();
        } else
            clickPending = true;
    }

    /**
     * Shrinks the bubble; posted 1.5 s after a collapse.
     */
    private final Runnable autoCollapseRunnable = new Runnable() {
        @Override
        public void run() {
            collapseWidgetAnimated();
        }
    };

    private void collapseWidgetAnimated() {
        performWidgetAnimation(true);
    }

    /**
     * Windows are parked with hidden params instead of removed, so later animations only update
     * their layout; the shrink timer is armed here too.
     */
    private void collapseMainButtons() {
        WindowManager.LayoutParams params = UtilsKt.createHiddenLayoutParams();
        for (ViewGroup button : mainButtons)
            updateViewPosition(button, params);

        for (ViewGroup button : subButtons)
            updateViewPosition(button, params);

        isRotatedFlag = false;
        scheduleAutoCollapse();
        isExpanded = false;
        subButtonsExpanded = false;
    }

    private void scheduleAutoCollapse() {
        handler.postDelayed(autoCollapseRunnable, DELAY_BEFORE_COLLAPSE);
    }

    /**
     * performClick goes through onClick like a real tap; before the bubble is inflated nothing
     * happens.
     */
    private void clickOnWidget() {

        if (mainCircle != null) {
            logDebug("invoke clickOnWidget programmatically");
            mainCircle.performClick();
        }
    }

    /**
     * Needs contactLookup to be set; region-based normalisation is done by PhoneManager.
     */
    private String getNormalizedPhone() {
        logDebug("getNormalizedPhone: got number from ContactLookup");

        return PhoneManager.normalizeNumber(phoneUtils.getRegionCode(),
                phoneNumberUtil, contactLookup.getPhoneNumber());
    }

    /**
     * Only the missed-call category (1) posts a notification, and only when the lookup has a
     * number.
     */
    private void reportCallEnded() {
        if (callType == 1) {
            CallListItem item = buildCallItem(-1);
            if (item != null)
                CallUtils.showMissedCallNotification(this,
                        item.getDisplayName(),
                        getNormalizedPhone(),
                        isMobilePhone);
        }
    }

    /**
     * CLEAR_TASK starts the home screen in a fresh task carrying the business record; addContact
     * adds the add-contact flag.
     */
    private void openSmallBusinessHome(boolean addContact) {
        if (!isStarted()) {
            Intent intent = new Intent(FloatingWidgetService.this, SmallBusinessHomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("BUSINESS_DATA", smallBusiness);
            if (addContact)
                intent.putExtra("ACTION_ADD_CONTACT", true);

            startActivity(intent);
        } else
            logDebug("openSmallBusinessHome: break, opened already");
    }

    /**
     * Opens the reminder editor for the caller's call item with the SMS checkbox shown and ticked.
     */
    private void openReminderEditor() {

        CallListItem item = buildCallItem(new Date().getTime());
        Intent intent = new Intent(this, EditReminderActivity.class);
        if (item.getId() != null) {
            intent.putExtra("itemId", item.getId());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("showSMSCheckbox", true);
        intent.putExtra("putSMSChecked", true);
        startActivity(intent);
    }

    /**
     * Returns null when there is no lookup or it has no number; otherwise the item comes from
     * CallUtils.
     */
    private CallListItem buildCallItem(long postponedTill) {
        CallListItem item = null;
        if (contactLookup != null && contactLookup.getPhoneNumber() != null) {

            return CallUtils.createCallListItem(-1, contactLookup.getPhoneNumber(), getApplicationContext());
        }
        return item;
    }

    private void startCallActivity() {
        try {
            // Exceptions from building or starting the call intent are logged and swallowed.
            startActivity(UtilsKt.createCallIntent(this, getPhoneTarget()));
        } catch (Throwable t) {
            logDebug("exception during try to start call: " + t);
        }
    }

    /**
     * Posting defers the dial until the current click handling, including collapseWidget, has
     * finished.
     */
    private void startCallDelayed() {
        handler.post(new Runnable() {
            public void run() {
                startCallActivity();
            }
        });
    }

    /**
     * On grant the current call is rejected through markCallStart; a denial does nothing.
     */
    private void startCallFlow() {
        PermissionsKt.requestAnswerPhoneCallsPermission(FloatingWidgetService.this,
                () -> {
                    markCallStart();
                    return null;
                },
                () -> null);
    }

    /**
     * A number already in "+" form from the intent is used as-is; otherwise the lookup's number is
     * dialled.
     */
    private String getPhoneTarget() {
        return phoneNumber.startsWith("+")
                ? phoneNumber
                : contactLookup.getPhoneNumber();
    }

    /**
     * Stores the current time in PhoneBroadcastReceiver.lastOffhookTime, then has PhoneUtils
     * reject the current call; any failure is only printed.
     */
    private void markCallStart() {
        try {
            PhoneBroadcastReceiver.lastOffhookTime = System.currentTimeMillis();
            phoneUtils.rejectCall(getBaseContext(), InjectingRef.getManager(getBaseContext()).get(PhoneManager.class));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * An installed app opens a chat with the caller; a missing one opens its store page. When
     * isCallEnded is true (normal start, no event yet or ringing), markCallStart also rejects the
     * current call, and the widget collapses either way.
     */
    private void openWhatsApp(String packageName) {

        checkXiaomiRestrictionNotification();

        if (isAppInstalled(packageName)) {
            try {
                openWhatsAppIntent(packageName);
            } catch (Throwable t) {
                logDebug("Exception in try send whatsapp: " + t);
            }

        } else {
            IntentHelper
                    .openPlayStore(this, packageName);
        }

        if (isCallEnded())
            markCallStart();

        collapseWidget();
    }

    private void openWhatsAppIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(packageName);

        intent.setData(buildWhatsAppUri());

        startActivity(intent);
    }

    /**
     * Builds a send link with empty text and the normalised number in both phone and abid;
     * Uri.encode turns "+15551234567" into "%2B15551234567".
     */
    private Uri buildWhatsAppUri() {
        String phone = getNormalizedPhone();
        return Uri.parse("whatsapp://send?text=&phone=" + Uri.encode(phone) + "&abid=" + Uri.encode(phone));
    }

    private boolean isAppInstalled(String packageName) {
        return UiPlugin.isPackageInstalled(getApplicationContext(),
                packageName);
    }

    /**
     * Only business-type starts arm the check; the delay is 10 * 1000 ms, that is 10 s.
     */
    private void launchSimCardCheck() {

        if (initialType == AfterCallEvent.TYPE_BUSINESS) {
            logDebug("launch SimCardChecking, wait call events for 10000 seconds");
            handler.postDelayed(simCardCheckRunnable, 10 * 1000);
        }
    }

    /**
     * The list is rebuilt from the factory's buttons before the business-owner swap, so the swap
     * always sees fresh types.
     */
    private void setButtonType(ActionFactory bt) {
        this.buttonType = bt;
        this.buttonTypes.clear();
        this.buttonTypes.addAll(Arrays.asList(this.buttonType.getButtons()));
        checkBusinessOwnerConditions();
    }

    /**
     * Unmutes the ring stream only if audioMuted was set; errors are logged.
     */
    private void unmuteAudio() {
        try {
            if (audioMuted) {
                audioMuted = false;
                audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                audioManager.setStreamMute(AudioManager.STREAM_RING, false);
            }
        } catch (Throwable t) {
            logDebug("exception " + t);
        }
    }

    /**
     * The bubble container and toolbar container route to the bubble logic, the three option ids
     * to onButtonClick; exceptions, including a missing action tag, are logged and dropped.
     */
    @Override
    public void onClick(View view) {

        try {
            int viewId = view.getId();
            if (viewId == R.id.container || viewId == R.id.toolbar_container) {
                CallUtils.trackClick(getApplicationContext(), TAG, "onMainBubbleClick");
                onMainBubbleClickInternal();
            } else if (viewId == R.id.button_1 ||
                    viewId == R.id.button_2 ||
                    viewId == R.id.button_3) {
                onButtonClick(view);
            }

        } catch (Exception exc) {
            logDebug("exception in processing click: " + exc);
        }
    }

    /**
     * Reads the action from the tag that setUpButtonViews put on the clicked container.
     */
    private void onButtonClick(final View view) {

        final BlockAction buttonType = (BlockAction) view.getTag(R.id.action_tag);

        if (buttonType == null)
            throw new IllegalStateException();

        CallUtils.trackClick(getApplicationContext(), TAG, buttonType.name() + "__" + getCallStateName());
        // CALL_START_END and SHARE_BUSINESS_CARD send their own analytics below, so they are
        // skipped here.
        if (!buttonType.name().equalsIgnoreCase(BlockAction.CALL_START_END.name()) &&
                !buttonType.name().equalsIgnoreCase(BlockAction.SHARE_BUSINESS_CARD.name()))
            sendSmallBusinessGA("nav", buttonType.name());

        logDebug("onClick -> " + buttonType.name() + "_" + getCallStateName());

        // Postpones auto-stop on every button click made after the call ended.
        checkAutoStopTime();

        switch (buttonType) {
            case REMIND_ME:
                expandRemindMeButtons();
                break;
            case REMIND_EDIT:
                checkXiaomiRestrictionNotification();
                openReminderEditor();
                collapseWidget();

                // Unless a call is in progress (-4), the current call is rejected once permission
                // is granted.
                if (contactLookup.getPhoneNumber() != null && lastCallEvent != -4) {
                    startCallFlow();
                }
                break;
            // Creates a reminder 10 * 60 * 1000 = 600000 ms from now, rejects a call that is not
            // in progress, confirms with a toast and, if the reject-SMS setting is on, texts the
            // caller.
            case TEN_MINUTES:

                if (contactLookup.getPhoneNumber() != null) {
                    if (lastCallEvent != -4)
                        markCallStart();

                    CallListItem item = CallUtils.createCallListItem(System.currentTimeMillis() + 10 * 60 * 1000,
                            contactLookup.getPhoneNumber(),
                            getApplicationContext());

                    CallUtils.showReminderCreatedToast(getBaseContext(),
                            item);

                    if (CallUtils.isRejectSmsWhileRinging(getApplicationContext())) {
                        CallUtils.sendSmsInBackground(this,
                                item.getPhoneNumber(),
                                getString(R.string.call_you_in_ten_min),
                                TAG,
                                SmsAction.SMS_CALL_POSTPONED);
                    }
                }
                collapseWidget();
                break;

            // Same flow as TEN_MINUTES with 60 * 60 * 1000 = 3600000 ms.
            case ONE_HOUR:

                if (contactLookup.getPhoneNumber() != null) {
                    if (lastCallEvent != -4)
                        markCallStart();

                    CallListItem item = CallUtils.createCallListItem(System.currentTimeMillis() + 60 * 60 * 1000,
                            contactLookup.getPhoneNumber(),
                            getApplicationContext());
                    CallUtils.showReminderCreatedToast(getBaseContext(),
                            item);

                    if (CallUtils.isRejectSmsWhileRinging(getApplicationContext())) {
                        CallUtils.sendSmsInBackground(this,
                                item.getPhoneNumber(),
                                getString(R.string.call_you_in_one_hour),
                                TAG,
                                SmsAction.SMS_CALL_POSTPONED);
                    }
                }
                collapseWidget();
                break;
            // Opens a new note prefilled with the caller's name, or the number when there is no
            // name, then the formatted current time and a newline.
            case NOTE: {
                checkXiaomiRestrictionNotification();

                Intent intent = new Intent();
                intent.setClass(this, NoteEditActivity.class);

                String caller = TextUtils.isEmpty(contactLookup.getDisplayName())
                        ? contactLookup.getPhoneNumber()
                        : contactLookup.getDisplayName();

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("initialContent",
                        caller + " " + CallUtils.formatTimestamp(getApplicationContext(), System.currentTimeMillis()) + "\n");
                startActivity(intent);

                collapseWidget();
                break;
            }
            case WHATSAPP:
                openWhatsApp("com.whatsapp");
                break;
            case WHATSAPP_FB:
                openWhatsApp("com.whatsapp.w4b");
                break;
            // During the call it ends the call after permission; after the call it redials through
            // startCallDelayed.
            case CALL_START_END: {
                if (callInProcess) {
                    startCallFlow();
                    sendSmallBusinessGA("nav", "CALL_END");
                } else {
                    startCallDelayed();
                    sendSmallBusinessGA("phone", getPhoneTarget());
                }
                collapseWidget();
                break;
            }
            case SMALL_BUSINESS_HOME:
                checkXiaomiRestrictionNotification();
                openSmallBusinessHome(false);
                collapseWidget();
                break;
            case SHARE_BUSINESS_CARD:
                CallUtils.trackAnalyticsWithTracker(getApplicationContext(), UtilsKt.getBusinessName(this), "nav", buttonType.name());
                UtilsKt.shareBusinessCardLink(this, true, getNormalizedPhone(), UtilsKt.getBusinessShortLink(this));
                collapseWidget();
                break;

            default:
                break;
        }

        // A terminal action stops this service and, 200 ms after the click, restarts the widget
        // through PhoneBroadcastReceiver with the same number, start type, last call event and the
        // first expanded toolbar title, or "" when any part of that title chain is missing.
        if (buttonType.isTerminal()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopWithReason("terminal_btn_click");
                    final String currentToolbarTitle = toolbarTitle != null &&
                            toolbarTitle.getExpandedTitleText() != null &&
                            toolbarTitle.getExpandedTitleText().length > 0 &&
                            toolbarTitle.getExpandedTitleText()[0] != null ?
                            toolbarTitle.getExpandedTitleText()[0].getText() : "";
                    PhoneBroadcastReceiver.startFloatingWidget(
                            getApplicationContext(),
                            contactLookup.getPhoneNumber(),
                            initialType,
                            currentToolbarTitle,
                            lastCallEvent
                    );
                }
            }, DELAY_BEFORE_CALL_START);
        }
    }

    /**
     * Finds the main button whose container is tagged CALL_START_END and recolours it: end-call
     * colour and icon while callInProcess is true, normal colour and dial icon afterwards.
     */
    private void setUpCallControlButton() {
        logDebug("setUpCallControlBtn");

        for (ViewGroup buttonView : mainButtons) {
            View child = buttonView.getChildAt(0);
            if (child.getTag(R.id.action_tag) == BlockAction.CALL_START_END) {

                if (child instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) child;

                    for (int i = 0; i < group.getChildCount(); i++) {
                        View groupChild = group.getChildAt(i);

                        if (groupChild instanceof ImageView) {
                            ImageView imageView = (ImageView) groupChild;

                            IntentHelper.tintDrawable(child.getBackground(), ContextCompat.getColor(this,
                                    callInProcess ? R.color.end_call_color : R.color.color_floating_widget_btn));
                            imageView.setImageResource(
                                    callInProcess ? R.drawable.ic_finish_call : R.drawable.ic_start_call);
                        }
                    }
                }
            }
        }
    }


    /**
     * Expects the icon at index 0 inside the first child group; any other shape leaves the icon
     * unchanged.
     */
    private void changeWhatsAppIcon(boolean isEnabled) {
        try {
            if (whatsAppButton != null) {
                View child = whatsAppButton.getChildAt(0);

                if (child instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) child;

                    View groupChild = group.getChildAt(0);

                    if (groupChild instanceof ImageView) {
                        ((ImageView) groupChild).setImageResource(isEnabled ?
                                R.drawable.ic_whatsapp_red : R.drawable.ic_whatsapp_nn);
                    }
                }
            }
        } catch (Exception e) {
            logDebug("changeWhatsAppBtnIcon: " + e.getLocalizedMessage());
        }
    }

    /**
     * Reads the rectangle only when IS_DISPLAY_CUTOUT_SAVED is set; missing edges default to 0 and
     * failures leave displayCutout null.
     */
    private void loadDisplayCutout() {
        try {
            PreferencesHolder preferencesHolder = new PreferencesHolder(this);
            boolean isDisplayCutoutSaved = preferencesHolder.getBoolean("IS_DISPLAY_CUTOUT_SAVED", false);
            if (isDisplayCutoutSaved) {
                displayCutout = new Rect(preferencesHolder.getInt("LEFT", 0),
                        preferencesHolder.getInt("TOP", 0),
                        preferencesHolder.getInt("RIGHT", 0),
                        preferencesHolder.getInt("BOTTOM", 0)
                );
            }
        } catch (Exception e) {
            BaseApplication.log("storeDisplayCutoutToPrefs: " + e.getLocalizedMessage());
        }
    }

    /**
     * The first lookup uses the raw number. An empty result triggers a second lookup with the
     * parsed and reformatted number; a non-empty one updates the label and notification.
     */
    private void findContactLookup(final String phone) {
        BaseApplication.log("findContactLookup start");
        try {

            contactLookup = new ContactLookup(this, phone, true, new ITypedCallback<String>() {
                @Override
                public void onSucceed(String data) {

                    try {
                        if (TextUtils.isEmpty(data)) {
                            validateAndFindContactLookup(phone);
                        } else {
                            updateCallerLabelOnMain();
                            notifyHelperWidgetShown();
                        }
                    } catch (Exception e) {
                        BaseApplication.log("findContactLookup: onSucceed: " + e.getLocalizedMessage());
                    }
                }
            });
        } catch (Exception e) {
            BaseApplication.log("findContactLookup: " + e.getLocalizedMessage());

        }

    }

    /**
     * Completion hook run when a rotation animation ends; it chains the fold, collapse and
     * re-entry steps.
     */
    public interface AnimationCallback {
        void onDone();
    }

    /**
     * Invalid or unparsable numbers leave the first lookup in place. A "+" number is reformatted
     * as E.164 and a local one in national format for the device region, then looked up again; the
     * callback updates the label and notification whatever it returns.
     */
    private void validateAndFindContactLookup(final String phone) {
        BaseApplication.log("validateAndFindContactLookup start");
        try {
            String regionCode = phoneUtils.getRegionCode();

            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(phone,
                    phone.startsWith("+") ? null : regionCode);

            if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                String target =
                        phoneNumberUtil.format(phoneNumber,
                                phone.startsWith("+") ? PhoneNumberUtil.PhoneNumberFormat.E164 : PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

                logDebug("start looking for ContactLookup with:" + target);
                contactLookup = new ContactLookup(this, target, true, new ITypedCallback<String>() {
                    @Override
                    public void onSucceed(String data) {
                        try {
                            updateCallerLabelOnMain();
                            notifyHelperWidgetShown();
                        } catch (Exception e) {
                            BaseApplication.log("validateAndFindContactLookup: onSucceed: " + e.getLocalizedMessage());
                        }
                    }
                });
            }

        } catch (Exception e) {
            BaseApplication.log("validateAndFindContactLookup: " + e.getLocalizedMessage());
        }
    }

    /**
     * Posting to the main looper keeps the view updates on the UI thread, whichever thread the
     * lookup callback arrives on.
     */
    private void updateCallerLabelOnMain() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateCallerLabelText();
            }
        });
    }

    /**
     * Title order: contact name, then business name, then the raw number. The label is
     * repositioned because new text can change its size.
     */
    private void updateCallerLabelText() {
        String title = contactLookup.getDisplayName() == null
                ? smallBusiness == null
                ? contactLookup.getPhoneNumber()
                : smallBusiness.getName()
                : contactLookup.getDisplayName();

        if (nameLabel != null) {
            TextView callerText = (TextView) nameLabel.findViewById(R.id.caller_text);
            callerText.setText(title);
            refreshNameLabel();
        }

        if (mainCircle != null)
            UtilsKt.setPhotoFromUri(this, contactLookup.getPhotoUri(), (ImageView) mainCircle.findViewById(R.id.user_icon));
    }

    /**
     * Skipped while the label is detached, since updateViewLayout needs an attached view.
     */
    private void refreshNameLabel() {
        if (nameLabel != null && ViewCompat.isAttachedToWindow(nameLabel))
            updateViewPosition(nameLabel, computeNameLabelParams());
    }

    /**
     * Placeholder bubble shown during the business fetch: default contact icon, saved coordinates
     * (-1 keeps the manager's default) and a progress spinner after 2 s. floatingManager is
     * created here and replaced later by initFloatingViewManager.
     */
    private void displayStabFloatingWidget() {
        logDebug("displayStabFloatingWidget start");

        if (!overlayGranted)
            return;

        try {
            LayoutInflater inflater = LayoutInflater.from(this);

            stabFloatingView = (ViewGroup) inflater.inflate(R.layout.layout_floating_circle, null, false);
            UtilsKt.setDrawableIcon(this, R.drawable.ic_contact_icon_in_circle, stabFloatingView.findViewById(R.id.user_icon));

            floatingManager = new FloatingViewManager(this, this);
            floatingManager.setFixedTrashIconImage(R.drawable.ic_trash_fixed);
            floatingManager.setActionTrashIconImage(R.drawable.ic_trash_action);
            FloatingViewManager.Placement placement = new FloatingViewManager.Placement();
            if (windowCoordinates.getPosX() != -1) {
                placement.x = windowCoordinates.getPosX();
            }
            if (windowCoordinates.getPosY() != -1) {
                placement.y = windowCoordinates.getPosY();
            }

            floatingManager.setSafeInsetRect(displayCutout);

            floatingManager.addViewToWindow(stabFloatingView, placement);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setMainCircleProgressVisibility(stabFloatingView, View.VISIBLE);
                }
            }, 2 * 1000);

        } catch (Exception e) {
            logDebug("initFloatingViewManagerAndAttach: " + e.getLocalizedMessage());
        }

    }

    /**
     * Releases the placeholder's manager and removes its view once the fetch has answered.
     */
    private void clearStabFloatingWidget() {
        logDebug("clearStabFloatingWidget");
        try {
            if (floatingManager != null)
                floatingManager.release();

            removeViewSafely(stabFloatingView);
            stabFloatingView = null;
        } catch (Exception e) {
            logDebug("clearStabFloatingWidget: " + e.getLocalizedMessage());
        }
    }

    /**
     * Nulls the reference after release so later null checks treat the bubble as gone.
     */
    private void releaseFloatingManager() {
        if (floatingManager != null) {
            floatingManager.release();
            floatingManager = null;
        }
    }

    /**
     * Attaches the real bubble and registers for layout updates. Buttons are added hidden after
     * 300 ms and the label and messaging button shown after 500 ms, so the messaging button is
     * already attached when rotateWhatsAppButton moves it.
     */
    private void initFloatingViewManager() {
        logDebug("Init FloatingViewManager");
        try {
            floatingManager = new FloatingViewManager(this, this);
            floatingManager.setFixedTrashIconImage(R.drawable.ic_trash_fixed);
            floatingManager.setActionTrashIconImage(R.drawable.ic_trash_action);
            FloatingViewManager.Placement placement = new FloatingViewManager.Placement();
            if (windowCoordinates.getPosX() != -1) {
                placement.x = windowCoordinates.getPosX();
            }
            if (windowCoordinates.getPosY() != -1) {
                placement.y = windowCoordinates.getPosY();
            }

            floatingManager.setSafeInsetRect(displayCutout);
            floatingManager.addViewToWindow(mainCircle, placement);

            sendSmallBusinessGA("show_widget", "start_widget");
            floatingManager.setLayoutListener(this);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    attachButtonViews();
                }
            }, 300);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showNameLabelAndWhatsApp();
                }
            }, 500);

        } catch (Exception e) {
            logDebug("initFloatingViewManagerAndAttach: " + e.getLocalizedMessage());
        }

    }

    /**
     * Copies the bubble's current window x and y into windowCoordinates and saves its string form
     * through CoordinatesStore.
     */
    private void saveWindowCoordinates() {
        logDebug("start saveFloatingViewCoordinates");
        WindowManager.LayoutParams params = floatingManager.getWindowLayoutParams();

        windowCoordinates.setPosX(params.x);
        windowCoordinates.setPosY(params.y);

        new CoordinatesStore(FloatingWidgetService.this, "lucy.me").save(windowCoordinates.toString());
    }

    /**
     * Inflates one option window per action type into list, tints it with the type's colour or the
     * factory default when the colour is 0, sets icon or text and tags it for onClick. A REMIND_ME
     * entry first builds the REMIND_IN buttons into subButtons. The last messaging entry becomes
     * whatsAppButton, whose icon is refreshed 500 ms later.
     */
    private void setUpButtonViews(List<BlockAction> buttonTypes, List<ViewGroup> list) {
        logDebug("start setUpBtnViews");

        for (int i = 0; i < buttonTypes.size(); i++) {

            BlockAction type = buttonTypes.get(i);

            if (type == BlockAction.REMIND_ME)
                setUpButtonViews(Arrays.asList(ActionFactory.REMIND_IN.getButtons()), subButtons);

            logDebug("setUp " + type.name() + " button");

            ViewGroup button = (ViewGroup) View.inflate(this, R.layout.item_floating_option_view, null);

            if (type == BlockAction.WHATSAPP || type == BlockAction.WHATSAPP_FB) {
                whatsAppButton = button;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateWhatsAppButton();
                    }
                }, 500);
            }
            list.add(button);

            View clickableContainer = button.getChildAt(0);

            // Container layouts hold ImageView and TextView children; any other child throws
            // IllegalStateException, which aborts inflation.
            if (clickableContainer instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) clickableContainer;

                int color = type.getColorRes();
                IntentHelper.tintDrawable(clickableContainer.getBackground(), getResources().getColor(color == 0 ? buttonType.getDefaultColorRes() : color));

                for (int j = 0; j < container.getChildCount(); j++) {
                    View buttonChild = container.getChildAt(j);

                    if (buttonChild instanceof ImageView) {
                        int iconId = type.getIconRes();

                        if (iconId != 0) { // set icon
                            ImageView buttonIcon = (ImageView) buttonChild;
                            IntentHelper.tintDrawable(buttonIcon.getBackground(), getResources().getColor(color == 0 ? buttonType.getDefaultColorRes() : color));
                            buttonIcon.setVisibility(View.VISIBLE);

                            // In Hebrew locales the 10-minute and 1-hour icons use their dedicated
                            // drawables.
                            if (isHebrewLocale()) {
                                switch (type) {
                                    case TEN_MINUTES:
                                        iconId = R.drawable.ic_10_minutes_hebrew;
                                        break;
                                    case ONE_HOUR:
                                        iconId = R.drawable.ic_1_hour_hebrew;
                                        break;
                                    default:
                                        break;
                                }
                            }

                            buttonIcon.setImageResource(iconId);

                            // Types flagged hasNoTint drop the tint list so the icon shows its own
                            // colours.
                            if (type.hasNoTint())
                                buttonIcon.setImageTintList(null);
                        }
                    } else if (buttonChild instanceof TextView) {

                        int textId = type.getTextRes();

                        if (textId != 0) { // set text
                            TextView buttonText = (TextView) buttonChild;
                            IntentHelper.tintDrawable(buttonText.getBackground(), getResources().getColor(color == 0 ? buttonType.getDefaultColorRes() : color));
                            buttonText.setVisibility(View.VISIBLE);
                            buttonText.setText(type.getTextRes());
                        }
                    } else
                        throw new IllegalStateException();
                }
            } else {
                // A plain TextView container is tinted and given the type's text directly.
                int color = type.getColorRes();
                IntentHelper.tintDrawable(clickableContainer.getBackground(), getResources().getColor(color == 0 ? buttonType.getDefaultColorRes() : color));

                TextView buttonText = (TextView) clickableContainer;
                int textId = type.getTextRes();
                buttonText.setText(textId);
            }
            clickableContainer.setTag(R.id.action_tag, type);
            clickableContainer.setOnClickListener(this);
        }
    }

    /**
     * Matches both the legacy "iw" and the current "he" language codes in the lower-cased locale
     * string, for example "iw_il".
     */
    private boolean isHebrewLocale() {

        String locale = Locale.getDefault().toString().toLowerCase();

        return locale.contains("iw") || locale.contains("he");
    }


    /**
     * Shows the spinner until the logo load callback hides it, whether or not the load succeeded.
     */
    private void loadSmallBusinessIcon() {
        if (mainCircle != null) {
            setMainCircleProgressVisibility(mainCircle, View.VISIBLE);

            UtilsKt.loadImageWithCallback(smallBusiness.getLogoUrl(), (ImageView) mainCircle.findViewById(R.id.user_icon),
                    loaded -> onCallerImageLoaded(loaded));
        }
    }

    /**
     * Every button window is added with hidden params; animations later only update positions.
     */
    private void attachButtonViews() {

        logDebug("start attachButtonViews");
        try {
            isRotatedFlag = false;

            WindowManager.LayoutParams params = UtilsKt.createHiddenLayoutParams();

            for (ViewGroup button : mainButtons)
                addViewToWindow(button, params);

            if (!subButtons.isEmpty())
                for (ViewGroup button : subButtons)
                    addViewToWindow(button, params);

            logDebug("attachButtonViews done");
        } catch (Exception e) {
            logDebug("attachButtonViews exception: " + e);
        }
    }

    /**
     * WindowManager failures, such as adding a view twice, are logged instead of thrown.
     */
    private void addViewToWindow(final View view, ViewGroup.LayoutParams params) {

        try {
            windowManager.addView(view, params);
        } catch (Exception e) {
            logDebug("attachView: " + e.getLocalizedMessage());
        }
    }

    /**
     * updateViewLayout throws for a view that is not attached; that case is logged and ignored.
     */
    private void updateViewPosition(final View view, ViewGroup.LayoutParams params) {
        try {
            windowManager.updateViewLayout(view, params);
        } catch (Exception e) {
            logDebug("updateViewLayout: " + e.getLocalizedMessage());
        }
    }

    /**
     * Null and detached views are skipped, so teardown paths can call this unconditionally.
     */
    private void removeViewSafely(final View view) {
        try {
            if (view != null && ViewCompat.isAttachedToWindow(view))
                windowManager.removeView(view);
        } catch (Exception e) {
            logDebug("removeView: " + e.getLocalizedMessage());
        }
    }

    /**
     * Runs 500 ms after the bubble is attached. It stops if the idle phase has ended or the bubble
     * is detached; otherwise the name label is added, and the messaging button rotates out unless
     * there is none or the start is business-type with business data.
     */
    private void showNameLabelAndWhatsApp() {

        logDebug("checkAndShowNameLabelAndWhatsApp");

        try {
            if (!widgetIdle || !ViewCompat.isAttachedToWindow(mainCircle))
                return;

            addViewToWindow(nameLabel, computeNameLabelParams());
            nameLabelFlag = true;

            if (whatsAppButton == null || initialType == AfterCallEvent.TYPE_BUSINESS && smallBusiness != null) {
                logDebug("cancel checkAndShowNameLabelAndWhatsApp, no buttons to animate");
                return;
            }
            rotateWhatsAppButton(null);
        } catch (Exception exc) {
            logDebug("checkAndShowNameLabelAndWhatsApp exception: " + exc);
        }
    }

    /**
     * Keeps the messaging button at 90°, directly below the bubble centre. With centre (cx, cy),
     * cos 90 = 0 and sin 90 = 1 give left = cx - w/2 and top = cy + CIRCLE_RADIUS - w/2, w being
     * the button width.
     */
    private void moveWhatsAppButton(WindowManager.LayoutParams lastParams) {
        logDebug("calculateMoveParamsForWhatsAppBtn");

        if (whatsAppButton == null) {
            logDebug("cancel calculateMoveParamsForWhatsAppBtn, no buttons to move");
            return;
        }

        int centerBtnX = lastParams.x + BUTTON_HALF_SIZE;
        int centerBtnY = lastParams.y + BUTTON_HALF_SIZE;

        WindowManager.LayoutParams params = UtilsKt.createFloatingLayoutParams();

        int btnSize = whatsAppButton.getWidth();

        float iconSize = btnSize / 2F;

        floatingManager.getOrientation();

        positionOnCircle(QUARTER_ROTATION,
                centerBtnX,
                centerBtnY,
                whatsAppButton,
                iconSize,
                iconSize,
                params);
    }

    /**
     * Ends the idle phase: the layout listener is detached so nothing follows the bubble any more,
     * the label window is removed and the messaging button is parked with hidden params.
     */
    private void hideNameLabelAndWhatsApp() {

        logDebug("hideNameLabelAndWhatsApp");

        try {
            widgetIdle = false;
            floatingManager.setLayoutListener(null);

            removeViewSafely(nameLabel);
            nameLabelFlag = false;

            WindowManager.LayoutParams params = UtilsKt.createHiddenLayoutParams();

            updateViewPosition(whatsAppButton, params);
        } catch (Exception exc) {
            logDebug("exception in hideNameLabelAndWhatsApp" + exc);
        }
    }

    /**
     * The label and bubble are inflated without a parent so each can be added as a separate
     * window.
     */
    private void inflateFloatingViews() {
        logDebug("start inflateAllFloatingViews");

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        nameLabel = (ViewGroup) inflater.inflate(R.layout.layout_name_label, null, false);
        mainCircle = (ViewGroup) inflater.inflate(R.layout.layout_floating_circle, null, false);
        mainCircle.setOnClickListener(this);

        UtilsKt.setDrawableIcon(this, R.drawable.ic_contact_icon_in_circle, mainCircle.findViewById(R.id.user_icon));
        setUpButtonViews(buttonTypes, mainButtons);
    }

    /**
     * Records the reason before stopSelf; onDestroy performs the teardown.
     */
    private void stopWithReason(String reason) {

        CallUtils.trackAction(getApplicationContext(),
                TAG,
                ServiceStopReason.stop.name(),
                ServiceStopReason.stopSelf.name() + "__" + reason);

        stopSelf();
    }

    /**
     * Before the first layout getLineCount returns 0, so a refresh is scheduled and one line is
     * assumed; the next draw repositions the label with the right offset.
     */
    private boolean isCallerTextMultiline() {
        TextView callerText = (TextView) nameLabel.findViewById(R.id.caller_text);

        if (callerText.getText().length() > 0 && callerText.getLineCount() == 0) {
            waitForLayoutThenRefresh(callerText);
        }

        return callerText.getLineCount() >= 2;
    }

    /**
     * The listener removes itself, so the refresh runs once per call.
     */
    private void waitForLayoutThenRefresh(final TextView callerText) {
        callerText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                callerText.getViewTreeObserver().removeOnPreDrawListener(this);
                refreshNameLabel();
                return true;
            }
        });
    }

    /**
     * Re-posts the foreground notification, which reads getContactName and the other callbacks.
     */
    private void notifyHelperWidgetShown() {
        if (widgetNotification != null) {
            widgetNotification.updateForegroundNotification(getApplicationContext());
        }
    }

    /**
     * With the main fan open it folds first, then finishRemindMeCollapse opens the sub-fan.
     */
    private void expandRemindMeButtons() {
        try {
            doRotateAnimation(true, new AnimationCallback() {
                @Override
                public void onDone() {
                    finishRemindMeCollapse();
                }
            });
        } catch (Exception exc) {
            logDebug("exception in expandRemindMeButtons " + exc);
        }
    }

    /**
     * Skipped when the preference is off, a fan is open, or the bubble already has the requested
     * size. Example: a 120 px box shrinks to 60 px over 50 ms, and only on the frame reaching 60
     * are alpha 0.7 and isDecreased set.
     */
    private void performWidgetAnimation(final boolean makeSmaller) {
        logDebug("performWidgetAnimation makeSmaller == " + makeSmaller + ", isDecreased == " + isDecreased + ", isExpanded == " + isExpanded + ", useCollapseCircleViewAnimation == " + useCollapseAnimation);

        if (!useCollapseAnimation)
            return;

        if (isExpanded)
            return;

        if (isDecreased == makeSmaller)
            return;

        final View view = mainCircle.findViewById(R.id.user_icon_box);

        final int normalSize = view.getMeasuredHeight();
        // The current measured height is the base, so growing doubles the shrunk size rather than
        // restoring a stored one.
        final int size = (int) (normalSize * (makeSmaller ? SMALLER_SCALE : LARGER_SCALE));

        ValueAnimator valueAnimator = ValueAnimator.ofInt(normalSize, size);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int value = (Integer) animation.getAnimatedValue();

                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = value;
                params.width = value;

                view.setLayoutParams(params);

                if (value == size) {
                    mainCircle.setAlpha(makeSmaller ? COLLAPSED_ALPHA : EXPANDED_ALPHA);
                    isDecreased = makeSmaller;

                    logDebug("performWidgetAnimation done, makeSmaller == " + makeSmaller);
                }
            }
        });

        valueAnimator.setDuration(MILLI_DELAY_SMALL);
        valueAnimator.start();
    }

    /**
     * Hides the spinner regardless of the result; null satisfies the Kotlin Unit return.
     */
    private Unit onCallerImageLoaded(Boolean res) {
        setMainCircleProgressVisibility(mainCircle, View.INVISIBLE);

        return null;
    }

    private void setMainCircleProgressVisibility(View view, int visibility) {
        logDebug("visibilityMainCircleProgress");
        if (view != null) {
            View progressView = view.findViewById(R.id.main_circle_progress);
            if (progressView != null) {
                progressView.setVisibility(visibility);
            }
        }
    }

    /**
     * When a business short link exists, the first CALL_START_END is replaced by
     * SHARE_BUSINESS_CARD.
     */
    private void checkBusinessOwnerConditions() {
        logDebug("checkConditionsForBusinessOwners start");
        if (buttonTypes.size() > 0 && !UtilsKt.getBusinessShortLink(this).isEmpty()) {
            for (int i = 0; i < buttonTypes.size(); i++) {
                if (buttonTypes.get(i) == BlockAction.CALL_START_END) {
                    buttonTypes.set(i, BlockAction.SHARE_BUSINESS_CARD);
                    logDebug("checkConditionsForBusinessOwners CALL_START_END replaced on SHARE_BUSINESS_CARD");
                    break;
                }
            }
        }
    }

    /**
     * Analytics label for lastCallEvent; -10 and unknown values give "NONE".
     */
    private String getCallStateName() {
        switch (lastCallEvent) {
            case -5:
                return "SECOND_RINGING_CALL";
            case -4:
                return "CALL_IN_PROCESS";
            case -3:
                return "RINGING_CALL";
            case -2:
                return "AFTER_CALL";
            default:
                return "NONE";
        }
    }

    /**
     * True only for normal starts with no call event yet (-10) or a ringing call (-3). Example: a
     * normal start at -4 gives false, and business starts always give false.
     */
    @Override
    public boolean isCallEnded() {
        if (initialType == AfterCallEvent.TYPE_NORMAL && (lastCallEvent == -10 || lastCallEvent == -3)) {
            return true;
        }
        return false;
    }

    /**
     * Performs the rotation animation of the main or sub buttons around the main circle
     */
    private void doRotateAnimation(final boolean expandMainButtons, final AnimationCallback callback) {
        logDebug("start doRotateAnimation, animateMainButtons == " + expandMainButtons);

        // Without a bubble manager there is no centre to rotate around.
        if (floatingManager == null)
            return;

        final List<ViewGroup> buttons;
        if (expandMainButtons)
            buttons = mainButtons;
        else
            buttons = subButtons;

        int centerBtnX = floatingManager.getWindowLayoutParams().x + BUTTON_HALF_SIZE;
        int centerBtnY = floatingManager.getWindowLayoutParams().y + BUTTON_HALF_SIZE;

        final WindowManager.LayoutParams params = UtilsKt.createFloatingLayoutParams();

        ValueAnimator animatorCollapse;

        logDebug("doRotateAnimation: rotation -> do " + (isRotatedFlag ? "collapse" : "expand"));

        // Orientation 1 fans the buttons to the right of the bubble, starting at 450 and counting
        // down; any other orientation starts at 90 and counts up.
        final boolean isReversed = floatingManager.getOrientation() == 1;

        final int startAngle = isReversed ? FULL_ROTATION : QUARTER_ROTATION;
        int endAngle = 0;

        final LinkedList<RotatingButton> rotatingButtons = new LinkedList<>();

        // An empty list throws here. The first button is pinned at the start angle; the rest
        // become RotatingButtons that travel from there to their own angle.
        View firstButton = buttons.get(0);

        float halfWidth = firstButton.getWidth() / 2F;
        float halfHeight = firstButton.getHeight() / 2F;

        for (int i = 0; i < buttons.size(); i++) {
            ViewGroup actionButton = buttons.get(i);

            Log.d("doRotateAnimation", "btn " + i + ", value=" + startAngle + ",  x=" + centerBtnX + ", y=" + centerBtnY);

            if (i == 0) {
                positionOnCircle(startAngle,
                        centerBtnX,
                        centerBtnY,
                        actionButton,
                        halfHeight,
                        halfWidth,
                        params);

            } else {

                // Normal example with three buttons: angles 90, 150, 210 and endAngle 210, so the
                // animator runs 90 to 210. Reversed: 450, 390, 330, but endAngle stays 0 because
                // no angle falls below it, so the animator runs 450 to 0 and each button stops at
                // its own angle as the value passes it.
                int currentAngle = isReversed ?
                        startAngle - BUTTONS_INTERVAL * i :
                        startAngle + BUTTONS_INTERVAL * i;

                if (isReversed) {
                    if (currentAngle < endAngle)
                        endAngle = currentAngle;
                } else {
                    if (currentAngle > endAngle)
                        endAngle = currentAngle;
                }

                rotatingButtons.add(new RotatingButton(actionButton, startAngle, currentAngle));
            }
        }

        // An open fan (isRotatedFlag) animates end to start, bringing every button back to the
        // first one's angle.
        if (!isRotatedFlag)
            animatorCollapse = createValueAnimator(startAngle, endAngle);
        else animatorCollapse = createValueAnimator(endAngle, startAngle);

        animatorCollapse.setInterpolator(new LinearInterpolator());
        animatorCollapse.setDuration(isReversed ? 600 : ROTATE_ANIM_SHORT_DURATION);

        if (isReversed)
            animatorCollapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animateButtonsExpand(centerBtnX, centerBtnY, halfHeight, halfWidth, params, rotatingButtons, animation);
                }
            });
        else
            animatorCollapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animateButtonsCollapse(centerBtnX, centerBtnY, halfHeight, halfWidth, params, rotatingButtons, animation);
                }
            });

        // The flag flips only when the animation ends, so a tap during the 300 or 600 ms still
        // sees the old state.
        animatorCollapse.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // isExpanded mirrors the new state and subButtonsExpanded is updated only for the
                // sub-fan. An open fan arms the 6 s auto-fold, a closed one cancels it.
                isRotatedFlag = !isRotatedFlag;
                setCollapseIdleScheduled(isRotatedFlag);

                if (!expandMainButtons)
                    subButtonsExpanded = isRotatedFlag;
                isExpanded = isRotatedFlag;

                logDebug("finish doRotateAnimation");

                if (callback != null)
                    callback.onDone();
            }
        });

        animatorCollapse.start();
    }

    /**
     * 1500 ms * 4 = 6000 ms before an open fan folds through collapseIdleRunnable.
     */
    private void setCollapseIdleScheduled(boolean needsCollapse) {
        if (needsCollapse) {
            handler.postDelayed(collapseIdleRunnable, DELAY_BEFORE_COLLAPSE * 4);
        } else
            handler.removeCallbacks(collapseIdleRunnable);
    }

    /**
     * Folds an open fan by way of a programmatic bubble click.
     */
    private final Runnable collapseIdleRunnable = new Runnable() {
        @Override
        public void run() {
            collapseIfWidgetIdle();
        }
    };

    private ValueAnimator createValueAnimator(int startValue, int endValue) {
        return ValueAnimator.ofInt(startValue, endValue);
    }

    /**
     * Used for the normal orientation. A button follows the animated angle while the value is
     * below its end angle, and once at or above it is pinned there once. Opening 90 to 210: the
     * 150 button moves until the value reaches 150, then stays. Folding 210 to 90: each button is
     * first pinned at its end angle and moves back once the value drops below it. All moving
     * buttons share one params object, so they stack at the current angle; iconSize is the half
     * height, iconBoxXY the half width.
     */
    private void animateButtonsCollapse(int centerBtnX, int centerBtnY, float iconSize, float iconBoxXY, WindowManager.LayoutParams params, LinkedList<RotatingButton> rotatingButtons, ValueAnimator valueAnimator) {

        int value = (Integer) valueAnimator.getAnimatedValue();
        params = computePosition(value, centerBtnX, centerBtnY, iconSize, iconBoxXY, params);

        for (RotatingButton rotatingButton : rotatingButtons) {
            if (value < rotatingButton.endAngle) {
                updateViewPosition(rotatingButton.view, params);
            } else {
                if (!rotatingButton.done) {
                    rotatingButton.done = true;
                    positionOnCircle(rotatingButton.endAngle,
                            centerBtnX,
                            centerBtnY,
                            rotatingButton.view,
                            iconSize,
                            iconBoxXY,
                            params);

                }
            }
        }
    }

    /**
     * Mirror of animateButtonsCollapse for the reversed orientation, where angles fall: a button
     * moves while the value is above its end angle. Opening 450 to 0 moves the 390 button until
     * 390 and the 330 button until 330; folding 0 to 450 pins them first and releases each once
     * the value rises past it.
     */
    private void animateButtonsExpand(int centerBtnX, int centerBtnY, float iconSize, float iconBoxXY, WindowManager.LayoutParams params, LinkedList<RotatingButton> rotatingButtons, ValueAnimator valueAnimator) {

        int value = (Integer) valueAnimator.getAnimatedValue();
        params = computePosition(value, centerBtnX, centerBtnY, iconSize, iconBoxXY, params);

        for (RotatingButton rotatingButton : rotatingButtons) {
            if (value > rotatingButton.endAngle) {
                updateViewPosition(rotatingButton.view, params);
            } else {
                if (!rotatingButton.done) {
                    rotatingButton.done = true;
                    positionOnCircle(rotatingButton.endAngle,
                            centerBtnX,
                            centerBtnY,
                            rotatingButton.view,
                            iconSize,
                            iconBoxXY,
                            params);


                }
            }
        }
    }

    /**
     * Rotates the messaging button out or back. The list holds at most that one button, which sits
     * at index 0 and is placed directly at the start angle, so no per-button animator is added.
     * The set's end listener flips isWhatsAppFlag and runs the callback that
     * onMainBubbleClickInternal chains on.
     */
    private void rotateWhatsAppButton(final AnimationCallback callback) {

        logDebug("start rotateWhatsAppButton, animate WhatsApp and Small business home buttons");

        final List<ViewGroup> buttons = new LinkedList<>();

        if (whatsAppButton != null)
            buttons.add(whatsAppButton);

        int centerBtnX = floatingManager.getWindowLayoutParams().x + BUTTON_HALF_SIZE;
        int centerBtnY = floatingManager.getWindowLayoutParams().y + BUTTON_HALF_SIZE;

        final WindowManager.LayoutParams params = UtilsKt.createFloatingLayoutParams();

        logDebug("rotateWhatsAppButton: rotation -> do " + (isWhatsAppFlag ? "collapse" : "expand"));

        final boolean isReversed = floatingManager.getOrientation() == 1;

        int startAngle = isReversed ? FULL_ROTATION : QUARTER_ROTATION;

        AnimatorSet animatorSet = new AnimatorSet();

        // iterate from the last button to the first
        for (int i = buttons.size(); i > 0; i--) {

            ViewGroup actionButton = buttons.get(i - 1);

            float halfWidth = actionButton.getWidth() / 2F;
            float halfHeight = actionButton.getHeight() / 2F;

            Log.d("rotateWhatsAppButton", "btn " + (i - 1) + ", value=" + startAngle + ",  x=" + centerBtnX + ", y=" + centerBtnY);

            if (i - 1 == 0) {
                positionOnCircle(startAngle,
                        centerBtnX,
                        centerBtnY,
                        actionButton,
                        halfHeight,
                        halfWidth,
                        params);
            } else {
                int currentAngle = isReversed ?
                        startAngle - BUTTONS_INTERVAL * (i - 1) :
                        startAngle + BUTTONS_INTERVAL * (i - 1);

                ValueAnimator animator;
                if (isWhatsAppFlag) {
                    animator = createValueAnimator(currentAngle, startAngle);
                } else
                    animator = createValueAnimator(startAngle, currentAngle);

                animator.setDuration(ROTATE_ANIM_SHORT_DURATION);

                animator.addUpdateListener(animation -> positionOnCircle((Integer) animation.getAnimatedValue(),
                        centerBtnX,
                        centerBtnY,
                        actionButton,
                        halfHeight,
                        halfWidth,
                        params));

                animatorSet.playTogether(animator);
            }
        }

        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                logDebug("rotateWhatsAppButton onAnimationEnd");

                isWhatsAppFlag = !isWhatsAppFlag;

                if (callback != null)
                    callback.onDone();
            }
        });

        animatorSet.start();
    }

    /**
     * Centres the label horizontally over the bubble and lifts it 20 dp, or 40 dp for two-line
     * text. Example: with BUTTON_HALF_SIZE at 105 px and a 300 px label, offsetX = 105 - 150 =
     * -45. An unmeasured label gets offset 0.
     */
    private WindowManager.LayoutParams computeMoveParams(WindowManager.LayoutParams previousParams) {
        int labelBottomMargin = isCallerTextMultiline() ? -40 : -20;

        WindowManager.LayoutParams params = UtilsKt.createFloatingLayoutParams();

        int offsetX;

        if (nameLabel.getMeasuredHeight() != 0) {
            int labelHalfWidth = nameLabel.getMeasuredWidth() / 2;

            offsetX = BUTTON_HALF_SIZE - labelHalfWidth;
        } else {
            offsetX = 0;
        }

        params.x = previousParams.x + offsetX;
        params.y = previousParams.y + UtilsKt.dpToPx(labelBottomMargin);
        return params;
    }

    /**
     * Converts an angle to window coordinates on the circle and writes them into params. Example:
     * centre (500, 800), a 200 px radius and angle 150 give cos -0.866 and sin 0.5, so (326.8,
     * 900); subtracting half sizes of 50 yields x = 276, y = 850.
     */
    private WindowManager.LayoutParams computePosition(int value, int centerBtnX, int centerBtnY, float iconSize, float iconBoxXY, WindowManager.LayoutParams params) {

        float x = (float) (centerBtnX + (double) CIRCLE_RADIUS * Math.cos((float) Math.toRadians(value)));
        float y = (float) (centerBtnY + CIRCLE_RADIUS * Math.sin((float) Math.toRadians(value)));

        params.x = (int) (x - iconBoxXY);
        params.y = (int) (y - iconSize);

        return params;
    }

    /**
     * Same offsets as computeMoveParams but based on the bubble's current window params; without a
     * manager x and y keep the values from createFloatingLayoutParams.
     */
    private WindowManager.LayoutParams computeNameLabelParams() {
        int labelBottomMargin = isCallerTextMultiline() ? -40 : -20;

        WindowManager.LayoutParams params = UtilsKt.createFloatingLayoutParams();

        int offsetX;

        if (nameLabel.getMeasuredHeight() != 0) {
            int labelHalfWidth = nameLabel.getMeasuredWidth() / 2;

            offsetX = BUTTON_HALF_SIZE - labelHalfWidth;
        } else
            offsetX = 0;

        WindowManager.LayoutParams screenParams = this.floatingManager != null ? this.floatingManager.getWindowLayoutParams() : null;

        if (screenParams != null) {

            params.x = screenParams.x + offsetX;
            params.y = screenParams.y + UtilsKt.dpToPx(labelBottomMargin);

        }
        return params;
    }

    /**
     * Same circle formula as computePosition, then applies the params to the button window at
     * once.
     */
    private void positionOnCircle(int value, int centerBtnX, int centerBtnY, ViewGroup buttonView, float iconSize, float iconBoxXY, WindowManager.LayoutParams params) {
        float x = (float) (centerBtnX + (double) CIRCLE_RADIUS * Math.cos((float) Math.toRadians(value)));
        float y = (float) (centerBtnY + CIRCLE_RADIUS * Math.sin((float) Math.toRadians(value)));

        params.x = (int) (x - iconBoxXY);
        params.y = (int) (y - iconSize);

        updateViewPosition(buttonView, params);
    }

    private void logDebug(String msg) {
        BaseApplication.log(logTag + ": " + msg);
    }

    /**
     * Notification name: the contact name, else the business name when the number is a loaded
     * business, else the phone number. Without a lookup only a business name is possible and null
     * is returned otherwise.
     */
    @Override
    public String getContactName() {
        final String contactName;
        if (contactLookup != null) {
            contactName = contactLookup.getDisplayName() == null ?
                    isSmallBusiness ?
                            (smallBusiness != null ? smallBusiness.getName() : contactLookup.getPhoneNumber()) :
                            contactLookup.getPhoneNumber() : contactLookup.getDisplayName();
        } else {
            contactName = smallBusiness != null ? smallBusiness.getName() : null;
        }
        if (contactName == null)
            logDebug("Cancel show Foreground Notification, contactName == null, cl.isNull -> " + (contactLookup == null) + ", businessData.isNull -> " + (smallBusiness == null));
        return contactName;
    }


    @Override
    public String getPhoneNumber() {
        return getNormalizedPhone();
    }

    /**
     * Null for non-mobile numbers, so no messaging action is offered.
     */
    @Override
    public BlockAction getWhatsAppApp() {
        if (isMobilePhone) {
            return getWhatsAppType();
        } else
            return null;
    }

    /**
     * One fan button in flight; done ensures it is pinned at endAngle only once per animation,
     * since each doRotateAnimation creates fresh instances.
     */
    public class RotatingButton {
        public boolean done;
        public final ViewGroup view;
        public final int startAngle;
        public final int endAngle;

        public RotatingButton(ViewGroup view, int startAngle, int endAngle) {
            this.view = view;
            this.startAngle = startAngle;
            this.endAngle = endAngle;
        }
    }

}
