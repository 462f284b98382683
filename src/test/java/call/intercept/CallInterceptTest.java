package call.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.activities.IncomingCallActivity;
import org.fenberex.norririx.activities.LoadProfileActivity;
import org.fenberex.norririx.activities.OutgoingCallActivity;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.util.InterceptUtils;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.EmergencyNumberBuilder;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import app.profile.CallEvent;
import lucy.me.StandIn;

/** Calls to and from a company the stand-in knows open its profile; the rules that stop it. */
@RunWith(RobolectricTestRunner.class)
public class CallInterceptTest {
    static final String URL = "https://m.portalapp.example/assets/lucy/standard.html?profile=Acme";
    static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("calls").toFile();
        new File(data, "profiles/Acme").mkdirs();
        Files.write(new File(data, "profiles/Acme/1.json").toPath(), ("{\"profile\":\"Acme\",\"version\":1,\"url\":\"" + URL
                + "\",\"phones\":[{\"phone\":\"+15550100\"},{\"phone\":\"+15550101\"},{\"phone\":\"+15550102\","
                + "\"intercept\":{\"max-count\":1,\"interval\":60000}},{\"phone\":\"+15550103\",\"show-after-finish\":true,"
                + "\"show-delay\":1,\"finished-url\":\"" + URL + "&finished\"}]}").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "users.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "businesses.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        for (String list : new String[]{"blocking", "outgoing"}) {
            new File(data, "lists/" + list).mkdirs();
            Files.write(new File(data, "lists/" + list + "/1.csv").toPath(), "{\"config\":[]}\n+15550900;Spam;spam;\n".getBytes(StandardCharsets.UTF_8));
        }
        System.setProperty("norririx.server.host", host = StandIn.start(data.getPath()));
        app.http.NetworkClient.instance = null;
        org.fenberex.norririx.netconnection.OkHttpClient.instance = null;
    }

