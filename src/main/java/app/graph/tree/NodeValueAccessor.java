package app.graph.tree;

import app.base.Node;
import app.util.DataAdapter;

/**
 * Provides the parent node of each node.
 */

class NodeValueAccessor extends DataAdapter {
  private final GraphHierarchy tree;

  NodeValueAccessor( GraphHierarchy tree ) {
    this.tree = tree;
  }

  /**
   * Answers with the hierarchy's current parent of the given node, which must be a Node.
   */
  public Object get( Object x ) {
    return tree.getParentNode
        ( ( Node ) x );
  }

}
