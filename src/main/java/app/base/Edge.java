package app.base;

/**
 * A directed edge of a Graph.
 */
public class Edge {

    Graph graph;
    Node source;
    Node target;
    Edge prevIn;
    Edge nextIn;
    Edge prevOut;
    Edge nextOut;

    Edge(Graph graph, Node source, Node target) {
        this.graph = graph;
        this.source = source;
        this.target = target;
    }

    public Node source() {
        return source;
    }

    public Node target() {
        return target;
    }

    /**
     * The graph of this edge, null once it was removed.
     */
    public Graph getGraph() {
        return graph;
    }

    /**
     * The next in-edge of the target node.
     */
    public Edge nextInEdge() {
        return nextIn;
    }

    /**
     * The previous in-edge of the target node.
     */
    public Edge prevInEdge() {
        return prevIn;
    }

    /**
     * The next out-edge of the source node.
     */
    public Edge nextOutEdge() {
        return nextOut;
    }
}
