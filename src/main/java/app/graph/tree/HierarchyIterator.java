package app.graph.tree;

import app.base.Edge;
import app.base.Node;
import app.base.NodeIterator;

/**
 * Base of the walks over the hierarchy's tree, which start below
 * a tree node and stop when they climb back to it.
 */
abstract class HierarchyIterator implements NodeIterator {
  /**
   * The tree edge of the next node to visit, or <code>null</code> when the walk climbs.
   */
  Edge edge;
  /**
   * The tree edge to climb to next.
   */
  Edge parentEdge;
  /**
   * The start node's edge to its parent: climbing to it ends the walk.
   */
  Edge stopEdge;
  /**
   * The node at the walk's position.
   */
  Node current;
  /**
   * Whether the walk is at a node.
   */
  boolean valid;

  HierarchyIterator( GraphHierarchy tree, Node handle ) {
    parentEdge = handle.firstOutEdge();
    stopEdge = parentEdge;
  }

  /**
   * Moves to the next node, or past the end.
   */
  abstract void advance();

  public boolean ok() {
    return valid;
  }

  public Node node() {
    return current;
  }

  public void next() {
    advance();
  }
}
