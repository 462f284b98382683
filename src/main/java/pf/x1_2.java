package pf;

import java.util.concurrent.CancellationException;

/**
 * Static entry points that delegate job helper calls to their implementations.
 */
public final class x1_2 {
    /**
     * Each method here passes its arguments unchanged to the y1_2 method of the same name.
     */
    public static final y_2 a(t1_2 parent) {
        return y1_2.a(parent);
    }

    /**
     * The flags and marker arguments are passed through untouched.
     */
    public static y_2 b(t1_2 parent, int flags, Object marker) {
        return y1_2.b(parent, flags, marker);
    }

    public static final void c(we.g_2 context, CancellationException cause) {
        y1_2.c(context, cause);
    }

    public static void d(we.g_2 context, CancellationException cause, int flags, Object marker) {
        y1_2.d(context, cause, flags, marker);
    }

    public static final void e(t1_2 job) {
        y1_2.e(job);
    }

    public static final void f(we.g_2 context) {
        y1_2.f(context);
    }
}
