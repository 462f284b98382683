/*
 * Turns app-level HttpRequest objects into OkHttp requests through RequestBuilder and runs them on
 * a shared client wrapper. The call can be synchronous, queued with a callback, a download with a
 * progress callback, or a raw call returning a String. Each entry point first calls buildRequest,
 * then a client method, and most pass the low-level HttpResponse to toResponse. toResponse
 * converts it into an http.HttpResponse, running the request's ResponseProcessor when one is set.
 * The instance and the client are static, shared across the process and created on the first
 * getInstance call.
 */
package app.http;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONException;
import org.fenberex.norririx.api.RestClientConfiguration;
import org.fenberex.norririx.app.BaseApplication;
import org.fenberex.norririx.netconnection.OkHttpClient;
import org.fenberex.norririx.util.IProcessCallback;

import http.HttpMethod;
import http.HttpRequest;
import processing.ResponseProcessor;

public class NetworkClient {
    public Context context;
    public static volatile NetworkClient instance;
    public static Object LOCK = new Object();

    public static OkHttpClient httpClient;


    public NetworkClient(Context context) {
        this.context = context;
        // httpClient is static, so each constructor call replaces the client for every holder of
        // this class.
        this.httpClient = OkHttpClient.getInstance(this.context);
    }

    /**
     * Uses double-checked locking. The volatile read skips the lock once the instance exists, and
     * the second check under LOCK stops two threads from both creating one. Only the first
     * caller's Context is kept.
     */
    public static NetworkClient getInstance(Context context) {
        NetworkClient inst = instance;
        if (inst == null) {
            synchronized (LOCK) {
                inst = instance;
                if (inst == null) {
                    instance = inst = new NetworkClient(context);
                }
            }
        }
        return inst;
    }

    /**
     * Chooses a prepare method. POST with a path becomes a multipart file upload with credentials
     * when a file is set, a secure JSON post when secure is set, or a plain JSON post otherwise.
     * POST without a path posts to the absolute URI. GET with a path uses the secure or
     * host-checked variant, and GET without a path uses the absolute URI. Other methods prepare
     * nothing. Exceptions are logged and swallowed, so the returned builder may hold a null
     * request.
     */
    public final RequestBuilder buildRequest(HttpRequest request) {
        RequestBuilder requestBuilder = new RequestBuilder(httpClient.getUri(), BaseApplication
                .getPackageForNetwork(context));

        if (!request.getHeaders().isEmpty()) {
            requestBuilder.addHeaders(request.getHeaders());
        }

        if (!request.getQueryParams().isEmpty()) {
            requestBuilder.addQueryParams(request.getQueryParams());
        }

        try {
            switch (request.getMethod()) {
                case POST:
                    if (request.getPath() != null) {
                        if (request.getFile() != null) {
                            requestBuilder.preparePostFile(request.getPath(), httpClient.getCredentials(), request.getFile());
                        } else {
                            if (request.getSecure() != null) {
                                requestBuilder.preparePostSecure(request.getPath(), request.getBody(), request.getSecure(), getGaServerHost());
                            } else {
                                requestBuilder.preparePostBody(request.getPath(), request.getBody());
                            }
                        }
                    } else {
                        requestBuilder.preparePostUri(request.getUri(), request.getBody());
                    }
                    break;
                case GET:
                    if (request.getPath() != null) {
                        if (request.getSecure() != null)
                            requestBuilder.prepareSecureGet(request.getPath(), request.getSecure(), getGaServerHost());
                        else
                            requestBuilder.prepareGetWithHost(request.getPath(), getGaServerHost());
                    } else {
                        requestBuilder.prepareGetUri(request.getUri());
                    }
                    break;
            }
        } catch (Exception e) {
            BaseApplication.i("create post request e=" + e.getMessage());
        }
        return requestBuilder;
    }

    public http.HttpResponse executeWithCallback(HttpRequest request, IProcessCallback<byte[], Integer, String> callback) {
        RequestBuilder requestBuilder = buildRequest(request);

        HttpResponse httpResponse = httpClient.download(requestBuilder, callback);
        try {
            // A null processor makes toResponse use the raw body string.
            return toResponse(httpResponse, null);
        } catch (JSONException e) {
            BaseApplication.i("JSONException while creating response: " + e);
            return null;
        }
    }


