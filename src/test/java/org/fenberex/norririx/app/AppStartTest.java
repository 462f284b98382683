package org.fenberex.norririx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.userdata.UserDataManager;
import org.fenberex.norririx.util.preferences.PreferencesHolder;

import app.shell.BooleanConstants;
import app.ui3.ColorSchemeSettings;
import lucy.me.App;

/** The process starts from the manifest's Application, and the library's core runs from it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsTheLibraryWithItsSubsystems() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof App);
        // the delayed start defineApplication posted (10 s) creates the application and its jobs
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        assertTrue(InjectingRef.ifApplicationDefined(application));
        BaseApplication base = InjectingRef.getApplicationInstance(application);
        assertSame(base, InjectingRef.getManager(application).get(BaseApplication.class));
        for (String name : new String[]{"SharedExecutor", "ReceivingManager", "GAManager", "CompanyProfileManager",
                "WellknownManager", "UserDataManager", "ConfigurationDataManager", "DismissNotificationHelper",
                DiscoveryManager.class.getName()}) {
            assertNotNull(name, base.subsystemsByName.get(name));
        }
        assertSame(base.subsystemsByName.get("CompanyProfileManager"), base.get(CompanyProfileManager.class));
        assertTrue(base.getPreferences().getBoolean("new_alarm_created_CPM", false));
    }

    @Test
    public void storedDarkSchemeSetsNightModeOnceTheLibraryHasStarted() {
        Application application = RuntimeEnvironment.getApplication();
        new PreferencesHolder(application).putString("DMA_COLOR_SCHEME_KEY", ColorSchemeSettings.ColorMode.Dark.getCode());
        try {
            shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        } finally {
            // the mode is process-wide: later tests start in the default
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        }
    }

    @Test
    public void preferenceWrittenThroughTheHolderIsReadBySubsystem() {
        Application application = RuntimeEnvironment.getApplication();
        new PreferencesHolder(application).putLong("UPDATE_INTERVAL_FROM_SERVER_UserDataManager", 5000L);
        UserDataManager manager = InjectingRef.getManager(application).get(UserDataManager.class);
        assertEquals(5000L, manager.getUpdateInterval("UserDataManager").longValue());
        assertEquals(5000L, manager.updateInterval);
    }

    @Test
    public void configurationAnswersAsAppConfigurationSays() {
        Application application = RuntimeEnvironment.getApplication();
        BaseApplication base = InjectingRef.getApplicationInstance(application);
        assertTrue(base.getConfiguration() instanceof app.resources2.AppConfiguration);
        assertEquals(BooleanConstants.BOOL_073, base.getConfiguration().shouldFilterUserPhoneNumber());
        assertEquals(app.resources2.BooleanFlags.SHOW_HUAWEI_DIALOG, base.getConfiguration().shouldShowHuaweiDialog());
        assertEquals(application.getFilesDir().getAbsolutePath(), base.getConfiguration().getFilesDir(base));
    }

    @Test
    public void stoppedLibraryGivesNoApplication() {
        Application application = RuntimeEnvironment.getApplication();
        new PreferencesHolder(application).putBoolean(org.fenberex.norririx.api.DMAController.STOPPED_KEY, true);
        assertEquals(null, InjectingRef.getApplicationInstance(application));
        assertTrue(!InjectingRef.ifApplicationDefined(application));
    }
}
