// Stand-in for the Reword library: the interceptor that rewords inflated views with Restring's
// strings; Restring's stand-in holds no replacement strings, so the packaged texts stay.
package dev.b3nedikt.reword;

import dev.b3nedikt.viewpump.Interceptor;

public final class RewordInterceptor implements Interceptor {
    public static final RewordInterceptor INSTANCE = new RewordInterceptor();

    private RewordInterceptor() {
    }
}
