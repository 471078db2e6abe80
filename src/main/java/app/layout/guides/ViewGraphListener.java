package app.layout.guides;

import java.util.EventListener;

/**
 * Receives the selection changes of a ViewGraph.
 */
public interface ViewGraphListener extends EventListener {

    /**
     * Called for each change of the selection.
     */
    void onGraph2DSelectionEvent(Graph2DSelectionEvent e);
}
