package app.http;

import java.io.IOException;

import mg.c_2;
import mg.j_2;
import mg.n_2;

import xf.b0_2;
import xf.c0_2;
import xf.d0_2;
import xf.w_2;
import xf.x_2;

/**
 * Requests with no body or with a Content-Encoding header already present pass through unchanged,
 * so a body is never compressed twice.
 */
public class GzipRequestInterceptor implements w_2 {
    @Override public d0_2 a(a_2 chain) throws IOException {
        b0_2 originalRequest = chain.d();
        if (originalRequest.a() == null || originalRequest.d("Content-Encoding") != null) {
            return chain.a(originalRequest);
        }

        b0_2 compressedRequest = originalRequest.h()
                .d("Content-Encoding", "gzip")
                .f(originalRequest.g(),gzipRequestBody(originalRequest.a()))
                .b();
        return chain.a(compressedRequest);
    }

    public final c0_2 gzipRequestBody(final c0_2 body) {
        return new c0_2() {
            @Override public x_2 b() {
                return body.b();
            }

            @Override public long a() {
                return -1; // We don't know the compressed length in advance!
            }

            @Override public void i(c_2 sink) throws IOException {
                c_2 gzipSink = n_2.a(new j_2(sink));
                body.i(gzipSink);
                gzipSink.close();
            }
        };
    }
}
