package tb.selmelix.scc.exception;

/**
 * Thrown when the engine is created before {@code SelmeLix.init} ran.
 */
public class NotInitException extends RuntimeException {
    /**
     * Unchecked, so callers of create need no throws clause. The message states the required call
     * order.
     */
    public NotInitException() {
        super("SelmeLix.init must be called before create");
    }
}
