package pf;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Static entry points that delegate coroutine builder calls to their implementations.
 */
public final class h_2 {
    /**
     * Passes all four arguments unchanged to BuildersKt.launch and returns its Job.
     */
    public static final Job a(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    /**
     * Takes an extra flags int and marker object: flag bit 1 stands for the default context, bit 2
     * for the default start, as Kotlin's launch$default (which Java cannot call) reads them.
     */
    public static Job b(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int flags, Object marker) {
        return BuildersKt.launch(scope, (flags & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (flags & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
    }

    /**
     * Declares InterruptedException because runBlocking can throw it. The result is typed as T.
     */
    public static final <T> T c(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block)
            throws InterruptedException {
        return BuildersKt.runBlocking(context, block);
    }

    /**
     * Flag bit 1 stands for the default context, as Kotlin's runBlocking$default reads it.
     */
    public static Object d(CoroutineContext context, Function2 block, int flags, Object marker) throws InterruptedException {
        return BuildersKt.runBlocking((flags & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, block);
    }

    /**
     * Unlike c, this takes a continuation and returns Object, not T.
     */
    public static final <T> Object e(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
            Continuation<? super T> continuation) {
        return BuildersKt.withContext(context, block, continuation);
    }
}
