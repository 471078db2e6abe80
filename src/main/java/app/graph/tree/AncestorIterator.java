/*
 * Iterates over the hierarchy nodes below a start node in post-order, so every node comes after
 * its children. It walks the tree graph, where each edge runs from a child tree node (source) to
 * its parent (target). Siblings are taken from the last in-edge back to the first, and each tree
 * node is turned into its hierarchy node through the tree-node-to-node map. The inherited edge,
 * parentEdge, stopEdge, current and valid fields hold the walk's state between calls to advance.
 */
package app.graph.tree;

import app.base.Edge;
import app.base.Node;

/**
 * Walks the hierarchy's tree, visiting children before their parents.
 */
final class AncestorIterator extends HierarchyIterator {
  private final GraphHierarchy tree;

  AncestorIterator( GraphHierarchy tree, Node handle ) {
    super( tree, handle );
    this.tree = tree;
    // Starting at the deepest last edge makes the first advance yield a childless or folder node
    // rather than anything above it.
    edge = firstEdge( handle );
  }

  Edge firstEdge( Node handle ) {
    Node groupHandle = ( Node )
                                                  GraphHierarchy.getTreeNodeToNodeMap( tree ).get( handle );
    Edge last;
    if ( handle.inDegree() > 0 ) {
      last = handle.lastInEdge();
      Node child = last.source();
      Node childNode
          = ( Node ) GraphHierarchy.getTreeNodeToNodeMap( tree ).get
          ( child );
      // descend until a leaf or a folder node is reached
      for ( ; child.inDegree() > 0
                && ( childNode == null
                || !tree.isFolderNode( childNode ) ); ) {
        last = child.lastInEdge();
        child = last.source();
        childNode = ( Node ) GraphHierarchy.getTreeNodeToNodeMap( tree ).get
            ( child );
      }
    } else {
      last = null;
    }
    return last;
  }

  Edge nextEdge( Edge e ) {
    return e.prevInEdge();
  }

  /**
   * Moves to the next node. The children of a node come before it,
   * folder nodes are not entered.
   */
  void advance() {
    if ( edge == null ) {
      // All children of the current parent are done; reaching stopEdge means the walk is back at
      // its start, so it ends.
      if ( parentEdge == stopEdge ) {
        current = null;
        valid = false;
        return;
      }
      edge = parentEdge;
      Node gn = edge.source();
      current = ( ( Node )
                                  GraphHierarchy.getTreeNodeToNodeMap( tree ).get( gn ) );
      valid = true;
      parentEdge = edge.target().lastOutEdge();
      edge = nextEdge( edge );
    } else {
      Node gn = edge.source();
      if ( gn.inDegree() > 0
              && !tree.isFolderNode
              ( ( ( Node )
                              GraphHierarchy.getTreeNodeToNodeMap( tree ).get
                              ( gn ) ) ) ) {
        // descend to the children first
        edge = firstEdge( gn );
      }
      gn = edge.source();
      current = ( ( Node )
                                  GraphHierarchy.getTreeNodeToNodeMap( tree ).get( gn ) );
      valid = true;
      parentEdge = edge.target().lastOutEdge();
      edge = nextEdge( edge );
    }
  }

}
