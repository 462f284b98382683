package http;

import java.util.HashMap;

/**
 * A finished request as the callers see it: status -1 when nothing came back; body is what the
 * request's parser made of the answer, else the answer's text.
 */
public class HttpResponse {
    public final int status;
    public final HashMap<String, String> headers;
    public final Object body;
    public final String url;

    public HttpResponse(int status, HashMap<String, String> headers, Object body, String url) {
        this.status = status;
        this.headers = headers;
        this.body = body;
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public Object getBody() {
        return body;
    }
}
