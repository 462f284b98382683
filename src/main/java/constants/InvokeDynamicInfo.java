package constants;

import types.ValueType;

/** The call site operand of invokedynamic; its result is the call site's return type. */
public final class InvokeDynamicInfo {
    private final ValueType returnType;

    public InvokeDynamicInfo(ValueType returnType) {
        this.returnType = returnType;
    }

    public ValueType getReturnType() {
        return returnType;
    }
}
