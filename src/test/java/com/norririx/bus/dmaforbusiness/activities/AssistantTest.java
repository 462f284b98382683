package com.norririx.bus.dmaforbusiness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.fragment.app.Fragment;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.norririx.bus.dmaforbusiness.data.CallListItem;
import com.norririx.bus.dmaforbusiness.data.CallListItemSchema;
import com.norririx.bus.dmaforbusiness.workers.CallListWorker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.core.AppBootstrap;
import app.ui2.MainPagerAdapter;
import org.fenberex.norririx.util.preferences.PreferencesHolder;
import org.robolectric.android.controller.ActivityController;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import io.objectbox.Box;

/** The call assistant: reminders saved, rung, snoozed and listed. */
@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    private static final String NUMBER = "+972501234567";
    private Application app;
    private Box<CallListItem> box;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        if (AppBootstrap.getBoxStore() == null) {
            AppBootstrap.init(app, CallListItemSchema.createBoxStoreBuilder().androidContext(app).build());
        }
        box = AppBootstrap.getBoxStore().boxFor(CallListItem.class);
        box.removeAll();
    }

    private CallListItem store(long dateTime) {
        CallListItem item = new CallListItem(0L, NUMBER, dateTime, null, "Dana");
        box.put(item);
        return item;
    }

    private List<WorkInfo> work(long id) throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag("call_list_item_id_" + id).get();
    }

    @Test
    public void savingReminderReplacesTheNumbersItemsAndSchedulesIt() throws Exception {
        store(-1L);
        EditReminderActivity activity = Robolectric.buildActivity(EditReminderActivity.class).setup().get();
        ((TextView) activity.findViewById(ResourceIds.contact_name_edit)).setText(NUMBER);
        activity.findViewById(ResourceIds.buttonOk).performClick();
        assertTrue(activity.isFinishing());
        List<CallListItem> items = box.getAll();
        assertEquals(1, items.size());
        assertEquals(NUMBER, items.get(0).getPhoneNumber());
        assertTrue(items.get(0).getDateTime() > System.currentTimeMillis());
        assertEquals(WorkInfo.State.ENQUEUED, work(items.get(0).getId()).get(0).getState());
    }

    @Test
    public void reminderWithoutNumberIsRefused() {
        EditReminderActivity activity = Robolectric.buildActivity(EditReminderActivity.class).setup().get();
        activity.findViewById(ResourceIds.buttonOk).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(StringResources.provide_phone_number), ShadowToast.getTextOfLatestToast());
        assertEquals(0, box.count());
    }

    @Test
    public void workAtReminderTimeRingsWithItsNameAndNumber() {
        CallListItem item = store(System.currentTimeMillis());
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putLong("CALL_LIST_ITEM_ID", item.getId()).build(), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null, null);
        new CallListWorker(app, params).doWork();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FakeRingerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Dana", started.getStringExtra("name"));
        assertEquals(NUMBER, started.getStringExtra("number"));
    }

    /** The reminder ringer for a reminder due now, as its scheduled work starts it. */
    private ActivityController<FakeRingerActivity> ringReminder() {
        CallListItem item = store(System.currentTimeMillis());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo());
        Intent ring = new Intent(app, FakeRingerActivity.class).putExtra("id", item.getId())
                .putExtra("number", NUMBER).putExtra("name", "Dana").putExtra("hangUpAfter", 20);
        return Robolectric.buildActivity(FakeRingerActivity.class, ring).setup();
    }

    @Test
    public void snoozeReschedulesByTheChosenMinutes() throws Exception {
        ActivityController<FakeRingerActivity> ringer = ringReminder();
        FakeRingerActivity activity = ringer.get();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        activity.findViewById(ResourceIds.btn_plus).performClick(); // 10 + 5 minutes
        long before = System.currentTimeMillis();
        activity.findViewById(ResourceIds.btn_snooze).performClick();
        List<CallListItem> items = box.getAll();
        assertEquals(1, items.size());
        long due = items.get(0).getDateTime() - before;
        assertTrue(due >= TimeUnit.MINUTES.toMillis(15) && due < TimeUnit.MINUTES.toMillis(15) + 5000);
        assertEquals(1, work(items.get(0).getId()).size());
        assertTrue(activity.isFinishing());
        ringer.pause().stop().destroy(); // the finished screen leaves the one EventBus
    }

    @Test
    public void upcomingReminderIsListedUnderUpcoming() {
        CallListItem item = store(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(2));
        // with the contact's photo that an earlier lookup stored
        Uri photo = Uri.parse("content://com.android.contacts/contacts/7/photo");
        item.setImageUriStr(photo.toString());
        box.put(item);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        new org.fenberex.norririx.util.preferences.PreferencesHolder(app)
                .putBoolean("lucy.me.PREF_KEY_FIRST_START", false);
        new org.fenberex.norririx.util.preferences.PreferencesHolder(app).putBoolean("AUTH_PAGE_NEVER_OPENED", false);
        DigitalAssistantActivity activity = Robolectric.buildActivity(DigitalAssistantActivity.class,
                new Intent(app, DigitalAssistantActivity.class).putExtra("showNTab", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.binding.daViewPager.getCurrentItem());
        Fragment upcoming = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed() && f.getView() != null).findFirst().get();
        ListView list = upcoming.getView().findViewById(android.R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Dana", ((TextView) row.findViewById(ResourceIds.contact_title)).getText().toString());
        assertTrue(((ImageView) row.findViewById(ResourceIds.contact_photo)).getDrawable() instanceof RoundedBitmapDrawable);
    }

    @Test
    public void plainTapsOnTheSwipeButtonDoNotEndTheRinger() {
        ActivityController<FakeRingerActivity> ringer = ringReminder();
        FakeRingerActivity activity = ringer.get();
        shadowOf(Looper.getMainLooper()).idle();
        View swipe = activity.findViewById(ResourceIds.swipe_btn);
        for (int tap = 0; tap < 2; tap++) {
            long now = SystemClock.uptimeMillis();
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, swipe.getWidth() / 2f, swipe.getHeight() / 2f, 0));
            swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, swipe.getWidth() / 2f, swipe.getHeight() / 2f, 0));
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
        }
        assertFalse(activity.isFinishing());
        ringer.pause().stop().destroy();
    }

    @Test
    public void clearedPartialNumberIsRefused() {
        EditReminderActivity activity = Robolectric.buildActivity(EditReminderActivity.class).setup().get();
        TextView number = activity.findViewById(ResourceIds.contact_name_edit);
        number.setText("0501");
        number.setText("");
        activity.findViewById(ResourceIds.buttonOk).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(0, box.count());
    }

    @Test
    public void missedItemWithoutEventTimeIsListedUnderMissed() {
        store(0L);
        PreferencesHolder prefs = new PreferencesHolder(app);
        prefs.putBoolean("lucy.me.PREF_KEY_FIRST_START", false);
        prefs.putBoolean("AUTH_PAGE_NEVER_OPENED", false);
        // the tutorial reminder was added on an earlier visit, so it leaves no demo work for the next test
        prefs.putBoolean("WAS_DA_TUTORIAL_ITEM_ADDED", true);
        DigitalAssistantActivity activity = Robolectric.buildActivity(DigitalAssistantActivity.class,
                new Intent(app, DigitalAssistantActivity.class).putExtra("showNTab", MainPagerAdapter.Tab.MISSED.ordinal())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment missed = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isResumed() && f.getView() != null).findFirst().get();
        ListView list = missed.getView().findViewById(android.R.id.list);
        assertEquals(1, list.getChildCount());
        assertTrue(((TextView) list.getChildAt(0).findViewById(ResourceIds.contact_last_information)).getText().toString()
                .startsWith(app.getString(StringResources.call_list_adapter_missed_label)));
    }
}
