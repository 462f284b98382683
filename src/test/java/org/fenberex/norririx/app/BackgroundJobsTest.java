package org.fenberex.norririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.userdata.UserDataManager;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.profile.ProfileData;

import app.fcm.FcmTokenSender;
import app.resources2.ResourceIds;
import com.google.firebase.messaging.RemoteMessage;
import com.norririx.android.cm.AppFcmService;
import com.norririx.bus.dmaforbusiness.activities.CreateProfileActivity;
import lucy.me.StandIn;

/** The jobs that run in the background of the started app: workers, pushes, the other apps' commands. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static BaseApplication started() {
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        return InjectingRef.getApplicationInstance(app());
    }

    /** Runs the main looper until the unique work name has finished; gives its last state. */
    static WorkInfo.State awaitWork(String name) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app()).getWorkInfosForUniqueWork(name).get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) return infos.get(0).getState();
        }
        return null;
    }

    @Test
    public void dismissJobCancelsItsNotification() throws Exception {
        started();
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        manager.notify(7, new NotificationCompat.Builder(app(), InjectingRef.INFO_CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info).build());
        Bundle extras = new Bundle();
        extras.putInt("nId", 7);
        WakeUpServiceJob.schedule("DismissNotificationHelper", 0, 10000, extras, app());
        assertEquals(WorkInfo.State.SUCCEEDED, awaitWork("DismissNotificationHelper"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(7));
    }

    @Test
    public void startEnqueuesTheSmallBusinessBloomJob() throws Exception {
        started();
        List<WorkInfo> jobs = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("SbBloomerWorker").get();
        // enqueued by the start; WorkManager may already be running it
        assertEquals(1, jobs.size());
    }

    @Test
    public void pushWithLibraryDataChangesTheStoredConfig() {
        BaseApplication base = started();
        Robolectric.buildService(AppFcmService.class).get().onMessageReceived(new RemoteMessage.Builder("app@fcm").addData("dma_library_data",
                "{\"set_props\":[{\"t\":3,\"k\":\"SB_BLOOMER_UPDATE_INTERVAL\",\"v\":3600000}]}").addData("text", "a b, c").build());
        assertEquals(3600000L, base.getPreferences().getLong("SB_BLOOMER_UPDATE_INTERVAL", 0L).longValue());
    }

    /** The push as the manifest's FCM service gets it, with this library data. */
    public static void push(String libraryData) {
        Robolectric.buildService(AppFcmService.class).get().onMessageReceived(
                new RemoteMessage.Builder("app@fcm").addData("dma_library_data", libraryData).build());
    }

    @Test
    public void pushedCommandsReachTheirSubsystems() throws Exception {
        System.setProperty("norririx.server.host", StandIn.host());
        app.http.NetworkClient.instance = null;
        org.fenberex.norririx.netconnection.OkHttpClient.instance = null;
        BaseApplication base = started();
        CompanyProfileManager profiles = base.get(CompanyProfileManager.class);
        ITypedCallback.Await<ProfileData> v3 = new ITypedCallback.Await<ProfileData>();
        profiles.fetchProfile("http://" + StandIn.host() + "/profile?name=AcmeBank&v=3&profile=AcmeBank", v3);
        assertEquals(3, v3.await(null, 20, TimeUnit.SECONDS).getVersion());
        push("{\"messages\":[{\"subsystem\":\"CompanyProfileManager\",\"cmd\":\"update\",\"profiles\":[{\"AcmeBank\":4}]},"
                + "{\"subsystem\":\"AppUtils\",\"cmd\":\"a\",\"s\":[{\"n\":\"UserDataManager\",\"t\":7200000}]}]}");
        assertEquals(7200000L, base.get(UserDataManager.class).updateInterval);
        for (long end = System.currentTimeMillis() + 10000; profiles.findProfile("AcmeBank").getVersion() < 4
                && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4, profiles.findProfile("AcmeBank").getVersion());
    }

    @Test
    public void newTokenIsSubscribedAtTheStandIn() throws Exception {
        System.setProperty("norririx.server.host", StandIn.host());
        app.http.NetworkClient.instance = null;
        org.fenberex.norririx.netconnection.OkHttpClient.instance = null;
        started();
        AppFcmService service = Robolectric.buildService(AppFcmService.class).get();
        // an empty token ends early; the sender must be free for the next one
        service.onNewToken("");
        service.onNewToken("token-42");
        for (long end = System.currentTimeMillis() + 20000; !FcmTokenSender.TokenSender.isTokenSent(app())
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(FcmTokenSender.TokenSender.isTokenSent(app()));
        assertTrue(StandIn.log().contains("token-42"));
    }

    @Test
    public void siblingAppsPhoneUpdateIsStored() {
        started();
        app().sendBroadcast(new Intent(PhoneUpdateReceiver.ACTION).setPackage(app().getPackageName()).putExtra("INTERCOMMUNICATION_DATA",
                "{\"packagename\":\"com.sibling.app\",\"version\":\"1\",\"command\":\"COMMAND_SHARE_PHONE_UPDATE\",\"commandBody\":{\"phoneId\":\"+15550100\"}}"));
        shadowOf(Looper.getMainLooper()).idle();
        String stored = new PreferencesHolder(app().getSharedPreferences("INTERCOMMUNICATION_DATA", 0)).getString("com.sibling.app");
        assertTrue(stored, stored.contains("+15550100"));
    }

    @org.junit.Before
    public void freshWorkManager() {
        // WorkManager keeps the instance an earlier test's application made: this test's makes its own
        for (String f : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, f, null);
        }
    }

    @Test
    public void rateWorkPostsNotification31WhoseTapOpensTheStorePage() throws Exception {
        started();
        app.ui3.RateNotifier.Companion.scheduleRateNotification(app(), true);
        NotificationManager manager = app().getSystemService(NotificationManager.class);
        for (long end = System.currentTimeMillis() + 20000; shadowOf(manager).getNotification(31) == null
                && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(manager).getNotification(31).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=" + app().getPackageName()));
        assertNull(shadowOf(manager).getNotification(31));
    }

    @Test
    public void createProfileStoresThePhoneOnceAndOpensThePortal() {
        ActivityController<CreateProfileActivity> controller = Robolectric.buildActivity(CreateProfileActivity.class).setup();
        CreateProfileActivity activity = controller.get();
        EditText phone = activity.findViewById(ResourceIds.edit_phone_number);
        phone.setText("0501234567");
        activity.savePhone(phone);
        assertEquals("0501234567", PreferenceManager.getDefaultSharedPreferences(app()).getString("phone_number", null));
        Intent portal = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, portal.getAction());
        assertTrue(portal.getDataString(), portal.getDataString().endsWith("#/auth/0501234567"));
        assertTrue(activity.isFinishing());
        // the next start goes straight to the portal
        CreateProfileActivity again = Robolectric.buildActivity(CreateProfileActivity.class).setup().get();
        assertNotNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }
}
