package app.util;

/**
 * A place in a SortedSequence.
 */
public final class SequenceNode {

    final Object value;
    SequenceNode prev;
    SequenceNode next;

    SequenceNode(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * The following node, null at the end.
     */
    public SequenceNode next() {
        return next;
    }

    /**
     * The preceding node, null at the start.
     */
    public SequenceNode prev() {
        return prev;
    }
}
