package parser;

import org.json.JSONException;
import org.json.JSONObject;

import app.http.HttpResponse;
import processing.ResponseProcessor;

/** The answer as a JSON object; an empty answer gives null, text that is not an object throws. */
public class JsonResponseParser implements ResponseProcessor<JSONObject> {
    @Override
    public JSONObject process(HttpResponse response) throws JSONException {
        return parse(new ConfigResponseHandler().process(response));
    }

    public JSONObject parse(String text) throws JSONException {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        return new JSONObject(text);
    }
}
