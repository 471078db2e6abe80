package app.base;

/**
 * Walks a sequence of edges.
 */
public interface EdgeIterator {

    /**
     * Whether the iterator stands on an edge.
     */
    boolean ok();

    /**
     * The edge the iterator stands on.
     */
    Object current();

    /**
     * Moves to the next edge.
     */
    void next();
}
