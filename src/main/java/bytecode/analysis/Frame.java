package bytecode.analysis;

import java.util.ArrayList;

import types.TypedValue;
import types.ValueType;

/** The operand stack and the local variables at one point of a method. */
public final class Frame {
    private final ArrayList<TypedValue> stack = new ArrayList<>();
    private final TypedValue[] locals;

    public Frame(int maxLocals) {
        locals = new TypedValue[maxLocals];
    }

    public void push(TypedValue value) {
        stack.add(value);
    }

    /** Removes and returns the top of the stack; an empty stack throws. */
    public TypedValue pop() {
        if (stack.isEmpty()) {
            throw new IllegalStateException("stack underflow");
        }
        return stack.remove(stack.size() - 1);
    }

    public int stackSize() {
        return stack.size();
    }

    public TypedValue getLocal(int index) {
        return locals[index];
    }

    public void setLocal(int index, TypedValue value) {
        locals[index] = value;
    }

    /**
     * The constructor of an object made by `new` has run: every copy of its uninitialized type, on
     * the stack and in the locals, becomes the initialized type.
     */
    public void makeInitialized(ValueType uninitialized) {
        ValueType initialized = uninitialized.getInitializedType();
        for (int i = 0; i < stack.size(); i++) {
            if (uninitialized.equals(stack.get(i))) {
                stack.set(i, initialized);
            }
        }
        for (int i = 0; i < locals.length; i++) {
            if (uninitialized.equals(locals[i])) {
                locals[i] = initialized;
            }
        }
    }
}
