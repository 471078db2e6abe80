/*
 * Keeps each node's in-edges and out-edges as two doubly linked chains threaded through the Edge
 * link fields, appending at the tail so insertion order is kept. Graph calls the package-private
 * append and unlink methods when edges are created, removed or re-ended. edges() copies both
 * chains, so a caller may remove edges while iterating.
 */
package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a Graph with its in- and out-edges in insertion order.
 */
public class Node {

    Graph graph;
    private Edge firstIn;
    private Edge lastIn;
    private Edge firstOut;
    private Edge lastOut;
    /**
     * Counts the in-chain: appendIn raises it and unlinkIn lowers it, and no out-degree is kept.
     */
    private int inDegree;

    Node(Graph graph) {
        this.graph = graph;
    }

    /**
     * The graph of this node, null once it was removed.
     */
    public Graph getGraph() {
        return graph;
    }

    public Edge firstInEdge() {
        return firstIn;
    }

    public Edge lastInEdge() {
        return lastIn;
    }

    public Edge firstOutEdge() {
        return firstOut;
    }

    public Edge lastOutEdge() {
        return lastOut;
    }

    public int inDegree() {
        return inDegree;
    }

    /**
     * A cursor over a snapshot of the in-edges, then the out-edges; a self-loop is listed once.
     * Edges may be removed while walking it.
     */
    public EdgeCursor edges() {
        List all = new ArrayList();
        for (Edge edge = firstIn; edge != null; edge = edge.nextIn) {
            all.add(edge);
        }
        for (Edge edge = firstOut; edge != null; edge = edge.nextOut) {
            // A self-loop sits in both chains, so skipping it here lists it once, from the
            // in-chain.
            if (edge.target != this) {
                all.add(edge);
            }
        }
        return new EdgeList(all).edges();
    }

    /**
     * Expects the edge to be in no in-chain, because its old prevIn and nextIn links are
     * overwritten, not unlinked.
     */
    void appendIn(Edge edge) {
        edge.prevIn = lastIn;
        edge.nextIn = null;
        if (lastIn == null) {
            firstIn = edge;
        } else {
            lastIn.nextIn = edge;
        }
        lastIn = edge;
        inDegree++;
    }

    void appendOut(Edge edge) {
        edge.prevOut = lastOut;
        edge.nextOut = null;
        if (lastOut == null) {
            firstOut = edge;
        } else {
            lastOut.nextOut = edge;
        }
        lastOut = edge;
    }

    /**
     * Expects the edge to be in this node's in-chain. Removing B from A, B, C links A forward to C
     * and C back to A, then clears B's links.
     */
    void unlinkIn(Edge edge) {
        if (edge.prevIn == null) {
            firstIn = edge.nextIn;
        } else {
            edge.prevIn.nextIn = edge.nextIn;
        }
        if (edge.nextIn == null) {
            lastIn = edge.prevIn;
        } else {
            edge.nextIn.prevIn = edge.prevIn;
        }
        edge.prevIn = null;
        edge.nextIn = null;
        inDegree--;
    }

    /**
     * Mirrors unlinkIn on the out-chain, but changes no counter.
     */
    void unlinkOut(Edge edge) {
        if (edge.prevOut == null) {
            firstOut = edge.nextOut;
        } else {
            edge.prevOut.nextOut = edge.nextOut;
        }
        if (edge.nextOut == null) {
            lastOut = edge.prevOut;
        } else {
            edge.nextOut.prevOut = edge.prevOut;
        }
        edge.prevOut = null;
        edge.nextOut = null;
    }
}
