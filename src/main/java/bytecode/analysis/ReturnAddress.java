package bytecode.analysis;

import types.TypedValue;
import types.ValueType;

/** The value jsr pushes: the address of the subroutine it jumps to. */
public final class ReturnAddress implements TypedValue {
    private final int target;

    public ReturnAddress(int target) {
        this.target = target;
    }

    @Override
    public ValueType getType() {
        return ValueType.RETURN_ADDRESS;
    }

    @Override
    public String toString() {
        return "<addr:" + Integer.toHexString(target) + ">";
    }
}
