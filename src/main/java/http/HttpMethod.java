package http;

/** The HTTP verbs a HttpRequest is sent with; NetworkClient builds only these two. */
public enum HttpMethod {
    GET,
    POST
}
