/*
 * Cordova plugin that sends web-layer actions to analytics, JSON POST requests, local asset reads,
 * and string encryption or decryption. An analytics send stores the caller's callback context and
 * subscribes the plugin to the default event bus. Results that later arrive as GAManager send
 * events are answered through that stored context until onStop unregisters the plugin. POST
 * replies come through a callback set on each request, while asset reads and cipher calls answer
 * straight away.
 */
package org.fenberex.norririx.rest;

import android.text.TextUtils;

import app.http.NetworkClient;

import java.io.InputStream;
import java.util.Iterator;

import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import http.ResponseCallback;

import app.util.CipherUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;
import org.fenberex.norririx.app.GAManager;
import org.fenberex.norririx.util.StreamUtils;
import org.fenberex.norririx.webview.PlatformPlugin;

import parser.JsonResponseParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HttpPlugin extends PlatformPlugin {

    public GAManager analytics;

    public NetworkClient restClient;

    public CallbackContext callbackContext;

    @Override
    public ExecStatus execute(String action, CordovaArgs args, final CallbackContext callbackContext, boolean hasUI) throws JSONException {
        if ("ga".equals(action)) {
            String command = args.optString(0);

            if ("send".equals(command)) {
                // Only the latest send's context is kept, so each analytics result goes to
                // whichever caller sent most recently.
                this.callbackContext = callbackContext;
                // Registering only when not yet registered lets repeated sends share one
                // subscription.
                if (!EventBus.getDefault().isRegistered(this))
                    EventBus.getDefault().register(this);

                String type = args.optString(1);
                if ("pageview".equals(type)) {
                    analytics.sendPageView(args.optString(2));
                } else if ("event".equals(type)) {
                    analytics.sendDefaultEvent(args.optString(2), args.optString(3), args.optString(4),args.optString(5),args.optString(6));
                }

            } else if ("set".equals(command)) {
                String key = args.optString(1);

                if ("tracking-id".equalsIgnoreCase(key)) {
                    String id = args.optString(2);
                    analytics.setTrackingId(id);
                }
            }
        } else if ("post".equals(action)) {
            String url = args.optString(0);
            JSONObject data = args.optJSONObject(1);
            JSONObject headers = args.optJSONObject(2);
            // The second argument becomes the request body as JSON text, and the JSON parser turns
            // the reply body into a JSONObject.
            HttpRequest req = new HttpRequest(HttpMethod.POST, url);
            req.setBody(data.toString());
            req.setJsonContent(true);
            req.setParser(new JsonResponseParser());

            if (headers != null) {
                // Each header entry is added with its value as text; an entry that optString gives
                // no value for is skipped.
                for (Iterator<String> i = headers.keys(); i.hasNext(); ) {
                    String key = i.next();
                    String value = headers.optString(key, null);
                    if (value != null)
                        req.addHeader(key, value);
                }
            }
            req.setCallback(new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    JSONObject json = (JSONObject) response.getBody();
                    // An empty parsed body is reported as success with no payload.
                    if (json == null)
                        callbackContext.success();
                    else
                        callbackContext.success(json);
                }

                @Override
                public void onFailure(Exception e) {
                }
            });

            restClient.enqueueAsync(req);
        } else if ("get".equals(action)) {
            String assetName = args.optString(0);
            JSONObject headers = args.optJSONObject(1);

            // This action reads a bundled asset by name rather than making a network call, and the
            // headers argument is not used.
            InputStream asset = StreamUtils.openAsset(cordova.getActivity(), assetName);

            // A readable asset is answered right away and reported as SYNC; a missing asset falls
            // through to the ASYNC result with no callback.
            if (asset != null) {
                callbackContext.success(StreamUtils.getStreamContents(asset));
                return ExecStatus.SYNC;
            }
        }  else if ("encryption".equalsIgnoreCase(action)) {
            String text = args.optString(0);
            String key = args.optString(1);

            String result = null;

            try {
                result = CipherUtils.encrypt(key, text);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // A thrown cipher error leaves result null, so failures and empty output both end as
            // success with no value.
            if (TextUtils.isEmpty(result)) {
                callbackContext.success();
            } else {
                callbackContext.success(result);
            }
        } else if ("encryption2".equalsIgnoreCase(action)) {
            String text = args.optString(0);
            String key = args.optString(1);

            String result = null;

            try {
                result = CipherUtils.decrypt(key, text);

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (TextUtils.isEmpty(result)) {
                callbackContext.success();
            } else {
                callbackContext.success(result);
            }
        }

        // Every other path, including unknown actions, reports ASYNC.
        return ExecStatus.ASYNC;
    }

    @Subscribe
    public void processGAResponses(GAManager.GAManagerSendEvent event) {
        try {
            JSONObject response = new JSONObject();

            try {
                response.put("data", event.getPayload());
                response.put("url", event.getUrl());
                response.put("response", event.getResponse());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The context is null until the first analytics send, so events arriving before then
            // are dropped.
            if (this.callbackContext != null) {
                if (event.isSuccess()) {
                    this.callbackContext.success(response);
                } else {
                    this.callbackContext.error(response);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Leaves the event bus so stopped plugins receive no further analytics results.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
