package app.http;

import java.io.IOException;

import xf.b0_2;
import xf.d0_2;
import xf.w_2;

/**
 * Every request passing through a is rebuilt with User-Agent and cn set from the constructor, plus
 * DMA-EXTRA-ENC only when extraEncValue is non-null.
 */
public class HeaderInterceptor implements w_2 {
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
    public d0_2 a(a_2 chain) throws IOException {
        b0_2 request;

        b0_2.a_2 b = chain.d().h();
        b.d("User-Agent", userAgent);
        b.d("cn", channel);
        // The extra header is only sent when a value was supplied
        if (extraEncValue != null) {
            b.d(extraEncHeaderName, extraEncValue);
        }
        request = b.b();
        return chain.a(request);
    }
}
