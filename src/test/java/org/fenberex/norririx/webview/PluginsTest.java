package org.fenberex.norririx.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telecom.Call;
import android.telephony.TelephonyManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.fenberex.norririx.activities.ViewProfileActivity;
import org.fenberex.norririx.app.BackgroundJobsTest;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.util.ITypedCallback;
import org.fenberex.norririx.phone.CallScreeningService;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowLooper;

import app.profile.ProfileData;
import lucy.me.StandIn;

/** The page's Cordova plugins, as Cordova's plugin manager of a web view screen creates them, answering through their callbacks. */
@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /** A callback that keeps what the plugin answers. */
    static class Answers extends CallbackContext {
        final List<PluginResult> results = new CopyOnWriteArrayList<>();

        Answers() {
            super("cb", null);
        }

        @Override
        public void sendPluginResult(PluginResult result) {
            results.add(result);
        }

        PluginResult await(int count) throws InterruptedException {
            for (long end = System.currentTimeMillis() + 20000; results.size() < count && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            return results.get(count - 1);
        }
    }

    @BeforeClass
    public static void standIn() throws Exception {
        System.setProperty("norririx.server.host", StandIn.host());
        app.http.NetworkClient.instance = null;
        org.fenberex.norririx.netconnection.OkHttpClient.instance = null;
    }

    static <T extends CordovaPlugin> T plugin(String service) {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", WebPagesTest.PAGE + "?profile=AcmeBank");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        return (T) activity.cordovaWebView.getPluginManager().getPlugin(service);
    }

    static CordovaArgs args(Object... values) {
        return new CordovaArgs(new JSONArray(java.util.Arrays.asList(values)));
    }

    /** What the page's prompt(message, defaultValue) gets back through the web view's chrome client. */
    static String prompt(WebView view, String origin, String message, String defaultValue) {
        JsPromptResult result = new JsPromptResult(r -> { });
        shadowOf(view).getWebChromeClient().onJsPrompt(view, origin, message, defaultValue, result);
        return result.getStringResult();
    }

    @Test
    public void uiOpenProfileWithoutUrlShowsItsStandardPageOnStandInWhosePluginCallsAreAnswered() throws Exception {
        Answers answers = new Answers();
        assertTrue(this.<UiPlugin>plugin("UiPlugin").execute("openProfile", args("AcmeBank", false, false, 0, ""), answers));
        Intent next = null;
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && (next == null || !ViewProfileActivity.class.getName().equals(next.getComponent().getClassName())); ) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) Thread.sleep(50);
        }
        assertEquals("1", answers.await(1).getMessage());
        WebViewActivity profile = Robolectric.buildActivity(ViewProfileActivity.class, next).setup().get();
        String page = WebPagesTest.lastUrl(profile);
        assertEquals("https://" + StandIn.host() + "/assets/lucy/standard-modern.html?profile=AcmeBank", page);
        WebView view = (WebView) profile.cordovaWebView.getView();
        String secret = prompt(view, page, "", "gap_init:0");
        String answer = prompt(view, page, "[]", "gap:[" + secret + ",\"UiPlugin\",\"getPackageName\",\"cb1\"]");
        assertTrue(answer, answer.contains("cb1") && answer.contains("packageName"));
    }

    @Test
    public void phoneInfoAnswersSimAndNumberOfTheTelephony() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setLine1Number("+15550177");
        shadowOf(tm).setSimOperatorName("Test Mobile");
        Answers answers = new Answers();
        assertTrue(plugin("PhonePlugin").execute("getPhoneInfo", args(), answers));
        JSONObject info = new JSONObject(answers.await(1).getMessage());
        assertEquals("+15550177", info.getJSONObject("device").getString("number"));
        assertEquals("Test Mobile", info.getJSONObject("sim").getString("operatorName"));
    }

    @Test
    public void profilePrefsSetByPageAreReadBackAndByTheApp() throws Exception {
        CordovaPlugin profiles = plugin("ProfilePlugin");
        Answers set = new Answers();
        profiles.execute("setPrefs", args("DMA Start", new JSONObject().put("isDigitalAssistantActivated", false)), set);
        assertEquals(PluginResult.Status.OK.ordinal(), set.await(1).getStatus());
        Answers get = new Answers();
        profiles.execute("getPrefs", args("DMA Start"), get);
        assertFalse(new JSONObject(get.await(1).getMessage()).getBoolean("isDigitalAssistantActivated"));
        assertFalse(ProfilePlugin.loadPrefs(RuntimeEnvironment.getApplication(), "DMA Start").getBoolean("isDigitalAssistantActivated"));
    }

    @Test
    public void unknownActionAnswersInvalidButDoneActionDoesNot() throws Exception {
        UiPlugin ui = plugin("UiPlugin");
        assertFalse(ui.execute("noSuchAction", args(), new Answers()));
        Answers titled = new Answers();
        assertTrue(ui.execute("setWindowTitle", args("Acme"), titled));
        ShadowLooper.idleMainLooper();
        assertEquals("Acme", ui.cordova.getActivity().getTitle().toString());
        assertTrue(titled.results.isEmpty());
    }

    @Test
    public void httpPostReachesStandInAndEncryptionRoundTrips() throws Exception {
        CordovaPlugin http = plugin("HttpPlugin");
        Answers post = new Answers();
        http.execute("post", args("/frontier-api/pushes/firebase/subscribe", new JSONObject().put("userId", "plugin-user"), null), post);
        assertEquals(PluginResult.Status.OK.ordinal(), post.await(1).getStatus());
        assertTrue(StandIn.log().contains("plugin-user"));

        Answers sealed = new Answers();
        http.execute("encryption", args("card 1234", "phrase"), sealed);
        String cipherText = sealed.await(1).getStrMessage();
        assertNotEquals("card 1234", cipherText);
        Answers opened = new Answers();
        http.execute("encryption2", args(cipherText, "phrase"), opened);
        assertEquals("card 1234", opened.await(1).getStrMessage());
    }

    @Test
    public void pushedChatMessageIsListedUnreadByGetByName() throws Exception {
        CordovaPlugin profiles = plugin("ProfilePlugin");
        ITypedCallback.Await<ProfileData> cached = new ITypedCallback.Await<ProfileData>();
        InjectingRef.getManager(RuntimeEnvironment.getApplication()).get(CompanyProfileManager.class).requestProfile("AcmeBank", cached);
        cached.await(null, 20, TimeUnit.SECONDS);
        BackgroundJobsTest.push("{\"messages\":[{\"profile\":\"AcmeBank\",\"text\":\"Your card is ready\"}]}");
        Answers answers = new Answers();
        profiles.execute("getByName", args("AcmeBank"), answers);
        JSONArray messages = new JSONObject(answers.await(1).getMessage()).getJSONArray("messages");
        JSONObject message = messages.getJSONObject(messages.length() - 1);
        assertEquals("Your card is ready", message.getString("text"));
        assertTrue(message.getBoolean("unread"));
    }

    @Test
    public void callTrapReportsRinging() throws Exception {
        Answers answers = new Answers();
        plugin("PhoneCallTrap").execute("listen", new JSONArray(), answers);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550100");
        answers.await(1);
        assertEquals("RINGING", answers.results.get(answers.results.size() - 1).getStrMessage());
    }

    /** The call-screening role's service screens an incoming call: true when it answers to reject it. */
    static boolean screenedAndRejected(String number) {
        CallScreeningService service = Robolectric.buildService(CallScreeningService.class).create().get();
        service.onScreenCall(CallDetailsBuilder.newBuilder().setHandle(Uri.fromParts("tel", number, null))
                .setCallDirection(Call.Details.DIRECTION_INCOMING).build());
        // unanswered within its 4 s the service lets the call through
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        return shadowOf(service).getLastRespondToCallInput().get().getCallResponse().getRejectCall();
    }

    @Test
    public void numberBlockedByThePageIsRejectedAsItsCategoryUntilRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the block list's config (the downloaded list's first line): what each category's calls get
        Files.write(new File(app.getFilesDir(), "dma_block_phone_numbers_config.json").toPath(),
                "{\"config\":[{\"c\":\"telemarketing\",\"al\":[{\"a\":\"endCall\"}]}]}".getBytes(StandardCharsets.UTF_8));
        CordovaPlugin phone = plugin("PhonePlugin");
        phone.execute("putBlockCategoryOpt", args("telemarketing", true), new Answers());
        phone.execute("blockAddPhone", args("+14155550188", "telemarketing"), new Answers());
        Answers list = new Answers();
        phone.execute("getCustomBlockedList", args(), list);
        assertEquals("telemarketing", new JSONObject(list.await(1).getMessage()).getJSONArray("phones").getJSONObject(0).getString("additional"));
        assertTrue(screenedAndRejected("+14155550188"));
        phone.execute("blockRemovePhone", args("+14155550188"), new Answers());
        assertFalse(screenedAndRejected("+14155550188"));
    }

    @Test
    public void permissionResultAnswersTheCallerThatAskedEvenAfterAnotherCall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CordovaPlugin phone = plugin("PhonePlugin");
        Answers asked = new Answers();
        phone.execute("getPermissions", args(new JSONArray().put(Manifest.permission.READ_CONTACTS)), asked);
        phone.execute("getPhoneInfo", args(), new Answers());
        WebViewActivity activity = (WebViewActivity) phone.cordova.getActivity();
        assertEquals(1121, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(1121, new String[]{Manifest.permission.READ_CONTACTS},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(1, asked.results.size());
        assertEquals("OK", asked.results.get(0).getStrMessage());
    }
}
