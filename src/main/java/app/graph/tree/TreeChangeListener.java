package app.graph.tree;

import java.util.EventListener;

/**
 * Receives the changes of a <code>GraphHierarchy</code>.
 */
public interface TreeChangeListener extends EventListener {
  /**
   * Called for each change of the hierarchy.
   */
  void onChange( TreeChangeEvent e );
}
