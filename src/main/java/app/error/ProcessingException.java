package app.error;

import java.io.IOException;

/** The server could not process a secure request (503); OkHttpClient throws it to the caller. */
public class ProcessingException extends IOException {
    public ProcessingException(String message) {
        super(message);
    }
}
