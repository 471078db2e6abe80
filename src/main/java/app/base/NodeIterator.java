package app.base;

/**
 * Walks a sequence of nodes.
 */
public interface NodeIterator {

    /**
     * Whether the iterator stands on a node.
     */
    boolean ok();

    /**
     * The node the iterator stands on.
     */
    Node node();

    /**
     * Moves to the next node.
     */
    void next();
}
