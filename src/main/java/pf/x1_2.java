package pf;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * Static entry points that delegate job helper calls to their implementations.
 */
public final class x1_2 {
    /**
     * Each method here passes its arguments unchanged to the JobKt function it stands for.
     */
    public static final CompletableJob a(Job parent) {
        return JobKt.Job(parent);
    }

    /**
     * Flag bit 1 stands for no parent, as Kotlin's Job$default (which Java cannot call) reads it;
     * the marker is unused.
     */
    public static CompletableJob b(Job parent, int flags, Object marker) {
        return JobKt.Job((flags & 1) != 0 ? null : parent);
    }

    public static final void c(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    /**
     * Flag bit 1 stands for no cause, as Kotlin's cancel$default reads it.
     */
    public static void d(CoroutineContext context, CancellationException cause, int flags, Object marker) {
        JobKt.cancel(context, (flags & 1) != 0 ? null : cause);
    }

    public static final void e(Job job) {
        JobKt.ensureActive(job);
    }

    public static final void f(CoroutineContext context) {
        JobKt.ensureActive(context);
    }
}
