/*
 * Builds analytics hits as URL query strings (events and page views) and puts them on the
 * inherited queue, then doSend posts up to 20 queued hits at once as a raw body. One hit goes to
 * the /collect URL fixed at construction, and several go to /batch, one per line. Hits that carry
 * logTIME have it turned into a qt queue-age parameter at send time. A failed send keeps the queue
 * and schedules a wake-up job, throttled by a stored timestamp. A successful send removes the sent
 * entries. Either path may post a GAManagerSendEvent to EventBus subscribers.
 */
package org.fenberex.norririx.app;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.fenberex.norririx.api.RestClientConfiguration;
import org.greenrobot.eventbus.EventBus;

import app.shell.BooleanConstants;
import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import parser.ConfigResponseHandler;

public class GAManager extends ReportingSubsystemWithQueue {
    public static final Long HALF_DAY_MILLIS = 1000 * 60 * 60 * 12L;

    /**
     * Used as tid when sendEventWithTid receives "-1", and restored by setTrackingId when it is
     * given an empty id.
     */
    public String trackingId = "UA-00000000-1";

    public GAManager(final Context context) {
        // The ternary applies to the whole condition: https when BOOL_031 is set, or when BOOL_032
        // is set on Android P or later; otherwise http.
        super(context, "GAManager",

                BooleanConstants.BOOL_031 ||
                        (BooleanConstants.BOOL_032 &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                        ?
                        "https://" + RestClientConfiguration.getGAServerHost(context) + "/collect" :
                        "http://" + RestClientConfiguration.getGAServerHost(context) + "/collect");
    }

    /**
     * Calendar.HOUR is 0–11, so AM and PM hours behave alike. Shifting by −2, plus 1 past half
     * past, gives 0–11 after the wrap. For example, 3:45 gives 3−2+1=2, so an 8-hour delay; 9:10
     * gives 7, so 4 hours; 11:00 gives 9, so no delay.
     */
    public static long getSendDelay() {
        final Calendar now = java.util.Calendar.getInstance();
        int h = now.get(Calendar.HOUR);
        int roundUp = (now.get(Calendar.MINUTE) > 30) ? 1 : 0; //compensate rounding errors for minute>30
        h = (h - 2 + roundUp);
        if (h < 0) h = h + 12;
        if (h <= 3) return TimeUnit.HOURS.toMillis(8L);
        else if (h <= 7) return TimeUnit.HOURS.toMillis(4L);
        else return 0;
    }

    /**
     * Pairs without a value are dropped. logTIME is replaced in place by qt, its age in ms, and
     * only while that age is under 4 hours; older stamps are dropped. For example,
     * "logTIME=1000&v=1" at now 61000 becomes "qt=60000&v=1". A non-numeric logTIME makes
     * parseLong throw.
     */
    public static String withQueueTime(String s) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        for (String pa : s.split("&")) {
            String[] kv = pa.split("=");
            if (kv.length <= 1) continue;
            String k = kv[0];
            String v = kv[1];
            if ("logTIME".equals(k)) {
                long queueTimeMs = (System.currentTimeMillis() - Long.parseLong(v));
                if (queueTimeMs < TimeUnit.HOURS.toMillis(4L)) params.put("qt", queueTimeMs + "");
            } else params.put(k, v);
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String k : params.keySet()) {
            if (!first) sb.append("&");
            else first = false;
            sb.append(k).append("=").append(params.get(k));
        }
        return sb.toString();
    }

    /**
     * Failures are swallowed, including a failed manager lookup, so callers never see an exception
     * from tracking.
     */
    public static void trackEvent(final BaseApplication app, final String category, final String action) {
        try {
            final GAManager gaManager = InjectingRef.getManager(app).get(GAManager.class);
            gaManager.sendEvent(category, action);
        } catch (Throwable e) {
        }
    }

