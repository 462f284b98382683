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
import android.telephony.TelephonyManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.fenberex.norririx.activities.ViewProfileActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
    public void callTrapReportsRinging() throws Exception {
        Answers answers = new Answers();
        plugin("PhoneCallTrap").execute("listen", new JSONArray(), answers);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "+15550100");
        answers.await(1);
        assertEquals("RINGING", answers.results.get(answers.results.size() - 1).getStrMessage());
    }
}
