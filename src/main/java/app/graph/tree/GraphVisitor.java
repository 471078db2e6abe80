package app.graph.tree;

import app.base.Graph;

/**
 * Visits the graphs of a <code>GraphHierarchy</code>.
 */
public interface GraphVisitor {
  /**
   * Called once for each graph.
   */
  void visit( Graph graph );
}
