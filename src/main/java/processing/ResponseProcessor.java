package processing;

import org.json.JSONException;

import app.http.HttpResponse;

/** Turns the raw answer of a request into the value its callers read as the response body. */
public interface ResponseProcessor<T> {
    T process(HttpResponse response) throws JSONException;
}
