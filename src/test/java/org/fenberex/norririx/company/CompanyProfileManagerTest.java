package org.fenberex.norririx.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.util.ITypedCallback;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.profile.CallEvent;
import app.profile.ProfileData;
import lucy.me.StandIn;

/** Profiles from the stand-in server (stubs/server), looked up by phone and name, patched, cached. */
@RunWith(RobolectricTestRunner.class)
public class CompanyProfileManagerTest {
    static String host;

    @BeforeClass
    public static void startServer() throws Exception {
        File data = Files.createTempDirectory("profiles").toFile();
        File acme = new File(data, "profiles/AcmeBank");
        acme.mkdirs();
        String doc = "{\"profile\":\"AcmeBank\",\"version\":%d,\"logo\":\"acme.png\",\"search-title\":\"Acme Bank\","
                + "\"tags\":[\"a\",\"%s\",\"c\"],\"phones\":[{\"phone\":\"+15550100\"}]}";
        Files.write(new File(acme, "3.json").toPath(), String.format(doc, 3, "b").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(acme, "4.json").toPath(), String.format(doc, 4, "X").getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "users.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data, "businesses.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        host = StandIn.start(data.getPath());
        System.setProperty("norririx.server.host", host);
        // The HTTP client is a process-wide singleton: an earlier test may have built it for the default host.
        app.http.NetworkClient.instance = null;
        org.fenberex.norririx.netconnection.OkHttpClient.instance = null;
    }

    static CompanyProfileManager manager() {
        return InjectingRef.getManager(RuntimeEnvironment.getApplication()).get(CompanyProfileManager.class);
    }

    static <T> T await(ITypedCallback.Await<T> callback) {
        return callback.await(null, 20, TimeUnit.SECONDS);
    }

    @Test
    public void phoneFromServerIsFoundAgainInTheCache() {
        CompanyProfileManager manager = manager();
        ITypedCallback.Await<CallEvent> found = new ITypedCallback.Await<CallEvent>();
        assertNull(manager.requestCompany("+15550100", found));
        assertEquals("AcmeBank", await(found).profile.getName());
        assertEquals("AcmeBank", manager.findCompany("+15550100").profile.getName());
    }

    @Test
    public void cdnPatchUpdatesTheStoredProfileAnd304KeepsIt() throws Exception {
        CompanyProfileManager manager = manager();
        ITypedCallback.Await<ProfileData> v3 = new ITypedCallback.Await<ProfileData>();
        manager.fetchProfile("http://" + host + "/profile?name=AcmeBank&v=3&profile=AcmeBank", v3);
        assertEquals(3, await(v3).getVersion());

        ITypedCallback.Await<String> sync = new ITypedCallback.Await<String>();
        manager.profileState.fetchAddressBook(sync, false, false, false, null);
        await(sync);
        ProfileData v4 = manager.findProfile("AcmeBank");
        // The sync answers once the list is read; the patched document is stored by its own download.
        for (long end = System.currentTimeMillis() + 10000; !v4.getJson().toString().contains("\"X\"")
                && System.currentTimeMillis() < end; v4 = manager.findProfile("AcmeBank")) {
            Thread.sleep(50);
        }
        assertEquals(4, v4.getVersion());
        assertEquals("[\"a\",\"X\",\"c\"]", v4.getJson().getJSONArray("tags").toString());
        assertTrue(log().contains("patchfrom=3"));

        ITypedCallback.Await<String> again = new ITypedCallback.Await<String>();
        manager.profileState.fetchAddressBook(again, false, false, false, null);
        await(again);
        assertTrue(log().contains(" 304"));
        assertEquals(4, manager.findProfile("AcmeBank").getVersion());
    }

    @Test
    public void unknownProfileAnswersNotFound() {
        ITypedCallback.Await<ProfileData> answer = new ITypedCallback.Await<ProfileData>();
        manager().requestProfile("NoSuchCompany", answer);
        assertNull(await(answer));
    }

    static String log() throws Exception {
        return StandIn.log(host);
    }
}