    public static void trackDefaultEvent(final BaseApplication app, final String category, final String action, final String label, final String value, final String params) {
        try {
            final GAManager gaManager = InjectingRef.getManager(app).get(GAManager.class);
            gaManager.sendDefaultEvent(category, action, label, value, params);
        } catch (Throwable e) {
        }
    }

    public static void trackEventWithTid(final BaseApplication app, final String category, final String action, final String label, final String value, final String params, final String tid) {
        try {
            final GAManager gaManager = InjectingRef.getManager(app).get(GAManager.class);
            gaManager.sendEventWithTid(category, action, label, value, params, tid);
        } catch (Throwable e) {
        }
    }

    @Override
    public synchronized boolean doSend(final Object payload) throws Exception {
        // The loop stops once i passes 20, so at most the first 20 queued entries are sent in one
        // call.
        final List<String> all = queue.getAll();
        final List<Object> toSend = new ArrayList<Object>();
        int i = 0;
        for (Object o : all) {
            if ((++i) > 20)
                break;
            toSend.add(o);
        }
        if (toSend.isEmpty()) {
            BaseApplication.i("GAManager: nothing to send");
            return false;
        }
        String url = this.url;
        int sendCount = toSend.size();
        // The batch URL is always https, whatever scheme the constructor chose for single hits.
        if (sendCount > 1)
            url = "https://" + RestClientConfiguration.getGAServerHost(application) + "/batch";
        String s = "";
        int joined = 0;
        // Hits are joined with '\n' between them and no trailing newline, which is the
        // line-per-hit body /batch expects.
        for (Object o : toSend) {
            String p = o.toString();
            if (p.contains("logTIME=")) p = withQueueTime(p);
            s += p;
            joined++;
            if (joined < sendCount) s += '\n';
        }
        // a leading "@239@<url>" line overrides the target url
        if (s.startsWith("@239@")) {
            // The override URL runs up to the first newline, and the body keeps the remaining
            // lines.
            int lineSplit = s.indexOf('\n');
            url = s.substring("@239@".length(), lineSplit);
            s = s.substring(lineSplit + 1);
        }
        BaseApplication.i("ga send=" + s);
        final HttpRequest request = new HttpRequest(HttpMethod.POST, url);
        request.setBody(s);
        request.setRawBody(Boolean.TRUE);
        request.setParser(new ConfigResponseHandler());
        final HttpResponse httpResponse = netConnection.executeSync(request);
        // A null response or body counts as failure, and the queue is left intact for a later
        // attempt.
        if (httpResponse == null || httpResponse.getBody() == null) {
            BaseApplication.i("sent failed " + url + " " + s);
            long lastExecution = preferences.getLong("LAST_RESENDING_GA_EVENTS", 0L);
            // The resend job and failure event fire at most once per second, tracked through the
            // stored LAST_RESENDING_GA_EVENTS timestamp.
            if (System.currentTimeMillis() - lastExecution >= TimeUnit.SECONDS.toMillis(1)) {
                WakeUpServiceJob.schedule("GAManager", application);
                if (EventBus.getDefault().hasSubscriberForEvent(GAManagerSendEvent.class))
                    EventBus.getDefault().post(new GAManagerSendEvent(s, url, "", false));
                preferences.putLong("LAST_RESENDING_GA_EVENTS", System.currentTimeMillis());
            }
            return false;
        } else {
            // The same count that was read is removed from the queue, so entries queued during the
            // send stay. The method is synchronized to keep concurrent sends from removing the
            // same entries twice.
            queue.remove(sendCount);
            BaseApplication.i("sent successfully " + url + " " + s);
            if (EventBus.getDefault().hasSubscriberForEvent(GAManagerSendEvent.class)) {
                EventBus.getDefault().post(new GAManagerSendEvent(s, url, (String) httpResponse.getBody(), true));
            }
            return true;
        }
    }


