package constants;

import types.ValueType;

/** The class operand of new, newarray, anewarray, checkcast and multianewarray. */
public final class InstructionInfo {
    private final ValueType classType;

    public InstructionInfo(ValueType classType) {
        this.classType = classType;
    }

    public ValueType getClassType() {
        return classType;
    }
}
