package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.junit.Test;

/** The answer as its readers get it: headers by lower-case names ("etag", "hash"), whatever case the server sends, and a body only when it was read whole. */
public class HttpResponseTest {
    @Test
    public void headerNamesAreReadInLowerCase() {
        Headers headers = Headers.of("ETag", "\"v4\"", "Hash", "2", "isDiff", "true");
        HttpResponse response = new HttpResponse(headers, 200, "{}", HttpUrl.get("http://localhost/phone.address3"));
        assertEquals("\"v4\"", response.getHeaders().get("ETag".toLowerCase()));
        assertEquals("2", response.getHeaders().get("hash"));
        assertEquals("true", response.getHeaders().get("isdiff"));
    }

    /** A connection that drops while the body is read gives no answer, not the bytes read so far. */
    @Test
    public void bodyCutOffWhileReadingIsNoAnswer() {
        InputStream dropped = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unexpected end of stream");
            }
        };
        InputStream body = new SequenceInputStream(new ByteArrayInputStream("phone,cat\n".getBytes()), dropped);
        assertThrows(IOException.class, () -> new HttpResponse(Headers.of("Content-Type", "text/csv"), 200, body,
                HttpUrl.get("http://localhost/frontier-api/phones/blocking-list/common/cdn")));
    }
}
