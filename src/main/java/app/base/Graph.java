package app.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A directed graph that keeps its nodes and edges in creation order and reports its changes to
 * its GraphListeners. Event types: 0 node created, 1 edge created, 2 node about to be removed,
 * 3 node removed, 5 edge removed, 11 nodes moved to another graph, 12 batch start, 13 batch end.
 */
public class Graph {

    private final List nodeList = new ArrayList();
    private final List edgeList = new ArrayList();
    private final List listeners = new ArrayList();

    /**
     * Creates a new node and reports it with event 0.
     */
    public Node createNode() {
        Node node = new Node(this);
        nodeList.add(node);
        nodeCreated(node);
        fireGraphEvent((byte) 0, node);
        return node;
    }

    /**
     * Creates a new edge from source to target and reports it with event 1.
     */
    public Edge createEdge(Node source, Node target) {
        Edge edge = new Edge(this, source, target);
        edgeList.add(edge);
        source.appendOut(edge);
        target.appendIn(edge);
        edgeCreated(edge);
        fireGraphEvent((byte) 1, edge);
        return edge;
    }

    /**
     * Removes the node: event 2 first, then its edges (event 5 each), then event 3.
     */
    public void removeNode(Node node) {
        fireGraphEvent((byte) 2, node);
        for (EdgeCursor cursor = node.edges(); cursor.ok(); cursor.next()) {
            removeEdge(cursor.edge());
        }
        nodeList.remove(node);
        node.graph = null;
        nodeRemoved(node);
        fireGraphEvent((byte) 3, node);
    }

    /**
     * Removes the edge and reports it with event 5.
     */
    public void removeEdge(Edge edge) {
        if (edge.graph != this) {
            return;
        }
        unlink(edge);
        edgeList.remove(edge);
        edge.graph = null;
        edgeRemoved(edge);
        fireGraphEvent((byte) 5, edge);
    }

    /**
     * Gives the edge new ends. An end that changes is appended to the new node's edge list.
     */
    public void changeEdge(Edge edge, Node newSource, Node newTarget) {
        if (edge.source != newSource) {
            edge.source.unlinkOut(edge);
            edge.source = newSource;
            newSource.appendOut(edge);
        }
        if (edge.target != newTarget) {
            edge.target.unlinkIn(edge);
            edge.target = newTarget;
            newTarget.appendIn(edge);
        }
    }

    /**
     * Moves the listed nodes and the edges among them to the target graph, keeping their
     * identity. Edges between a moved and a staying node are removed first. Afterwards event 11
     * is fired on this graph with the list as data.
     */
    public void moveSubGraph(NodeList nodes, Graph target) {
        List moved = new ArrayList();
        for (NodeIterator it = nodes.nodes(); it.ok(); it.next()) {
            moved.add(it.node());
        }
        List inner = new ArrayList();
        for (int i = 0; i < moved.size(); i++) {
            for (EdgeCursor cursor = ((Node) moved.get(i)).edges(); cursor.ok(); cursor.next()) {
                Edge edge = cursor.edge();
                Node other = edge.source == moved.get(i) ? edge.target : edge.source;
                if (!moved.contains(other)) {
                    removeEdge(edge);
                } else if (!inner.contains(edge)) {
                    inner.add(edge);
                }
            }
        }
        for (int i = 0; i < moved.size(); i++) {
            Node node = (Node) moved.get(i);
            nodeList.remove(node);
            node.graph = target;
            target.nodeList.add(node);
            target.nodeMoved(node, this);
        }
        for (int i = 0; i < inner.size(); i++) {
            Edge edge = (Edge) inner.get(i);
            edgeList.remove(edge);
            edge.graph = target;
            target.edgeList.add(edge);
            target.edgeMoved(edge, this);
        }
        fireGraphEvent((byte) 11, nodes);
    }

    /**
     * Removes every node, as removeNode does.
     */
    public void clear() {
        while (!nodeList.isEmpty()) {
            removeNode((Node) nodeList.get(nodeList.size() - 1));
        }
    }

    /**
     * Creates a new empty graph of the same class.
     */
    public Graph createGraph() {
        try {
            return (Graph) getClass().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * The nodes in creation order.
     */
    public NodeIterator nodes() {
        return new NodeList(nodeList).nodes();
    }

    /**
     * The edges in creation order.
     */
    public EdgeCursor edges() {
        return new EdgeList(edgeList).edges();
    }

    public int nodeCount() {
        return nodeList.size();
    }

    public boolean contains(Node node) {
        return node.graph == this;
    }

    /**
     * Starts a batch of changes (event 12).
     */
    public void firePreEvent() {
        fireGraphEvent((byte) 12, null);
    }

    /**
     * Ends a batch of changes (event 13).
     */
    public void firePostEvent() {
        fireGraphEvent((byte) 13, null);
    }

    public void addGraphListener(GraphListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeGraphListener(GraphListener listener) {
        listeners.remove(listener);
    }

    protected void fireGraphEvent(byte type, Object data) {
        GraphEvent event = new GraphEvent(this, type, data);
        Object[] snapshot = listeners.toArray();
        for (int i = 0; i < snapshot.length; i++) {
            ((GraphListener) snapshot[i]).onGraphEvent(event);
        }
    }

    /**
     * Called for a new node before its creation event.
     */
    protected void nodeCreated(Node node) {
    }

    /**
     * Called for a new edge before its creation event.
     */
    protected void edgeCreated(Edge edge) {
    }

    /**
     * Called after a node left this graph, before event 3.
     */
    protected void nodeRemoved(Node node) {
    }

    /**
     * Called after an edge left this graph, before event 5.
     */
    protected void edgeRemoved(Edge edge) {
    }

    /**
     * Called on the target graph for each node moved in from the source graph.
     */
    protected void nodeMoved(Node node, Graph source) {
    }

    /**
     * Called on the target graph for each edge moved in from the source graph.
     */
    protected void edgeMoved(Edge edge, Graph source) {
    }

    private static void unlink(Edge edge) {
        edge.source.unlinkOut(edge);
        edge.target.unlinkIn(edge);
    }
}
