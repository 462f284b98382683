package pf;

/**
 * Static entry points that delegate coroutine builder calls to their implementations.
 */
public final class h_2 {
    /**
     * Passes all four arguments unchanged to j_2.a and returns its t1_2.
     */
    public static final t1_2 a(l0_2 scope, we.g_2 context, n0_2 start,
            ef.p_2<? super l0_2, ? super we.d_2<? super se.s_2>, ? extends Object> block) {
        return j_2.a(scope, context, start, block);
    }

    /**
     * Takes an extra flags int and marker object and passes both to j_2.b unchanged.
     */
    public static t1_2 b(l0_2 scope, we.g_2 context, n0_2 start, ef.p_2 block, int flags, Object marker) {
        return j_2.b(scope, context, start, block, flags, marker);
    }

    /**
     * Declares InterruptedException because i_2.a can throw it. The result is typed as T.
     */
    public static final <T> T c(we.g_2 context, ef.p_2<? super l0_2, ? super we.d_2<? super T>, ? extends Object> block)
            throws InterruptedException {
        return i_2.a(context, block);
    }

    public static Object d(we.g_2 context, ef.p_2 block, int flags, Object marker) throws InterruptedException {
        return i_2.b(context, block, flags, marker);
    }

    /**
     * Unlike c, this takes a continuation and returns Object, not T.
     */
    public static final <T> Object e(we.g_2 context, ef.p_2<? super l0_2, ? super we.d_2<? super T>, ? extends Object> block,
            we.d_2<? super T> continuation) {
        return j_2.c(context, block, continuation);
    }
}
