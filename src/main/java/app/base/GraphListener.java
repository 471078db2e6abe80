package app.base;

import java.util.EventListener;

/**
 * Receives the events of a Graph.
 */
public interface GraphListener extends EventListener {

    /**
     * Called for each change of the graph.
     */
    void onGraphEvent(GraphEvent e);
}
