package parser;

import java.nio.charset.StandardCharsets;

import app.http.HttpResponse;
import processing.ResponseProcessor;

/** The answer as text (UTF-8), whether it came as a JSON string or as bytes; null when it has none. */
public class ConfigResponseHandler implements ResponseProcessor<String> {
    @Override
    public String process(HttpResponse response) {
        if (response.body != null) {
            return response.body;
        }
        return response.getBodyBytes() != null ? new String(response.getBodyBytes(), StandardCharsets.UTF_8) : null;
    }
}
