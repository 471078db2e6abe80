package app.graph.tree;

import app.base.Node;

/**
 * The real ends of an edge that the hierarchy has re-ended at a folder node.
 */
class InterEdge {
  private final Node source;
  private final Node target;

  InterEdge( Node source, Node target ) {
    this.source = source;
    this.target = target;
  }

  /**
   * The real source of the edge.
   */
  Node getSource() {
    return source;
  }

  /**
   * The real target of the edge.
   */
  Node getTarget() {
    return target;
  }
}
