package types;

/**
 * A value's type by its descriptor ("I", "Ljava/lang/String;", "[I"). A type pushed by `new` stays
 * uninitialized, tagged with the index of that `new` instruction, until its constructor runs.
 */
public final class ValueType implements TypedValue {
    public static final ValueType VOID = new ValueType("V", -1);
    public static final ValueType INT = new ValueType("I", -1);
    public static final ValueType RETURN_ADDRESS = new ValueType("<addr>", -1);

    private final String descriptor;
    /** Index of the `new` instruction that made this type, or -1 once initialized. */
    private final int newIndex;

    private ValueType(String descriptor, int newIndex) {
        this.descriptor = descriptor;
        this.newIndex = newIndex;
    }

    /** The type of a descriptor; "V" and "I" give VOID and INT themselves, so == compares them. */
    public static ValueType of(String descriptor) {
        switch (descriptor) {
            case "V": return VOID;
            case "I": return INT;
            default: return new ValueType(descriptor, -1);
        }
    }

    @Override
    public ValueType getType() {
        return this;
    }

    public boolean isUninitialized() {
        return newIndex >= 0;
    }

    public ValueType asUninitialized(int index) {
        return new ValueType(descriptor, index);
    }

    public ValueType getInitializedType() {
        return of(descriptor);
    }

    public ValueType getArrayType() {
        return of("[" + descriptor);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValueType && descriptor.equals(((ValueType) other).descriptor)
                && newIndex == ((ValueType) other).newIndex;
    }

    @Override
    public int hashCode() {
        return descriptor.hashCode() * 31 + newIndex;
    }

    @Override
    public String toString() {
        return newIndex < 0 ? descriptor : descriptor + "<new@" + newIndex + ">";
    }
}
