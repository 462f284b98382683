/*
 * Holds one HTTP response: status code, URL, a lower-cased header map, and a body kept either as a
 * String or as raw bytes. Which body form is set depends on the constructor used; the other form
 * stays null. The stream constructor drains the whole stream through copyStream. getBody returns
 * "" when there is no String body, so byte-based responses must be read through getBodyBytes.
 */
package app.http;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;

import org.fenberex.norririx.app.BaseApplication;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class HttpResponse {
    public final byte[] bodyBytes;
    public final int statusCode;

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public final String body;
    public final HashMap<String, String> headers;

    public final HttpUrl url;

    public static long copyStream(InputStream from, OutputStream to) throws IOException {
        byte[] buf = new byte[0x200]; // 512 byte
        return copyStreamWithBuffer(from, to, buf);
    }

    /**
     * Copies in chunks the size of the caller's buffer until read returns -1, and returns the byte
     * count. An EOFException is treated as the end of the stream and returns the count so far,
     * while any other IOException propagates to the caller.
     */
    public static long copyStreamWithBuffer(InputStream from, OutputStream to, byte[] buf) throws IOException {
        long total = 0;
        for (; ; ) {
            try {
                int r = from.read(buf);
                if (r == -1) {
                    break;
                }
                to.write(buf, 0, r);
                total += r;
            } catch (EOFException e) {
                BaseApplication.i("EOFException got");
                return total;
            }
        }
        return total;
    }

    public final int readStreamInto(final InputStream inputStream, OutputStream arrayOutputStream) {
        long readed = 0;
        try {
            readed = copyStream(inputStream, arrayOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            readed = 0;
        }
        // A count above Integer.MAX_VALUE would wrap when cast to int, so it becomes -1 instead. A
        // failed read gives 0, so 0 does not tell an empty stream apart from an error.
        if (readed > Integer.MAX_VALUE) readed = -1;
        return (int) readed;
    }


    public HttpResponse(Headers headers, int statusCode, String body, HttpUrl url) {
        this.headers = headersToMap(headers);
        this.statusCode = statusCode;
        this.body = body;
        this.url = url;
        this.bodyBytes = null;
    }

    /**
     * The whole stream is read into memory here; a failed read throws rather than keep a partial
     * body. A null stream leaves bodyBytes null.
     */
    public HttpResponse(Headers headers, int statusCode, InputStream bodyStream, HttpUrl url) throws IOException {
        this.headers = headersToMap(headers);
        this.statusCode = statusCode;
        this.body = null;
        this.url = url;
        if (bodyStream != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            copyStream(bodyStream, baos);
            this.bodyBytes = baos.toByteArray();
        } else
            this.bodyBytes = null;
    }

    /**
     * One String per name, so a header name that repeats keeps a single value. Names are kept in
     * lower case, as HTTP/2 delivers them and as the readers look them up ("etag", "hash").
     */
    public final HashMap<String, String> headersToMap(Headers headers) {
        HashMap<String, String> headersMap = new HashMap<>();
        for (String headerName : headers.names()) {
            // Locale.ROOT keeps lower-casing the same under every default locale. OkHttp's
            // Headers.get returns the last value for a name, so that is the value kept.
            headersMap.put(headerName.toLowerCase(Locale.ROOT), headers.get(headerName));
        }
        return headersMap;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        // Responses built from a stream have a null body and report "" here; their content is in
        // bodyBytes.
        return body != null ? body : "";
    }

    public HttpUrl getUrl() {
        return url;
    }
}
