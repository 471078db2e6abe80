package app.layout.guides;

import java.util.EventObject;

/**
 * A change of the selection of a ViewGraph.
 */
public class Graph2DSelectionEvent extends EventObject {

    public Graph2DSelectionEvent(ViewGraph graph) {
        super(graph);
    }

    public ViewGraph getGraph2D() {
        return (ViewGraph) getSource();
    }
}
