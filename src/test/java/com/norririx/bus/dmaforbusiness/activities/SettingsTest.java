package com.norririx.bus.dmaforbusiness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.github.angads25.toggle.widget.LabeledSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import org.fenberex.norririx.api.DMAController;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.webview.ProfilePlugin;

import app.http.NetworkClient;
import app.resources2.ResourceIds;
import app.resources2.StringResources;
import lucy.me.CollapsiblePreferenceCategory;
import lucy.me.StandIn;
import lucy.me.StartStopActivity;

/** The settings screen (app_preferences) and the library's start/stop screen (root_preferences). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsFragment settings(ActivityController<SettingsActivity> controller) {
        shadowOf(Looper.getMainLooper()).idle();
        return (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(ResourceIds.pref_container);
    }

    private SwitchPreference assistantSwitch(SettingsFragment fragment) {
        return fragment.findPreference(app.getString(StringResources.key_digital_assistant_switch));
    }

    @Test
    public void assistantSwitchedOnWithOverlayPermissionIsStored() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        DigitalAssistantActivity.Companion.setAssistantEnabled(app, false);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SwitchPreference daSwitch = assistantSwitch(settings(controller));
        assertFalse(daSwitch.isChecked());

        daSwitch.performClick();

        assertTrue(DigitalAssistantActivity.Companion.isAssistantEnabled(app));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void assistantSwitchShowsTheStoredStateWhenTheScreenOpens() {
        ShadowSettings.setCanDrawOverlays(true);
        DigitalAssistantActivity.Companion.setAssistantEnabled(app, true);
        SettingsFragment fragment = settings(Robolectric.buildActivity(SettingsActivity.class).setup());
        LabeledSwitch shown = fragment.getListView().findViewById(ResourceIds.switch_widget);
        assertTrue(assistantSwitch(fragment).isChecked());
        assertTrue(shown.isOn());
    }

    @Test
    public void assistantSwitchedOnWithoutOverlayAsksForItAndKeepsTheChoice() {
        ShadowSettings.setCanDrawOverlays(false);
        DigitalAssistantActivity.Companion.setAssistantEnabled(app, false);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SwitchPreference daSwitch = assistantSwitch(settings(controller));

        daSwitch.performClick();

        Intent overlay = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
        // shown off until the permission comes, but the user's choice stays stored
        assertFalse(daSwitch.isChecked());
        assertTrue(ProfilePlugin.loadPrefs(app, "DMA Start").optBoolean("isDigitalAssistantActivated"));

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        assertTrue(daSwitch.isChecked());
    }

    @Test
    public void collapsedCategoryHidesItsChildren() {
        SettingsFragment fragment = settings(Robolectric.buildActivity(SettingsActivity.class).setup());
        CollapsiblePreferenceCategory about = fragment.findPreference(app.getString(StringResources.key_about));
        Preference rate = fragment.findPreference(app.getString(StringResources.key_rate_us));
        assertTrue(rate.isVisible());

        about.setCollapsed(true);
        assertFalse(rate.isVisible());
        assertTrue(about.getSharedPreferences().getBoolean(about.getKey(), false));

        about.setCollapsed(false);
        assertTrue(rate.isVisible());
    }

    @Test
    public void startStopScreenOptsOutAndIn() {
        StartStopActivity activity = Robolectric.buildActivity(StartStopActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StartStopActivity.SettingsFragment fragment = (StartStopActivity.SettingsFragment)
                activity.getSupportFragmentManager().findFragmentById(ResourceIds.settings);

        fragment.findPreference("KEY_OPT_OUT").performClick();
        assertFalse(DMAController.getStoredInterceptingState(app));
        assertEquals("interception status: false", ShadowToast.getTextOfLatestToast());

        fragment.findPreference("KEY_OPT_IN").performClick();
        assertTrue(DMAController.getStoredInterceptingState(app));
    }

    @Test
    public void spamListUpdateSendsTheUserDataToTheStandIn() throws Exception {
        System.setProperty("norririx.server.host", StandIn.host());
        NetworkClient.instance = null;
        org.fenberex.norririx.netconnection.OkHttpClient.instance = null;
        StartStopActivity activity = Robolectric.buildActivity(StartStopActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((StartStopActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.settings))
                .findPreference("KEY_UPDATE_SOLVOZA").performClick();
        String sent = "(?s).*POST /userdata\\S* 200\n\\{\"deviceId\":\"" + InjectingRef.getApplicationInstance(app).getDmaDeviceId() + "\".*";
        for (long end = System.currentTimeMillis() + 20000; !StandIn.log().matches(sent) && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(StandIn.log(), StandIn.log().matches(sent));
    }
}
