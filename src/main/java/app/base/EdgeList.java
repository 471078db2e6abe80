/*
 * Holds edges in an ArrayList and walks them with index-based cursors, which Graph and Node use to
 * iterate over edge snapshots.
 */
package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of edges.
 */
public class EdgeList {

    private final List items;

    public EdgeList(Edge edge) {
        items = new ArrayList();
        items.add(edge);
    }

    EdgeList(List edges) {
        // Copying the list means a running cursor is unaffected when the caller's list later
        // changes, as when Graph removes an edge.
        items = new ArrayList(edges);
    }

    /**
     * A cursor over the edges in list order.
     */
    public EdgeCursor edges() {
        return new EdgeCursor() {
            private int index;

            public boolean ok() {
                return index < items.size();
            }

            public Object current() {
                return items.get(index);
            }

            public Edge edge() {
                return (Edge) items.get(index);
            }

            public void next() {
                index++;
            }
        };
    }
}
