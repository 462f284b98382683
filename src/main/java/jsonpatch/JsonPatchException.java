package jsonpatch;

import org.json.JSONException;

/**
 * Raised when a patch operation cannot be applied. It is a JSONException, so the methods that
 * declare only JSONException may throw it.
 */
public class JsonPatchException extends JSONException {

    public JsonPatchException(String message) {
        super(message);
    }

    public JsonPatchException(String message, Throwable cause) {
        super(message, cause);
    }
}