    /**
     * This does nothing unless a native tracking id is stored. The encoded action goes into el and
     * the category into ea, and ec is fixed. An encoded action of 500 or more characters is cut to
     * 499.
     */
    public void sendEvent(final String category, final String action) {
        final String ga = application.getPreferences().getString("DMA_GA_NATIVE_TRACKING_ID", null);
        if (!TextUtils.isEmpty(ga)) {
            final String label;
            final String enc = URLEncoder.encode(action);

            final int maxLength = 500;
            if (enc.length() >= maxLength)
                label = enc.substring(0, maxLength - 1);
            else
                label = enc;
            String s = "v=1&tid=" + ga + "&t=event&cid=" + application.getDmaDeviceId() + "&ec=DialMyApp&ea=" + URLEncoder.encode(category) + "&el=" + label;
            enqueue(s);
        }
    }

    public void sendDefaultEvent(final String category, final String action, final String label, final String value, final String jsonObject) {
        sendEventWithTid(category, action, label, value, jsonObject, "-1");
    }

    /**
     * An empty tid drops the event, and "-1" selects the trackingId field. Extra pairs from
     * jsonObject, which is parsed as a query string, overwrite any earlier key in its original
     * position. The logTIME stamp is converted to qt later, in doSend.
     */
    public void sendEventWithTid(final String category, final String action, final String label, final String value, final String jsonObject, final String tid) {
        if (TextUtils.isEmpty(tid)) {
            BaseApplication.i("ignore event, as tid is empty");
            return;
        }
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("v", "1");
        params.put("tid", "-1".equals(tid) ? trackingId : tid);
        params.put("t", "event");
        params.put("cid", application.getDmaDeviceId());
        params.put("ec", URLEncoder.encode(category));
        params.put("ea", URLEncoder.encode(action));
        params.put("logTIME", (System.currentTimeMillis()) + "");
        if (!TextUtils.isEmpty(label)) params.put("el", URLEncoder.encode(label));
        if (!TextUtils.isEmpty(value)) params.put("ev", URLEncoder.encode(value));
        if (!TextUtils.isEmpty(jsonObject)) {
            for (String pa : jsonObject.split("&")) {
                String[] kv = pa.split("=");
                if (kv.length <= 1) continue;
                String k = kv[0];
                String v = kv[1];
                params.put(k, v);
            }
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String k : params.keySet()) {
            if (!first) sb.append("&");
            else first = false;
            sb.append(k).append("=").append(params.get(k));
        }
        enqueue(sb.toString());
    }

    public void sendPageView(String pageView) {
        // logTIME is placed first so that doSend recognizes it and swaps it for qt. The device id
        // also fills the dr referrer host.
        String format = "logTIME=" + System.currentTimeMillis() + "&v=1&tid=" + trackingId + "&t=pageview&cid=" + application.getDmaDeviceId() + "&dr=http%3A%2F%2F" + application.getDmaDeviceId() + "&dp=";
        String s = format + URLEncoder.encode(pageView);
        enqueue(s);
    }

    /**
     * Null or empty input resets to the default id rather than clearing it.
     */
    public void setTrackingId(final String id) {
        if (TextUtils.isEmpty(id)) this.trackingId = "UA-00000000-1";
        else this.trackingId = id;
    }

    @Override
    public Object wantToSend() {
        // Returns the same name that was passed to the superclass constructor.
        return "GAManager";
    }

    /**
     * An inner class, so each instance is tied to a GAManager. It carries the joined body, the
     * target URL, the response body ("" on failure) and the outcome.
     */
    public class GAManagerSendEvent {
        public String payload;
        public String url, response;
        public boolean success;

        public GAManagerSendEvent(String payload, String url, String response, boolean success) {
            this.payload = payload;
            this.url = url;
            this.response = response;
            this.success = success;
        }


        public String getPayload() {
            return payload;
        }

        public String getResponse() {
            return response;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSuccess() {
            return success;
        }
    }
}
