package app.base;

/**
 * An EdgeIterator that answers its edge typed.
 */
public interface EdgeCursor extends EdgeIterator {

    /**
     * The edge the cursor stands on.
     */
    Edge edge();
}
