package util;

/** Opcodes as messages show them. */
public final class OpcodeNames {
    /** The opcode's byte as two hex digits, e.g. "ba" for invokedynamic. */
    public static String format(int opcode) {
        return String.format("%02x", opcode & 0xff);
    }
}
