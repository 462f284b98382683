package http;

import java.io.File;
import java.net.URI;
import java.util.HashMap;

import processing.ResponseProcessor;

/**
 * One request for NetworkClient: a path resolved against the API host (or a full url given as a
 * String), or a URI used as given. The parser turns the raw answer into HttpResponse's body, the
 * callback gets it when the request is queued.
 */
public class HttpRequest {
    public final HttpMethod method;
    public String path;
    public URI uri;
    public String body;
    public File file;
    public Boolean secure;
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> queryParams = new HashMap<>();
    public ResponseProcessor<?> parser;
    public ResponseCallback callback;
    public Boolean rawBody;
    public Boolean silent;
    public Boolean cacheable;
    public boolean authenticated;
    public boolean followRedirects = true;
    public boolean streaming;
    public boolean jsonContent;
    public String error;

    public HttpRequest(HttpMethod method, String path) {
        this.method = method;
        this.path = path;
    }

    public HttpRequest(HttpMethod method, URI uri) {
        this.method = method;
        this.uri = uri;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public URI getUri() {
        return uri;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public File getFile() {
        return file;
    }

    public Boolean getSecure() {
        return secure;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public HashMap<String, String> getQueryParams() {
        return queryParams;
    }

    public ResponseProcessor<?> getParser() {
        return parser;
    }

    public void setParser(ResponseProcessor<?> parser) {
        this.parser = parser;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setRawBody(Boolean rawBody) {
        this.rawBody = rawBody;
    }

    public void setSilent(Boolean silent) {
        this.silent = silent;
    }

    public void setCacheable(Boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public void setFollowRedirects(boolean followRedirects) {
        this.followRedirects = followRedirects;
    }

    public void setStreaming(boolean streaming) {
        this.streaming = streaming;
    }

    public void setJsonContent(boolean jsonContent) {
        this.jsonContent = jsonContent;
    }

    /** The message of the last failure NetworkClient met sending this request, or null. */
    public String getError() {
        return error;
    }
}
