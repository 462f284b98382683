package solvoza;

/**
 * Unchecked, so callers need not declare it. It carries only a message.
 */
public final class BlockActionException extends RuntimeException {
    public BlockActionException(String message) {
        super(message);
    }
}
