/*
 * Receives either the finished low-level response or the exception that ended an async request.
 */
package app.http;

public interface ResponseCallback {
    void onResponse(HttpResponse httpResponse);
    void onFailure(Exception e);
}
