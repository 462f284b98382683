package http;

/** Gets a queued request's parsed answer, or the failure that stopped it. */
public interface ResponseCallback {
    void onResponse(HttpResponse response);

    void onFailure(Exception e);
}
