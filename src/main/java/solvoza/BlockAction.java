package solvoza;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import call.intercept.CallController;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.BaseApplication;

/**
 * Fields are set through setters or copyTo before execute runs. Most subclasses read call, so it
 * must be non-null.
 */
public abstract class BlockAction {
    public CallController call;
    public boolean openAfterFinish = false;
    public String phoneNumber;
    public String sessionId;
    public long timestamp;

    public String attachSessionParams(String url, boolean notification) {
        try {
            // Base64 flag 2 is NO_WRAP, so the encoded value has no line breaks inside the query.
            String sessionParams = "callId=" + getSessionId() + "&callServiceName=" + Base64.encodeToString(((notification ? "//app-notification?ts=" : "//app?ts=") + getTimestamp()).getBytes(StandardCharsets.UTF_8), 2);
            // Uses "&" when the url already has a query. For example, "p?x=1" becomes
            // "p?x=1&callId=...".
            return url + (url.contains("?") ? "&" : "?") + sessionParams;
        } catch (Exception e) {
            // On any failure the url is returned without session params.
            log("attachSessionGaParams err: " + e.getLocalizedMessage());
            return url;
        }
    }

    /**
     * Copies only the base call fields. Subclass fields such as profile or title are left as they
     * are.
     */
    public final void copyTo(BlockAction blockAction) {
        blockAction.sessionId = this.sessionId;
        blockAction.timestamp = this.timestamp;
        blockAction.phoneNumber = this.phoneNumber;
        blockAction.call = this.call;
        blockAction.openAfterFinish = this.openAfterFinish;
    }

    public abstract void execute(BaseApplication app);

    public CallController getCall() {
        return this.call;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isOpenAfterFinish() {
        return this.openAfterFinish;
    }

    public void log(String message) {
        BaseApplication.i("BlockAction: " + message);
    }

    public void setCall(CallController call) {
        this.call = call;
    }

    public void setOpenAfterFinish(boolean openAfterFinish) {
        this.openAfterFinish = openAfterFinish;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Builds three params: the call id, the encoded name, and the number under a key chosen by
     * direction.
     */
    public JSONArray buildParams() throws JSONException {
        String numberKey;
        JSONArray params = new JSONArray();
        params.put(buildKeyedParam(0, "callservice.callId", getSessionId()));
        // Direction 2 selects the outgoing key; any other value is treated as incoming.
        if (this.call.getDirection() == 2) {
            numberKey = "callservice.outgoingNumber";
        } else {
            numberKey = "callservice.incomingNumber";
        }
        try {
            // The name encodes "oNum" for direction 2 and "iNum" otherwise. UTF-8 is always
            // supported in Java, so the fallback is not expected to run.
            params.put(buildKeyedParam(0, "callservice.name", Base64.encodeToString(new String("//app?ts=" + getTimestamp() + "&" + ((this.call.getDirection() == 2 ? 2 : 1) == 1 ? "iNum" : "oNum") + "=" + getPhoneNumber()).getBytes("UTF-8"), 2)));
        } catch (UnsupportedEncodingException e) {
            params.put(buildKeyedParam(0, "callservice.name", "blockphone"));
        }
        params.put(buildKeyedParam(0, numberKey, getPhoneNumber()));
        return params;
    }

    /**
     * Keyed params use "t", "k", "v". buildNamedParam uses "n" in place of "k".
     */
    public JSONObject buildKeyedParam(int type, String key, Object value) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("t", type);
        param.put("k", key);
        param.put("v", value);
        return param;
    }

    public JSONObject buildNamedParam(String type, String name, Object value) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("t", type);
        param.put("n", name);
        param.put("v", value);
        return param;
    }
}
