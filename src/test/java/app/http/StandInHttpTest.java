package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.GAManager;
import org.fenberex.norririx.app.InjectingRef;
import org.json.JSONObject;
import org.fenberex.norririx.netconnection.OkHttpClient;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import http.ResponseCallback;
import lucy.me.StandIn;
import parser.JsonResponseParser;

/** The app's HTTP client against the stand-in server (stubs/server) on localhost. */
@RunWith(RobolectricTestRunner.class)
public class StandInHttpTest {
    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty(RestClientConfiguration.SERVER_HOST_PROPERTY, StandIn.host());
    }

    /** The client is a process-wide singleton built from the settings; earlier tests built it for the default host. */
    @Before
    public void freshClient() {
        NetworkClient.instance = null;
        OkHttpClient.instance = null;
    }

    @Test
    public void gaHitReachesStandIn() throws Exception {
        GAManager ga = InjectingRef.getManager(RuntimeEnvironment.getApplication()).get(GAManager.class);
        ga.sendDefaultEvent("blocklist", "called 5", null, null, null);
        for (int i = 0; i < 50 && ga.queue.size() > 0; i++) {
            ga.doSend(null);
            Thread.sleep(100);
        }
        assertEquals(0, ga.queue.size());
        assertTrue(StandIn.log(), StandIn.log().contains("t=event&cid="));
        assertTrue(StandIn.log().contains("&ec=blocklist&ea=called+5"));
    }

    @Test
    public void profileUpdateIsGzippedAndParsed() throws Exception {
        HttpRequest request = new HttpRequest(HttpMethod.POST, "/phone.address2");
        request.setBody("{\"query\":[{\"name\":\"CityClinic\",\"sync\":0},{\"name\":\"AcmeBank\",\"sync\":4}]}");
        request.setParser(new JsonResponseParser());
        HttpResponse response = NetworkClient.getInstance(RuntimeEnvironment.getApplication()).executeSync(request);
        assertEquals(200, response.getStatus());
        JSONObject body = (JSONObject) response.getBody();
        assertEquals(1, body.getJSONArray("profiles").length());
        assertEquals("CityClinic", body.getJSONArray("profiles").getJSONObject(0).getString("profile"));
    }

    @Test
    public void errorAnswerReachesFailureCallback() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> failure = new AtomicReference<>();
        HttpRequest request = new HttpRequest(HttpMethod.GET, "/profile?name=Nobody");
        request.setParser(new JsonResponseParser());
        request.setCallback(new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse response) {
                done.countDown();
            }

            @Override
            public void onFailure(Exception e) {
                failure.set(e.getMessage());
                done.countDown();
            }
        });
        NetworkClient.getInstance(RuntimeEnvironment.getApplication()).enqueueAsync(request);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertTrue(String.valueOf(failure.get()), String.valueOf(failure.get()).startsWith("Response code=404"));
    }
}
