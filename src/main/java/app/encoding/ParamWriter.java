package app.encoding;

import app.buffers.BlockAction;
import app.buffers.InterceptorReceiver;

/**
 * Every setter uses its own fixed first argument (0, 2–6, 8, 9 and 11–15) and passes the zero of
 * its type as the third. writeTerminator uses 18. Keep these numbers distinct when adding setters.
 */
public final class ParamWriter extends InterceptorReceiver {
    public static void setField12(BlockAction blockAction, long longValue) {
        // The (int) cast keeps only the low 32 bits, so 4294967297L is written as 1.
        blockAction.f(12, (int) longValue, 0);
    }

    public static void setInt0(BlockAction blockAction, int intValue) {
        blockAction.j(0, intValue, 0);
    }

    public static void setField3(BlockAction blockAction, long longValue) {
        blockAction.f(3, (int) longValue, 0);
    }

    public static void setLong14(BlockAction blockAction, long longValue) {
        blockAction.g(14, longValue, 0L);
    }

    public static void setLong2(BlockAction blockAction, long longValue) {
        blockAction.g(2, longValue, 0L);
    }

    public static void setField4(BlockAction blockAction, long longValue) {
        blockAction.f(4, (int) longValue, 0);
    }

    public static void setBoolean13(BlockAction blockAction, boolean booleanValue) {
        blockAction.b(13, booleanValue, false);
    }

    public static void setBoolean11(BlockAction blockAction, boolean booleanValue) {
        blockAction.b(11, booleanValue, false);
    }

    public static void setBoolean8(BlockAction blockAction, boolean booleanValue) {
        blockAction.b(8, booleanValue, false);
    }

    public static void setBoolean9(BlockAction blockAction, boolean booleanValue) {
        blockAction.b(9, booleanValue, false);
    }

    public static void setShort15(BlockAction blockAction, int intValue) {
        // The (short) cast keeps the low 16 bits, so 70000 becomes 4464 and 40000 becomes -25536.
        blockAction.k(15, (short) intValue, 0);
    }

    public static void setLong6(BlockAction blockAction, long longValue) {
        blockAction.g(6, longValue, 0L);
    }

    public static void setShort5(BlockAction blockAction, int intValue) {
        blockAction.k(5, (short) intValue, 0);
    }

    public static int getValue(BlockAction blockAction) {
        return blockAction.p();
    }

    public static void writeTerminator(BlockAction blockAction) {
        blockAction.I(18);
    }
}
