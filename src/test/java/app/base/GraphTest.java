/*
 * Checks how Graph reports and carries out structural edits: removing a node with its edges,
 * moving a set of nodes into a graph created by this one, and re-ending an edge. A listener from
 * record logs the type code of each event, so each test compares the whole code sequence as one
 * string and also checks the state left on nodes and edges.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GraphTest {

    /**
     * Registers one listener twice. The expected logs hold each code once, such as one 5 for each
     * removed edge, so a repeated registration must not double the calls. The returned list fills
     * as events arrive.
     */
    static List record(Graph graph) {
        final List seen = new ArrayList();
        GraphListener listener = new GraphListener() {
            public void onGraphEvent(GraphEvent e) {
                seen.add(Byte.valueOf(e.getType()));
            }
        };
        graph.addGraphListener(listener);
        graph.addGraphListener(listener);
        return seen;
    }

    @Test
    public void removeNodeReportsBeforeAndAfterItsEdges() {
        Graph graph = new Graph();
        Node a = graph.createNode();
        Node b = graph.createNode();
        graph.createEdge(a, b);
        graph.createEdge(b, a);
        List seen = record(graph);
        graph.removeNode(a);
        // Two edges touch a, and the two 5s between the 2 and the 3 match them.
        assertEquals("[2, 5, 5, 3]", seen.toString());
        assertNull(a.getGraph());
        assertFalse(b.edges().ok());
    }

    @Test
    public void moveSubGraphKeepsInnerEdgesAndDropsCrossingOnes() {
        Graph graph = new Graph();
        Graph target = graph.createGraph();
        Node a = graph.createNode();
        Node b = graph.createNode();
        Node stay = graph.createNode();
        Edge inner = graph.createEdge(a, b);
        Edge crossing = graph.createEdge(stay, a);
        List seen = record(graph);
        NodeList moved = new NodeList(a);
        moved.append(b);
        // a and b move together. The edge from stay to a crosses the boundary and is dropped,
        // which is the single 5 in the log, while the edge from a to b travels with them.
        graph.moveSubGraph(moved, target);
        assertEquals("[5, 11]", seen.toString());
        assertNull(crossing.getGraph());
        assertSame(target, inner.getGraph());
        assertSame(target, a.getGraph());
        assertEquals(1, graph.nodeCount());
        assertSame(inner, b.firstInEdge());
    }

    @Test
    public void changeEdgeAppendsToTheNewEndsLists() {
        Graph graph = new Graph();
        Node a = graph.createNode();
        Node b = graph.createNode();
        Node c = graph.createNode();
        Edge first = graph.createEdge(a, c);
        Edge moved = graph.createEdge(b, b);
        Edge last = graph.createEdge(a, c);
        // moved was the self-loop on b. It goes to the end of a's outgoing list and of c's
        // incoming list, so both lists now run first, last, moved.
        graph.changeEdge(moved, a, c);
        assertSame(moved, c.lastInEdge());
        assertSame(moved, last.nextOutEdge());
        assertSame(first, moved.prevInEdge().prevInEdge());
        // With its self-loop gone, b has no edges left.
        assertFalse(b.edges().ok());
    }
}
