package com.norririx.bus.dmaforbusiness.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import app.resources2.ResourceIds;
import lucy.me.StandIn;
import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.util.RequestSendPrivateInfoHelper;
import org.junit.BeforeClass;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.util.PermissionUtils;
import org.fenberex.norririx.util.preferences.PreferencesHolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The launcher, the start-up flow that the Apps screen runs, onboarding, search and the bottom tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @BeforeClass
    public static void standIn() throws Exception {
        System.setProperty(RestClientConfiguration.SERVER_HOST_PROPERTY, StandIn.host());
    }

    @org.junit.Before
    public void freshClients() {
        app.http.NetworkClient.instance = null; // the process's clients hold an earlier test's application
        org.fenberex.norririx.netconnection.OkHttpClient.instance = null;
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** Runs the main looper (network answers arrive on it) until the screen shows / stops showing text. */
    private static void await(Activity activity, String text, boolean shown) throws InterruptedException {
        for (int i = 0; i < 100 && shows(activity, text) != shown; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, shown, shows(activity, text));
    }

    private static ProfilesActivity openApps() {
        return Robolectric.buildActivity(ProfilesActivity.class).setup().get();
    }

    @Test
    public void freshInstallOpensTheAppsScreenAndTheIntro() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ProfilesActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        ProfilesActivity apps = Robolectric.buildActivity(ProfilesActivity.class, next).setup().get();
        ShadowActivity.IntentForResult intro = shadowOf(apps).getNextStartedActivityForResult();
        assertEquals(MyAppIntroActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals(1, intro.requestCode);
    }

    @Test
    public void introDoneWithPermissionsGrantedGoesOnToTheOverlay() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                PermissionUtils.permissionsFromManifest(RuntimeEnvironment.getApplication()).toArray(new String[0]));
        ProfilesActivity apps = openApps();
        ShadowActivity.IntentForResult intro = shadowOf(apps).getNextStartedActivityForResult();
        shadowOf(apps).receiveResult(intro.intent, Activity.RESULT_OK, null);
        assertFalse(new PreferencesHolder(apps).getBoolean("lucy.me.PREF_KEY_FIRST_START", true));
        ShadowActivity.IntentForResult overlay = shadowOf(apps).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(251, overlay.requestCode);
    }

    @Test
    public void deniedPermissionKeepsTheScreenAndIsAskedAgain() {
        new PreferencesHolder(RuntimeEnvironment.getApplication()).putBoolean("lucy.me.PREF_KEY_FIRST_START", false);
        ProfilesActivity apps = openApps();
        ShadowActivity.PermissionsRequest asked = shadowOf(apps).getLastRequestedPermission();
        assertEquals(124, asked.requestCode);
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        apps.onRequestPermissionsResult(124, asked.requestedPermissions, denied);
        assertFalse(apps.isFinishing());
        ShadowActivity.PermissionsRequest again = shadowOf(openApps()).getLastRequestedPermission();
        assertArrayEquals(asked.requestedPermissions, again.requestedPermissions);
    }

    @Test
    public void introDoneAndDisclosureAgreedReportOk() {
        MyAppIntroActivity intro = Robolectric.buildActivity(MyAppIntroActivity.class).setup().get();
        for (int i = 0; i < 10 && !intro.isFinishing(); i++) {
            ArrayList<View> buttons = new ArrayList<>();
            intro.getWindow().getDecorView().findViewsWithText(buttons, i < 9 && !shows(intro, "Done") ? "Next" : "Done", View.FIND_VIEWS_WITH_TEXT);
            buttons.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Activity.RESULT_OK, shadowOf(intro).getResultCode());
        ProminentDisclosureActivity disclosure = Robolectric.buildActivity(ProminentDisclosureActivity.class).setup().get();
        disclosure.findViewById(ResourceIds.btnAgree).performClick();
        assertTrue(RequestSendPrivateInfoHelper.isSendPrivateInfoApproved(disclosure));
        assertEquals(Activity.RESULT_OK, shadowOf(disclosure).getResultCode());
    }

    @Test
    public void searchRunsOnceTypingPausesForASecond() throws Exception {
        ProfilesActivity apps = openApps();
        await(apps, "Acme Bank", true);
        ((EditText) apps.findViewById(ResourceIds.et_search_input)).setText("bak");
        shadowOf(Looper.getMainLooper()).idleFor(900, TimeUnit.MILLISECONDS);
        assertTrue(shows(apps, "Acme Bank"));
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        await(apps, "Acme Bank", false);
        assertTrue(shows(apps, "Corner Bakery"));
    }

    @Test
    public void settingsTabOpensSettingsInPlaceOfTheAppsScreen() {
        ProfilesActivity apps = openApps();
        shadowOf(apps).clearNextStartedActivities();
        apps.findViewById(ResourceIds.tab_settings).performClick();
        Intent next = shadowOf(apps).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ProfilesActivity", next.getStringExtra("CALL_ACTIVITY_NAME"));
        assertTrue(apps.isFinishing());
    }
}
