/*
 * Sets fixed headers on every request passing through OkHttp. The constructor stores the user
 * agent, channel and optional extra value. intercept copies the outgoing request, sets User-Agent
 * and "cn", adds DMA-EXTRA-ENC only when a value was given, and then proceeds.
 */
package app.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public final String userAgent;
    public final String channel;
    public final String extraEncValue;
    public final String extraEncHeaderName = "DMA-EXTRA-ENC";

    public HeaderInterceptor(String userAgent, String channel, String extraEncValue) {
        this.userAgent = userAgent;
        this.channel = channel;
        this.extraEncValue = extraEncValue;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request;

        Request.Builder b = chain.request().newBuilder();
        // Builder.header replaces any existing header of the same name, so these values override
        // ones the caller set.
        b.header("User-Agent", userAgent);
        b.header("cn", channel);
        // The extra header is only sent when a value was supplied
        if (extraEncValue != null) {
            b.header(extraEncHeaderName, extraEncValue);
        }
        request = b.build();
        return chain.proceed(request);
    }
}
