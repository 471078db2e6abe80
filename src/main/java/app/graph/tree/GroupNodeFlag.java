package app.graph.tree;

import app.base.Node;
import app.util.DataAdapter;

/**
 * Tells for each node whether it is a group node.
 */
class GroupNodeFlag extends DataAdapter {
  private final GraphHierarchy tree;

  GroupNodeFlag( GraphHierarchy tree ) {
    this.tree = tree;
  }

  /**
   * Both accessors ask the hierarchy at call time, so their answers follow later changes to it.
   */
  public boolean getBool( Object x ) {
    return tree.isGroupNode( ( Node ) x );
  }

  public Object get( Object x ) {
    return tree.isGroupNode
        ( ( Node ) x ) ? Boolean.TRUE : Boolean.FALSE;
  }

}
