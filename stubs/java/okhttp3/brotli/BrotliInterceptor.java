package okhttp3.brotli;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.brotli.dec.BrotliInputStream;

/**
 * Stand-in for okhttp-brotli's BrotliInterceptor, which is published only for OkHttp 4 and later
 * (the app uses OkHttp 3.14.9): asks for brotli or gzip answers and hands the caller the decoded
 * body. A request that sets its own Accept-Encoding passes through untouched.
 */
public final class BrotliInterceptor implements Interceptor {
    public static final BrotliInterceptor INSTANCE = new BrotliInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (chain.request().header("Accept-Encoding") != null) {
            return chain.proceed(chain.request());
        }
        Response response = chain.proceed(chain.request().newBuilder().header("Accept-Encoding", "br,gzip").build());
        String encoding = response.header("Content-Encoding");
        ResponseBody body = response.body();
        if (body == null || encoding == null || !HttpHeaders.hasBody(response)) {
            return response;
        }
        BufferedSource decoded;
        if ("br".equalsIgnoreCase(encoding)) {
            decoded = Okio.buffer(Okio.source(new BrotliInputStream(body.byteStream())));
        } else if ("gzip".equalsIgnoreCase(encoding)) {
            decoded = Okio.buffer(new GzipSource(body.source()));
        } else {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(ResponseBody.create(body.contentType(), -1, decoded))
                .build();
    }
}
