package app.auth;

/**
 * What an app may hand to InjectingRef.defineApplication to verify its users' auth tokens; the
 * library keeps it for the app and asks nothing of it.
 */
public interface TokenVerification {
}
