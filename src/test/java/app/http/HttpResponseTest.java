package app.http;

import static org.junit.Assert.assertEquals;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.junit.Test;

/** The readers look answer headers up by lower-case names ("etag", "hash"), whatever case the server sends. */
public class HttpResponseTest {
    @Test
    public void headerNamesAreReadInLowerCase() {
        Headers headers = Headers.of("ETag", "\"v4\"", "Hash", "2", "isDiff", "true");
        HttpResponse response = new HttpResponse(headers, 200, "{}", HttpUrl.get("http://localhost/phone.address3"));
        assertEquals("\"v4\"", response.getHeaders().get("ETag".toLowerCase()));
        assertEquals("2", response.getHeaders().get("hash"));
        assertEquals("true", response.getHeaders().get("isdiff"));
    }
}
