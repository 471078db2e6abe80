package app.util;

import java.util.Comparator;

/**
 * A sorted doubly linked sequence that keeps equal values, each in a SequenceNode.
 */
public final class SortedSequence {

    private final Comparator comparator;
    private SequenceNode first;
    private SequenceNode last;
    private int size;

    /**
     * A sequence in the natural order of its Comparable values.
     */
    public SortedSequence() {
        this(null);
    }

    public SortedSequence(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Inserts the value after all values that are not greater.
     */
    public SequenceNode insert(Object value) {
        SequenceNode node = new SequenceNode(value);
        SequenceNode before = floor(value);
        node.prev = before;
        node.next = before == null ? first : before.next;
        if (node.prev == null) {
            first = node;
        } else {
            node.prev.next = node;
        }
        if (node.next == null) {
            last = node;
        } else {
            node.next.prev = node;
        }
        size++;
        return node;
    }

    public void remove(SequenceNode node) {
        if (node.prev == null) {
            first = node.next;
        } else {
            node.prev.next = node.next;
        }
        if (node.next == null) {
            last = node.prev;
        } else {
            node.next.prev = node.prev;
        }
        node.prev = null;
        node.next = null;
        size--;
    }

    /**
     * The last node whose value is not greater than the key, null where none is.
     */
    public SequenceNode floor(Object key) {
        SequenceNode node = last;
        while (node != null && compare(node.value, key) > 0) {
            node = node.prev;
        }
        return node;
    }

    /**
     * The first node whose value is not less than the key, null where none is.
     */
    public SequenceNode ceiling(Object key) {
        SequenceNode node = first;
        while (node != null && compare(node.value, key) < 0) {
            node = node.next;
        }
        return node;
    }

    public SequenceNode firstNode() {
        return first;
    }

    public int size() {
        return size;
    }

    private int compare(Object a, Object b) {
        return comparator != null ? comparator.compare(a, b) : ((Comparable) a).compareTo(b);
    }
}
