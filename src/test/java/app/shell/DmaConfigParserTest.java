package app.shell;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.PluginEntry;
import org.fenberex.norririx.api.RestClientConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web view host's Cordova config: a feature per plugin, and the API host as Cordova's hostname. */
@RunWith(RobolectricTestRunner.class)
public class DmaConfigParserTest {
    @Test
    public void everyPluginByClassAndApiHostAsHostname() {
        Context c = RuntimeEnvironment.getApplication();
        DmaConfigParser parser = new DmaConfigParser();
        parser.parse(c);
        Map<String, String> plugins = new HashMap<>();
        for (PluginEntry e : parser.getPluginEntries()) plugins.put(e.service, e.pluginClass);
        assertEquals("org.fenberex.norririx.webview.PhonePlugin", plugins.get("PhonePlugin"));
        assertEquals("org.fenberex.norririx.webview.ProfilePlugin", plugins.get("ProfilePlugin"));
        assertEquals("org.fenberex.norririx.webview.UiPlugin", plugins.get("UiPlugin"));
        assertEquals("org.fenberex.norririx.rest.HttpPlugin", plugins.get("HttpPlugin"));
        assertEquals("org.fenberex.norririx.plugins.phonecalltrap.PhoneCallTrap", plugins.get("PhoneCallTrap"));
        assertEquals(RestClientConfiguration.getAPIServerHost(c), parser.getPreferences().getString("hostname", null));
    }
}
