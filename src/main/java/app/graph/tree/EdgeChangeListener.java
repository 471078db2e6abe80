package app.graph.tree;

import java.util.EventListener;

import app.base.Edge;
import app.base.Node;

/**
 * Receives the edges whose ends a <code>GraphHierarchy</code> has changed.
 */
public interface EdgeChangeListener extends EventListener {
  /**
   * Called after the hierarchy gave the edge new ends.
   * @param edge the edge, with its new source and target.
   * @param reverse whether the edge now runs the other way.
   * @param oldSource the source before the change.
   * @param oldTarget the target before the change.
   */
  void onEdgeChanged( Edge edge, boolean reverse, Node oldSource, Node oldTarget );
}
