/*
 * Keeps nodes in an ArrayList in append order and gives index-based iterators over it. The
 * iterator reads the live list, so nodes appended during a walk are still reached.
 */
package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of nodes.
 */
public class NodeList {

    private final List items;

    public NodeList() {
        items = new ArrayList();
    }

    public NodeList(Node node) {
        this();
        items.add(node);
    }

    /**
     * A list of the nodes the iterator has left.
     */
    public NodeList(NodeIterator it) {
        this();
        // Consumes the given iterator, so afterwards its ok() is false.
        for (; it.ok(); it.next()) {
            items.add(it.node());
        }
    }

    NodeList(List nodes) {
        items = new ArrayList(nodes);
    }

    public void append(Node node) {
        items.add(node);
    }

    public int size() {
        return items.size();
    }

    public Node firstNode() {
        // An empty list answers null instead of throwing.
        return items.isEmpty() ? null : (Node) items.get(0);
    }

    /**
     * An iterator over the nodes in list order.
     */
    public NodeIterator nodes() {
        return new NodeIterator() {
            private int index;

            public boolean ok() {
                return index < items.size();
            }

            public Node node() {
                // Past the end, ArrayList.get throws IndexOutOfBoundsException, so callers check
                // ok() first.
                return (Node) items.get(index);
            }

            public void next() {
                index++;
            }
        };
    }
}