    public final http.HttpResponse toResponse(HttpResponse httpResponse, ResponseProcessor<?> processor)
            throws JSONException {
        // A missing low-level response becomes status -1 with empty headers and an empty body,
        // instead of null.
        if (httpResponse == null) {
            return new http.HttpResponse(-1, new HashMap<String, String>(), null, "");
        }
        Object o = null;
        if (processor != null)
            o = processor.process(httpResponse);

        // When there is no processor, or it returns null, the plain body string is used instead.
        if (o != null) {
            return new http.HttpResponse(
                    httpResponse.getStatusCode(),
                    httpResponse.getHeaders(),
                    o,
                    httpResponse.getUrl().toString());
        } else {
            return new http.HttpResponse(
                    httpResponse.getStatusCode(),
                    httpResponse.getHeaders(),
                    httpResponse.getBody(),
                    httpResponse.getUrl().toString());
        }
    }

    public final String getGaServerHost() {
        return RestClientConfiguration.getGAServerHost(context);
    }

    public http.HttpResponse executeSync(HttpRequest request) {
        RequestBuilder requestBuilder = buildRequest(request);

        HttpResponse httpResponse = httpClient.request(requestBuilder);
        try {
            return toResponse(httpResponse, request.getParser());
        } catch (JSONException e) {
            BaseApplication.i("get sync response ex=" + e.getMessage());
        }

        // A processing failure gives null here, while a missing low-level response gives a -1
        // response from toResponse.
        return null;
    }

    public String getClientVersion() {
        return httpClient.getClientVersion();
    }

    /**
     * Non-POST requests are built but never sent, and their callback is never called. Failures are
     * passed to the callback; processing errors are only logged.
     */
    public void postAsync(final HttpRequest request) {
        final RequestBuilder requestBuilder = buildRequest(request);
        try {
            // Only POST requests are sent asynchronously here
            if (request.getMethod() == HttpMethod.POST) {
                httpClient.enqueue(requestBuilder, new ResponseCallback() {
                    @Override
                    public void onResponse(HttpResponse httpResponse) {
                        try {
                            // A processing error here is only logged, so the request's callback
                            // gets neither onResponse nor onFailure.
                            request.getCallback().onResponse(parseResponse(NetworkClient.this, httpResponse, request.getParser()));
                        } catch (JSONException e) {
                            BaseApplication.i("async task response e=" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        BaseApplication.i("async task failure e=" + e.getMessage());
                        request.getCallback().onFailure(e);
                    }
                });
            }
        } catch (Exception e) {
            BaseApplication.i("async task create request e=" + e.getMessage());
        }
    }

    public void enqueueAsync(final HttpRequest request) {
        final RequestBuilder requestBuilder = buildRequest(request);

        final ResponseCallback responseCallback = new ResponseCallback() {
            @Override
            public void onResponse(HttpResponse httpResponse) {
                // Unlike postAsync, processing errors here reach onFailure, with the status code
                // added to the message.
                try {
                    request.getCallback().onResponse(parseResponse(NetworkClient.this, httpResponse, request.getParser()));
                } catch (JSONException e) {
                    request.getCallback().onFailure(new Exception("Response code=" + httpResponse.getStatusCode() + "run json task response e.msg=" + e.getMessage()));
                } catch (Exception e){
                    request.getCallback().onFailure(new Exception("Response code=" + httpResponse.getStatusCode() + " e.msg=" + e.getMessage()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                request.getCallback().onFailure(e);
            }
        };

        httpClient.enqueueAndReport(requestBuilder, responseCallback);
    }

    public http.HttpResponse executeSyncTask(HttpRequest request) {

        try {
            RequestBuilder requestBuilder = buildRequest(request);

            // Any exception from building, executing or converting is caught below. Its message is
            // stored in request.error and null is returned.
            HttpResponse httpResponse = httpClient.executeOrThrow(requestBuilder);
            return toResponse(httpResponse, request.getParser());
        } catch (Exception e) {
            BaseApplication.i("sync task e=" + e.getMessage());
            request.error = e.getMessage();
        }

        return null;
    }


    /**
     * A static form of toResponse, called from the anonymous callbacks with the enclosing
     * instance.
     */
    public static http.HttpResponse parseResponse(NetworkClient networkClient, HttpResponse httpResponse, ResponseProcessor<?> processor) throws JSONException {
        return networkClient.toResponse(httpResponse, processor);
    }

    public String executeRaw(HttpRequest httpRequest) {
        RequestBuilder requestBuilder = buildRequest(httpRequest);
        // The client's String result is returned as is, without passing through toResponse.
        return httpClient.uploadFile(requestBuilder);
    }
}
