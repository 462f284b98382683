package types;

/**
 * A value the stack simulation holds or reads: a type, a constant or a return address, each
 * telling its type.
 */
public interface TypedValue {
    ValueType getType();
}
