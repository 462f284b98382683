package solvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.app.InjectingRef;
import org.fenberex.norririx.company.CompanyProfileManager;
import org.fenberex.norririx.phone.PhoneManager;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.http.NetworkClient;
import call.intercept.IncomingCallReceiver;
import intercept.CallInterceptor;
import lucy.me.StandIn;

/** Spam list lookup, the actions of a listed number by category opt-in, and the list download from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BlockListManagerTest {
    static final String LIST = "dma_block_phone_numbers.csv", CONFIG = "dma_block_phone_numbers_config.json";
    static String host;
    BaseApplication app;

    /** An incoming call whose ending is counted instead of asked of the phone. */
    static class Call extends CallInterceptor {
        int ended;

        Call() {
            setDirection(1);
        }

        @Override
        public boolean endCall() {
            ended++;
            return true;
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        host = StandIn.host();
        System.setProperty(RestClientConfiguration.SERVER_HOST_PROPERTY, host);
        // The HTTP client is a process-wide singleton: an earlier test may have built it for another host.
        NetworkClient.instance = null;
        org.fenberex.norririx.netconnection.OkHttpClient.instance = null;
    }

    @Before
    public void setUp() {
        app = InjectingRef.getApplicationInstance(RuntimeEnvironment.getApplication());
        SolvoZaList.instance = null;
    }

    File file(String name) {
        return new File(app.getFilesDir(), name);
    }

    void write(String name, String text) throws Exception {
        Files.write(file(name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A listed number rings: the incoming receiver looks it up in the spam list. */
    Call ring(String number) throws Exception {
        write(CONFIG, "{\"config\":[{\"c\":\"spam\",\"al\":[{\"a\":\"endCall\"}]}]}");
        write(LIST, "+15550901;Robocall;spam;\n+15550903;Promo;promo;{\"al\":[{\"a\":\"bogus\"},"
                + "{\"a\":\"generic\",\"set_props\":[{\"t\":1,\"k\":\"generic_ran\",\"v\":true}]},{\"a\":\"endCall\"}]}\n");
        // No time budgets for the search: the first one in a fresh JVM is slow.
        app.getPreferences().putLong("dma_binary_search_round_budget", 0L);
        app.getPreferences().putLong("dma_binary_search_overall_budget", 0L);
        Call call = new Call();
        new IncomingCallReceiver(app.get(PhoneManager.class)).processSolvoZaList(number, number, call, false);
        return call;
    }

    @Test
    public void listedSpamOptedInEndsTheCallAndIsLogged() throws Exception {
        BlockListManager.setCategoryOptIn(app, "spam", true);
        assertEquals(1, ring("+15550901").ended);
        assertEquals(1, SolvoZaList.getBlockedCount(app));
        JSONArray calls = SolvoZaList.getBlockedCalls(app).getJSONArray("calls");
        assertEquals("+15550901", calls.getJSONObject(0).getString("number"));
    }

    @Test
    public void optedOutCategoryDoesNothing() throws Exception {
        BlockListManager.setCategoryOptIn(app, "spam", false);
        assertEquals(0, ring("+15550901").ended);
        assertEquals(0, SolvoZaList.getBlockedCount(app));
    }

    @Test
    public void unknownActionIsSkippedAndTheOthersRun() throws Exception {
        BlockListManager.setCategoryOptIn(app, "promo", true);
        assertEquals(1, ring("+15550903").ended);
        assertTrue(app.getPreferences().getBoolean("generic_ran", false));
        assertEquals(1, SolvoZaList.getBlockedCount(app));
    }

    @Test
    public void lastBlockedListHoldsTheEntryCountNotTheDays() throws Exception {
        for (int i = 0; i < 40; i++) {
            SolvoZaList.getInstance(app).recordBlockedCall("+1555" + i);
        }
        assertEquals(40, SolvoZaList.getBlockedCalls(app).getJSONArray("calls").length());
    }

    @Test
    public void diffDownloadAddsAndRemovesNumbersAnd304KeepsTheFile() throws Exception {
        // The list as the stand-in's first version (lists/blocking/1.csv) holds it.
        write(LIST, "+15550900;Spam caller;spam;{\"al\":[{\"a\":\"endCall\"}]}\n+15550901;Robocall;spam;{\"al\":[{\"a\":\"endCall\"}]}\n");
        app.getPreferences().putString("BLOCK_LIST_ETAG_KEY", "1");
        CompanyProfileManager profiles = InjectingRef.getManager(app).get(CompanyProfileManager.class);
        profiles.doSend(Boolean.TRUE);
        assertNull(SpamListFiles.searchInFile(file(LIST), ";", "+15550900", 0, 0));
        assertEquals("Robocall", SpamListFiles.searchInFile(file(LIST), ";", "+15550901", 0, 0).getNumber());
        assertEquals("Fake lottery", SpamListFiles.searchInFile(file(LIST), ";", "+15550902", 0, 0).getNumber());
        assertEquals("2", app.getPreferences().getString("BLOCK_LIST_ETAG_KEY", null));
        assertEquals("premium", SpamListFiles.searchInFile(file("dma_outgoing_phone_numbers.csv"), ";", "+15550950", 0, 0).getNetworkPortion());

        byte[] merged = Files.readAllBytes(file(LIST).toPath());
        profiles.doSend(Boolean.TRUE);
        String log = StandIn.log(host);
        assertTrue(log, log.matches("(?s).*blocking-list/common/cdn\\?host=" + host + "&etag=2\\S* 304.*"));
        assertEquals(new String(merged, StandardCharsets.UTF_8), new String(Files.readAllBytes(file(LIST).toPath()), StandardCharsets.UTF_8));
    }
}
