package com.norririx.bus.dmaforbusiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.telephony.TelephonyManager;
import android.widget.FrameLayout;

import com.google.common.hash.BloomFilter;
import com.google.common.hash.Funnels;
import com.norririx.android.dmaanimations2.FloatingWidgetService;
import com.norririx.android.dmaanimations2.StartCallService;
import com.norririx.bus.dmaforbusiness.activities.AfterCallPopupActivity;
import com.norririx.bus.dmaforbusiness.services.DigitalAssistantNotificationHandleService;
import com.norririx.bus.dmaforbusiness.activities.SmallBusinessHomeActivity;
import com.norririx.bus.dmaforbusiness.workers.SbBloomerManager;
import com.norririx.bus.dmaforbusiness.services.ProcessCallStateService;

import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.resources2.StringResources;
import app.ui3.CallUtils;
import app.actions.BlockAction;
import app.resources2.ResourceIds;
import events.AfterCallEvent;
import lucy.me.StandIn;
import resources.R;

/** The assistant's after-call widget: the phone-state receiver, the call-log check and the notification's buttons. */
@RunWith(RobolectricTestRunner.class)
public class AfterCallWidgetTest {
    private Application app;

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty(RestClientConfiguration.SERVER_HOST_PROPERTY, StandIn.host());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        ShadowSettings.setCanDrawOverlays(true);
        BloomFilter<CharSequence> filter = BloomFilter.create(Funnels.stringFunnel(StandardCharsets.UTF_8), 100);
        filter.put("+972521111111");
        CompanyProfileManager profiles = InjectingRef.getManager(app).get(CompanyProfileManager.class);
        profiles.bloomerManager.filter = filter;
        profiles.bloomerManager.loading = false;
    }

    private Intent ringing(String number) {
        return phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
    }

    private Intent phoneState(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    private Intent nextServiceOf(Class<?> service) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) return intent;
        }
        return null;
    }

    /** Rings from number and starts the widget service that the ringing asks for. */
    private ServiceController<FloatingWidgetService> ringAndStartWidget(String number) {
        app.sendBroadcast(ringing(number));
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildService(FloatingWidgetService.class, nextServiceOf(FloatingWidgetService.class)).create().startCommand(0, 1);
    }

    @Test
    public void ringingFromAnUnknownNumberStartsTheWidget() {
        app.sendBroadcast(ringing("0529876543"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent widget = nextServiceOf(FloatingWidgetService.class);
        assertNotNull(widget);
        assertEquals("0529876543", widget.getStringExtra("phoneNumber"));
        assertEquals(AfterCallEvent.INCOMING_CALL, widget.getIntExtra("initialType", -1));
    }

    @Test
    public void numberInTheBloomFilterStartsNoWidget() {
        new PhoneBroadcastReceiver().onReceive(app, ringing("+972521111111"));
        assertNull(nextServiceOf(FloatingWidgetService.class));
    }

    /** The call log as the phone keeps it, with the one row a test puts there. */
    public static class CallLogRows extends ContentProvider {
        static Object[] row;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (row != null) cursor.addRow(row);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private final List<AfterCallEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(AfterCallEvent event) {
        events.add(event);
    }

    private void runCallCheck(int type, long duration) {
        Robolectric.setupContentProvider(CallLogRows.class, CallLog.AUTHORITY);
        CallLogRows.row = new Object[]{"0529876543", type, duration, System.currentTimeMillis()};
        Robolectric.buildService(ProcessCallStateService.class,
                new Intent().putExtra("phoneNumber", "0529876543")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
    }

    @Test
    public void missedCallAtIdleOpensTheWidgetMenu() {
        EventBus.getDefault().register(this);
        try {
            runCallCheck(CallLog.Calls.MISSED_TYPE, 0);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, events.size());
        assertEquals(1, events.get(0).getExtras().getInt("extraType"));
        assertEquals(true, events.get(0).getExtras().getBoolean("extraIsAutoAdd"));
    }

    @Test
    public void shortCallWithoutWidgetOpensThePopup() {
        runCallCheck(CallLog.Calls.INCOMING_TYPE, 5);
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(AfterCallPopupActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(2, popup.getIntExtra("extraType", -1));
        assertEquals(false, popup.getBooleanExtra("extraIsAutoAdd", true));
    }

    @Test
    public void callCheckOfAPrivateNumberStopsTheService() {
        Robolectric.setupContentProvider(CallLogRows.class, CallLog.AUTHORITY);
        CallLogRows.row = new Object[]{"-2", CallLog.Calls.INCOMING_TYPE, 5L, System.currentTimeMillis()};
        ServiceController<ProcessCallStateService> check = Robolectric.buildService(ProcessCallStateService.class,
                new Intent().putExtra("phoneNumber", "-2")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertTrue(shadowOf(check.get()).isStoppedBySelf());
    }

    /** The first activity started from now on that passes the check, waiting up to 5 s for it. */
    private Intent awaitStarted(Predicate<Intent> check) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (check.test(started)) return started;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void shareButtonOfTheWidgetNoticeOpensTheShareSheet() throws Exception {
        ResolveInfo shareSheet = new ResolveInfo();
        shareSheet.activityInfo = new ActivityInfo();
        shareSheet.activityInfo.packageName = "android";
        shareSheet.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), shareSheet);
        ServiceController<FloatingWidgetService> widget = ringAndStartWidget("0529876543");
        try {
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "0529876543"));
            shadowOf(Looper.getMainLooper()).idle();
            Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3);
            notice.contentView.apply(app, new FrameLayout(app)).findViewById(resources.R.id.share_btn_box).performClick();
            Robolectric.buildIntentService(DigitalAssistantNotificationHandleService.class,
                    nextServiceOf(DigitalAssistantNotificationHandleService.class)).create().startCommand(0, 1);
            Intent chooser = awaitStarted(started -> Intent.ACTION_CHOOSER.equals(started.getAction()));
            Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(app.getString(StringResources.share_send_message) + " - http://link.example/app", shared.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            widget.destroy();
        }
    }

    @Test
    public void whatsAppButtonOfTheWidgetNoticeOpensTheChatOfThePlusNumber() throws Exception {
        String number = "+972529876543";
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        ServiceController<FloatingWidgetService> widget = ringAndStartWidget(number);
        try {
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number));
            shadowOf(Looper.getMainLooper()).idle();
            Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3);
            notice.contentView.apply(app, new FrameLayout(app)).findViewById(resources.R.id.whatsapp_btn_box).performClick();
            Robolectric.buildIntentService(DigitalAssistantNotificationHandleService.class,
                    nextServiceOf(DigitalAssistantNotificationHandleService.class)).create().startCommand(0, 1);
            Intent chat = awaitStarted(started -> started.getData() != null && "whatsapp".equals(started.getData().getScheme()));
            assertEquals(number, chat.getData().getQueryParameter("phone"));
        } finally {
            widget.destroy();
        }
    }

    @Test
    public void missedCallNoticeCallsBackAndIsCleared() throws Exception {
        String number = "+12125550163";
        ServiceController<FloatingWidgetService> widget = ringAndStartWidget(number);
        try {
            app.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, number));
            shadowOf(Looper.getMainLooper()).idle();
            Robolectric.setupContentProvider(CallLogRows.class, CallLog.AUTHORITY);
            CallLogRows.row = new Object[]{number, CallLog.Calls.MISSED_TYPE, 0L, System.currentTimeMillis()};
            Robolectric.buildService(ProcessCallStateService.class, nextServiceOf(ProcessCallStateService.class)).create().startCommand(0, 1);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS);
        } finally {
            widget.destroy();
        }
        ShadowNotificationManager notices = shadowOf(app.getSystemService(NotificationManager.class));
        Notification notice = notices.getNotification(CallUtils.MISSED_CALLS_NOTIFICATION_ID);
        List<String> labels = new ArrayList<>();
        for (Notification.Action action : notice.actions) labels.add(action.title.toString());
        assertEquals(List.of("Call back", "Add reminder", "WhatsApp"), labels);

        notice.actions[0].actionIntent.send();
        Robolectric.buildService(StartCallService.class, nextServiceOf(StartCallService.class)).create().startCommand(0, 1);
        assertNotNull(awaitStarted(started -> Uri.parse("tel:" + number).equals(started.getData())));
        assertNull(notices.getNotification(CallUtils.MISSED_CALLS_NOTIFICATION_ID));
    }

    private static View tagged(View view, BlockAction action) {
        if (view.getTag(R.id.action_tag) == action) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tagged(((ViewGroup) view).getChildAt(i), action);
            if (found != null) return found;
        }
        return null;
    }

    private static View shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    private View businessHomeButton(FloatingWidgetService widget) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(widget.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
                View button = tagged(view, BlockAction.SMALL_BUSINESS_HOME);
                if (button != null) return button;
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void smallBusinessCallOpensItsCardThatAddsItToContacts() throws Exception {
        SbBloomerManager.Companion.requestBloomerUpdate(app); // the businesses' numbers, as the bloom job fetches them
        for (int i = 0; i < 200 && !new File(app.getFilesDir(), "sm_business_bloomer.bloom").exists(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        FloatingWidgetService widget = ringAndStartWidget("+12015550188").get(); // Corner Bakery of stubs/server/data/businesses.json
        businessHomeButton(widget).performClick();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(SmallBusinessHomeActivity.class.getName(), home.getComponent().getClassName());

        SmallBusinessHomeActivity card = Robolectric.buildActivity(SmallBusinessHomeActivity.class, home).setup().get();
        assertEquals("Corner Bakery", ((TextView) card.findViewById(ResourceIds.toolbarTitle)).getText().toString());
        assertNotNull(shown(card, "Phone number: +12015550188"));
        shown(card, "Add contact").performClick();
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        assertEquals("Corner Bakery", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+12015550188", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }
}
