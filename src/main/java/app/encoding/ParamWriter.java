/*
 * Static helpers that fill one FlatBuffers table through a FlatBufferBuilder. writeTerminator
 * opens a table with 18 field slots, the set methods add scalars or an offset into numbered slots,
 * and getValue closes the table and returns its offset. Calls must run in that order. Any object
 * whose offset goes to setInt0 must be built before writeTerminator, because the builder refuses
 * to create objects while a table is open.
 */
package app.encoding;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ParamWriter extends Table {
    public static void setField12(FlatBufferBuilder blockAction, long longValue) {
        // The long is cut to its low 32 bits, so 4294967297L is stored as 1. A value equal to the
        // default of 0 is skipped unless the builder forces defaults.
        blockAction.addInt(12, (int) longValue, 0);
    }

    public static void setInt0(FlatBufferBuilder blockAction, int intValue) {
        blockAction.addOffset(0, intValue, 0);
    }

    public static void setField3(FlatBufferBuilder blockAction, long longValue) {
        blockAction.addInt(3, (int) longValue, 0);
    }

    public static void setLong14(FlatBufferBuilder blockAction, long longValue) {
        blockAction.addLong(14, longValue, 0L);
    }

    public static void setLong2(FlatBufferBuilder blockAction, long longValue) {
        blockAction.addLong(2, longValue, 0L);
    }

    public static void setField4(FlatBufferBuilder blockAction, long longValue) {
        blockAction.addInt(4, (int) longValue, 0);
    }

    public static void setBoolean13(FlatBufferBuilder blockAction, boolean booleanValue) {
        blockAction.addBoolean(13, booleanValue, false);
    }

    public static void setBoolean11(FlatBufferBuilder blockAction, boolean booleanValue) {
        blockAction.addBoolean(11, booleanValue, false);
    }

    public static void setBoolean8(FlatBufferBuilder blockAction, boolean booleanValue) {
        blockAction.addBoolean(8, booleanValue, false);
    }

    public static void setBoolean9(FlatBufferBuilder blockAction, boolean booleanValue) {
        blockAction.addBoolean(9, booleanValue, false);
    }

    public static void setShort15(FlatBufferBuilder blockAction, int intValue) {
        // The (short) cast keeps the low 16 bits, so 65537 is stored as 1.
        blockAction.addShort(15, (short) intValue, 0);
    }

    public static void setLong6(FlatBufferBuilder blockAction, long longValue) {
        blockAction.addLong(6, longValue, 0L);
    }

    public static void setShort5(FlatBufferBuilder blockAction, int intValue) {
        blockAction.addShort(5, (short) intValue, 0);
    }

    public static int getValue(FlatBufferBuilder blockAction) {
        return blockAction.endTable();
    }

    public static void writeTerminator(FlatBufferBuilder blockAction) {
        blockAction.startTable(18);
    }
}
