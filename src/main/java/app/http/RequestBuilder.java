/*
 * Collects headers and query parameters, resolves paths against a base URI, and builds one OkHttp
 * Request into the request field through a prepare method. Headers and parameters are copied into
 * the Request only when a prepare method runs, so they must be added first. The prepare methods
 * add an "android" query parameter holding the package name; path-based GETs add it only when the
 * resolved host differs from serverHost. The static helpers resolve references against the base
 * and remove dot segments.
 */
package app.http;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class RequestBuilder {
    /**
     * Declares UTF-8, so RequestBody.create encodes JSON strings with that charset.
     */
    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");
    public final URI baseUri;
    public final String packageName;
    public boolean secure = false;
    public HashMap<String, String> headers = new HashMap<>();
    public HashMap<String, String> queryParams = new HashMap<>();
    public Request request;

    // Removes "." and ".." segments from the path
    public static URI normalizeUri(URI uri) {
        // Only paths containing "/." are rebuilt; for example, "/a/./b/../c" becomes "/a/c".
        String path = uri.getPath();
        if (path == null || !path.contains("/.")) return uri;
        String cleaned = cleanPath(path);
        try {
            return new URI(uri.getScheme(), uri.getAuthority(), cleaned, uri.getQuery(), uri.getFragment());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String cleanPath(String path) {
        // Trace for "/a/./b/../c/": split gives "", "a", ".", "b", "..", "c". Empty parts and "."
        // are skipped, ".." pops "b", and "a", "c" remain, so the result is "/a/c". A trailing
        // slash is lost, ".." at the root is ignored, and if nothing remains the result is "".
        String[] pathComponents = path.split("/");
        Stack<String> slugs = new Stack<String>();
        for (int i = 0; i < pathComponents.length; i++) {
            if (pathComponents[i].length() == 0 || ".".equals(pathComponents[i])) continue;
            if ("..".equals(pathComponents[i])) {
                if (!slugs.isEmpty()) slugs.pop();
            } else {
                slugs.push(pathComponents[i]);
            }
        }
        StringBuilder cleanedPath = new StringBuilder();
        // Iterating a Stack runs from bottom to top, so components keep their original order.
        for (String component : slugs) {
            cleanedPath.append('/').append(component);
        }
        return cleanedPath.toString();
    }

    public static URI resolve(URI base, String path) {
        return resolveReference(base, URI.create(path));
    }

    public static URI resolveReference(URI base, URI uri) {
        if (base == null) throw new IllegalArgumentException("Base Uri may nor be null");
        if (uri == null) throw new IllegalArgumentException("Reference Uri may nor be null");
        boolean emptyReference = uri.toString().length() == 0;
        if (uri.toString().startsWith("?"))
            return appendQuery(base, uri);
        URI resolvedUri = base.resolve(emptyReference ? URI.create("#") : uri);
        if (emptyReference) {
            String resolvedUriString = resolvedUri.toString();
            resolvedUri = URI.create(resolvedUriString.substring(0, resolvedUriString.indexOf('#')));
        }
        return normalizeUri(resolvedUri);
    }

    public static URI appendQuery(URI base, URI uri) {
        String baseString = base.toString();
        if (baseString.indexOf('?') > -1) baseString = baseString.substring(0, baseString.indexOf('?'));
        return URI.create(baseString + uri.toString());
    }

    public RequestBuilder(URI baseUri, String packageForNetwork) {
        this.baseUri = baseUri;
        this.packageName = packageForNetwork;
    }

    public void addHeaders(HashMap<String, String> headers) {
        this.headers.putAll(headers);
    }

    public void addQueryParams(HashMap<String, String> queryParams) {
        this.queryParams.putAll(queryParams);
    }

    public void addHeader(String key, String value) {
        this.headers.put(key, value);
    }

    public void prepareGetWithHost(String path, String serverHost) throws Exception{
        URI uri = resolve(baseUri, path);

        HttpUrl.Builder url = HttpUrl.get(uri.toString()).newBuilder();
        // The "android" parameter is added only when the resolved host differs from serverHost; a
        // null serverHost throws here.
        if (!serverHost.equals(uri.getHost())) {
            url.addQueryParameter("android", packageName);
        }

        request = buildRequest(url);
    }

    public void prepareSecureGet(String path, boolean secure, String serverHost) {
        this.secure = secure;
        URI uri = resolve(baseUri, path);

        HttpUrl.Builder url = HttpUrl.get(uri.toString()).newBuilder();
        if (!serverHost.equals(uri.getHost())) {
            url.addQueryParameter("android", packageName);
        }

        request = buildRequest(url);
    }

    /**
     * Unlike the path-based GETs, this adds "android" with no host check.
     */
    public void prepareGetUri(URI uri) throws Exception {
        HttpUrl.Builder url = HttpUrl.get(uri.toString()).newBuilder();
        url.addQueryParameter("android", packageName);

        request = buildRequest(url);
    }

    public void preparePostFile(String path, Pair<String, String> httpCredentials, File file) throws Exception {
        HttpUrl.Builder url = HttpUrl.get(resolve(baseUri, path)
                .toString()).newBuilder();
        url.addQueryParameter("android", packageName);

        // The Basic header is added only when both user and password are non-empty. It is base64
        // of "user:password" with NO_WRAP, so no line break ends up in the header value.
        if (!TextUtils.isEmpty(httpCredentials.first) && !TextUtils.isEmpty(httpCredentials.second)) {

            addHeader("Authorization", "Basic " + Base64.encodeToString((httpCredentials.first + ":" + httpCredentials.second).getBytes(), Base64.NO_WRAP));
        }

        // The Authorization header is already in headers at this point, so buildMultipartRequest
        // copies it in.
        this.request = buildMultipartRequest(url, file);
    }

    public void preparePostBody(String path, String body) throws Exception {
        HttpUrl.Builder url = HttpUrl.get(resolve(baseUri, path)
                .toString())
                .newBuilder();
        url.addQueryParameter("android", packageName);

        request = buildJsonRequest(url, body);
    }

    public void preparePostSecure(String path, String data, boolean secure, String serverHost) throws Exception {
        // The URL and body are built exactly as in preparePostBody; the flag is the only
        // difference.
        this.secure = secure;

        HttpUrl.Builder url = HttpUrl.get(resolve(baseUri, path)
                .toString())
                .newBuilder();
        url.addQueryParameter("android", packageName);

        request = buildJsonRequest(url, data);
    }

    public void preparePostUri(URI uri, String body) throws Exception {
        HttpUrl.Builder url = HttpUrl.get(uri.toString()).newBuilder();
        url.addQueryParameter("android", packageName);

        request = buildJsonRequest(url, body);
    }

    /**
     * Query parameters are appended after any already in the URL, and addQueryParameter adds
     * rather than replaces, so a name can appear twice. No body is set, so the request is a GET.
     */
    public final Request buildRequest(HttpUrl.Builder urlBuilder) {
        if (!queryParams.isEmpty()) {
            for (Map.Entry<String, String> queryEntry : queryParams.entrySet()) {
                urlBuilder.addQueryParameter(queryEntry.getKey(), queryEntry.getValue());
            }
        }

        Request.Builder builder = new Request.Builder().url(urlBuilder.build());

        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> headerEntrySet : headers.entrySet()) {
                builder.header(headerEntrySet.getKey(), headerEntrySet.getValue());
            }
        }

        return builder.build();
    }

    public HttpUrl getUrl() {
        // request stays null until a prepare method succeeds, so calling this earlier throws
        // NullPointerException.
        return request.url();
    }

    public final Request buildMultipartRequest(HttpUrl.Builder urlBuilder, File file) {
        if (!queryParams.isEmpty()) {
            for (Map.Entry<String, String> queryEntry : queryParams.entrySet()) {
                urlBuilder.addQueryParameter(queryEntry.getKey(), queryEntry.getValue());
            }
        }

        Request.Builder builder = new Request.Builder().url(urlBuilder.build());

        // A null file sets no body, and the request stays a GET.
        if (file != null) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data;boundary="), file);

            builder.post(new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", file.getName(), fileBody)
                    .build());
        }

        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> headerEntrySet : headers.entrySet()) {
                builder.header(headerEntrySet.getKey(), headerEntrySet.getValue());
            }
        }

        return builder.build();
    }

    public final Request buildJsonRequest(HttpUrl.Builder urlBuilder, String body) {
        if (!queryParams.isEmpty()) {
            for (Map.Entry<String, String> queryEntry : queryParams.entrySet()) {
                urlBuilder.addQueryParameter(queryEntry.getKey(), queryEntry.getValue());
            }
        }

        Request.Builder builder = new Request.Builder().url(urlBuilder.build());

        // A null or empty body sets no body, so a POST prepare still produces a GET.
        if (body != null && !body.isEmpty()) {
            RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, body);
            builder.post(requestBody);
        }

        if (!headers.isEmpty()) {
            for (Map.Entry<String, String> headerEntrySet : headers.entrySet()) {
                builder.header(headerEntrySet.getKey(), headerEntrySet.getValue());
            }
        }

        return builder.build();
    }
}
