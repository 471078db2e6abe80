package app.layout.guides;

import java.util.EventObject;

/**
 * A change of the selection of a ViewGraph.
 */
public class Graph2DSelectionEvent extends EventObject {

    private final Object subject;

    public Graph2DSelectionEvent(ViewGraph graph, Object subject) {
        super(graph);
        this.subject = subject;
    }

    public ViewGraph getGraph2D() {
        return (ViewGraph) getSource();
    }

    /**
     * The item whose selection changed.
     */
    public Object getSubject() {
        return subject;
    }
}
