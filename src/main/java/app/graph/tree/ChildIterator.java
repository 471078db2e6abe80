package app.graph.tree;

import app.base.Edge;
import app.base.Node;

/**
 * Walks the hierarchy's tree, visiting parents before their children.
 */
final class ChildIterator extends HierarchyIterator {
  private final GraphHierarchy tree;

  ChildIterator( GraphHierarchy tree, Node handle ) {
    super( tree, handle );
    this.tree = tree;
    edge = firstEdge( handle );
  }

  Edge firstEdge( Node handle ) {
    return handle.firstInEdge();
  }

  Edge nextEdge( Edge e ) {
    return e.nextInEdge();
  }

  /**
   * Moves to the next node. A node comes before its children,
   * the children of folder nodes are skipped.
   */
  void advance() {
    Edge e;
    for ( ; ; ) {
      if ( edge == null ) {
        e = this.parentEdge;
        // Climbing back to stopEdge ends the iteration.
        if ( e == stopEdge ) {
          current = null;
          valid = false;
          return;
        }
        // go back up to the parent's next sibling
        edge = this.parentEdge;
        // The parent's out-edge leads one level up, where the walk resumes after the parent's
        // siblings are done.
        this.parentEdge = edge.target().firstOutEdge();
        edge = nextEdge( edge );
        continue;
      }
      e = edge;
      break;
    }
    Node gn = e.source();
    current = ( ( Node )
                                GraphHierarchy.getTreeNodeToNodeMap( tree ).get( gn ) );
    valid = true;
    // A node is descended into only if it has children and is not a folder node. Otherwise the
    // walk moves on to its next sibling.
    if ( !( gn.inDegree() > 0
            && !tree.isFolderNode( current ) ) ) {
      edge = nextEdge( edge );
    } else {
      // remember the edge and go down to the children
      this.parentEdge = edge;
      edge = firstEdge( gn );
    }
  }

}