    Application ctx;
    CompanyProfileManager manager;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // WorkManager keeps the instance an earlier test's application made: this test's makes its own
        for (String f : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
            ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, f, null);
        }
        // WorkManager runs work only in the default process, the one named like the package: Robolectric leaves the name null
        ctx.getApplicationInfo().processName = ctx.getPackageName();
        shadowOf(ctx).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.PROCESS_OUTGOING_CALLS);
        manager = InjectingRef.getManager(ctx).get(CompanyProfileManager.class);
    }

    /** The number's profile from the stand-in, and the stand-in's bloom filter of numbers. */
    CallEvent known(String phone) throws Exception {
        ITypedCallback.Await<CallEvent> found = new ITypedCallback.Await<CallEvent>();
        manager.requestCompany(phone, found);
        CallEvent event = found.await(null, 20, TimeUnit.SECONDS);
        for (long end = System.currentTimeMillis() + 10000; manager.bloomerManager.filter == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertNotNull(manager.bloomerManager.filter);
        return event;
    }

    /** The next activity started within a few seconds (main looper and background work run meanwhile). */
    Intent nextStarted() throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(ctx).getNextStartedActivity();
            if (next != null) return next;
        }
        return null;
    }

    void ring(String phone) {
        phoneState(phone, TelephonyManager.EXTRA_STATE_RINGING);
    }

    void phoneState(String phone, String state) {
        ctx.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, phone));
    }

    @Test
    public void ringingCallOfKnownProfileOpensIncomingCallActivity() throws Exception {
        known("+15550100");
        ring("+15550100");
        Intent next = nextStarted();
        assertEquals(IncomingCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("url"));
        assertEquals("Acme", next.getStringExtra("profile json"));
        assertEquals(CallInterceptType.BROADCAST_RECEIVER.getCode(), next.getIntExtra("typeOfIntercept", 0));
    }

    /** The library's delayed start schedules its jobs; their CDN sync brings the bloom filter, so the first call opens its profile. */
    @Test
    public void scheduledJobsSyncTheCdnAndBothListsSoTheFirstRingingCallOpensItsProfile() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        String synced = "(?s).*/phone.address3\\S* 200.*", lists = "(?s).*blocking-list/common/cdn\\S* 200.*outgoing-list/common/cdn\\S* 200.*";
        for (long end = System.currentTimeMillis() + 20000; !(StandIn.log(host).matches(synced) && StandIn.log(host).matches(lists)
                && manager.bloomerManager.filter != null) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        String log = StandIn.log(host);
        assertTrue(log, log.matches(synced) && log.matches(lists));
        assertNotNull(manager.bloomerManager.filter);
        ring("+15550100");
        // not cached yet: the system starts LoadProfileActivity for the number itself (no "i" suffix)
        Intent load = nextStarted();
        assertEquals("+15550100", load.getStringExtra("phoneNumber"));
        Robolectric.buildActivity(LoadProfileActivity.class, load).setup();
        Intent next = nextStarted();
        assertEquals(IncomingCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Acme", next.getStringExtra("profile json"));
    }

    @Test
    public void outgoingCallToKnownProfileOpensOutgoingCallActivityThroughTheWorker() throws Exception {
        known("+15550101");
        ctx.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "+15550101"));
        Intent next = nextStarted();
        assertEquals(OutgoingCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("url"));
        assertEquals("+15550101", next.getStringExtra("contact_point"));
    }

    @Test
    public void showAfterFinishProfileOpensItsFinishedPageAfterItsDelayOnceTheCallEnds() throws Exception {
        known("+15550103");
        ring("+15550103");
        assertEquals(IncomingCallActivity.class.getName(), nextStarted().getComponent().getClassName());
        phoneState("+15550103", TelephonyManager.EXTRA_STATE_OFFHOOK);
        phoneState("+15550103", TelephonyManager.EXTRA_STATE_IDLE);
        Intent next = nextStarted();
        assertEquals(OutgoingCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL + "&finished", next.getStringExtra("url"));
        assertTrue(next.getBooleanExtra("openAfterFinish", false));
    }

    @Test
    public void loadProfileActivityOpensTheProfileOfAnUncachedNumberAndFinishes() throws Exception {
        ActivityController<LoadProfileActivity> c = Robolectric.buildActivity(LoadProfileActivity.class,
                new Intent(ctx, LoadProfileActivity.class).putExtra("phoneNumber", "+15550100")
                        .putExtra("state", TelephonyManager.CALL_STATE_RINGING).putExtra("isIncomingIntercept", true)).setup();
        Intent next = nextStarted();
        assertEquals(IncomingCallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(URL, next.getStringExtra("url"));
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void emergencyNumberIsNeverIntercepted() throws Exception {
        known("+15550100");
        shadowOf(ctx.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        ShadowTelephonyManager.setEmergencyNumberList(Collections.singletonMap(0,
                Collections.singletonList(EmergencyNumberBuilder.newBuilder("+15550100", "us", "").build())));
        ring("+15550100");
        assertNull(nextStarted());
    }

    @Test
    public void unknownNumberOpensNothing() throws Exception {
        known("+15550100");
        ring("+15559999");
        assertNull(nextStarted());
    }

    @Test
    public void siblingAppAheadOfThisOneInTheNumbersPriorityTakesTheCall() throws Exception {
        known("+15550100");
        shadowOf(ctx.getPackageManager()).installPackage(androidx.test.core.content.pm.PackageInfoBuilder.newBuilder().setPackageName("com.sibling").build());
        org.fenberex.norririx.util.preferences.PreferencesHolder prefs = InjectingRef.getApplicationInstance(ctx).getPreferences();
        prefs.putBoolean("DMA_CHECK_PERMISSION_SNAPSHOT_CHANGED", false);
        prefs.putString("shared_profiles_per_app_priority", "{\"phones\":[\"+15550100\",\"+15550101\"],\"packages\":[\"com.sibling\",\""
                + ctx.getPackageName() + "\"],\"rules\":[[0,1],[1,0]],\"phone_rule_map\":[0,1]}");
        ring("+15550101");
        assertEquals(IncomingCallActivity.class.getName(), nextStarted().getComponent().getClassName());
        ring("+15550100");
        assertNull(nextStarted());
    }

    @Test
    public void interceptRuleStopsTheCallsOverItsCountWithinTheInterval() throws Exception {
        CallEvent event = known("+15550102");
        assertTrue(InterceptUtils.shouldDoInterception(ctx, "+15550102", event, 0, true));
        assertFalse(InterceptUtils.shouldDoInterception(ctx, "+15550102", event, 0, true));
    }

    @Test
    public void eleventhCallOfTheDayExceedsTheDailyLimit() {
        BaseApplication base = InjectingRef.getApplicationInstance(ctx);
        for (int i = 0; i < 10; i++) assertFalse(AbstractCallReceiver.exceedsDailyCallLimit("+15550100", base));
        assertTrue(AbstractCallReceiver.exceedsDailyCallLimit("+15550100", base));
    }
}
