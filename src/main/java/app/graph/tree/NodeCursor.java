package app.graph.tree;

import app.base.Edge;
import app.base.EdgeIterator;
import app.base.Graph;
import app.base.Node;
import app.base.NodeList;

/**
 * Links a graph of the hierarchy to the node that represents it
 * in its parent graph.
 */
class NodeCursor {
  /**
   * The owning hierarchy.
   */
  private final GraphHierarchy tree;
  /**
   * The graph at this position.
   */
  Graph graph;
  /**
   * The node that represents the graph in its parent graph.
   */
  Node graphNode;

  NodeCursor( GraphHierarchy tree, Graph graph, Node gn ) {
    this.tree = tree;
    this.graph = graph;
    this.graphNode = gn;
  }

  /**
   * Returns the graph that holds this position's node,
   * or <code>null</code> if there is no such node.
   */
  Graph getParentGraph() {
    return graphNode != null ? graphNode.getGraph() : null;
  }

  /**
   * Returns the position of the graph that holds this position's node,
   * or <code>null</code> if there is none.
   */
  NodeCursor nextCursor() {
    Graph parent = getParentGraph();
    return parent != null ? GraphHierarchy.getCursor( tree, parent ) : null;
  }

  /**
   * The graph at this position.
   */
  Graph getGraph() {
    return graph;
  }

  /**
   * The node that represents this position's graph.
   */
  Node getGraphNode() {
    return graphNode;
  }

  /**
   * Collects the given node and the nodes that represent the graphs
   * enclosing it, up to this position's graph or the root graph.
   * @param gn the node where the walk starts.
   * @return the collected nodes, or <code>null</code> if the walk
   * ended at no graph.
   */
  NodeList collectPath( Node gn ) {
    NodeList ancestors = null;
    if ( gn.getGraph() != graph ) {
      Graph h = gn.getGraph();
      ancestors = new NodeList();
      ancestors.append( gn );
      // The walk climbs from the node's graph and stops at this position's graph or at the root
      // graph. It appends the anchor node of every graph it leaves, innermost first.
      while ( h != graph && h != tree.getRootGraph() ) {
        ancestors.append( tree.getAnchorNode( h ) );
        h = tree.getParentGraph( h );
      }
      // A null graph means the walk ran past the top without meeting either bound, so no path is
      // returned.
      if ( h == null ) {
        ancestors = null;
      }
    } else {
      // A node that lies directly in this position's graph yields a one-element path.
      ancestors = new NodeList();
      ancestors.append( gn );
    }
    return ancestors;
  }

  /**
   * Removes from the graphs enclosing this position the edges whose
   * recorded source or target is the given node.
   * A folder node is first emptied and turned into a normal node.
   */
  void removeNodeEdges( Node gn ) {
    if ( tree.isFolderNode( gn ) ) {
      tree.getInnerGraph( gn ).clear();
      tree.convertToNormalNode( gn );
      // After the conversion the node is no longer a folder node, so this call takes the
      // edge-removal branch and recurses only once.
      removeNodeEdges( gn );
      return;
    }
    // Each pass scans the edges at the node that represents the current graph in its enclosing
    // graph, then moves one level up. The walk ends once a level has no representing node.
    Node current = getGraphNode();
    Edge h;
    NodeCursor nextNi = nextCursor();
    while ( nextNi != null ) {
      Graph ni = current.getGraph();
      for ( EdgeIterator em = current.edges();
            em.ok(); ) {
        h = ( Edge ) em.current();
        InterEdge e = GraphHierarchy.getInterEdge( tree, h );
        // Only recorded inter-edges are matched, and they are matched by their recorded ends, not
        // by the edge's own source and target.
        if ( e != null && ( e.getSource() == gn || e.getTarget() == gn ) ) {
          ni.removeEdge( h );
        }
        em.next();
      }
      current = nextNi.getGraphNode();
      nextNi = nextNi.nextCursor();
    }
  }

}
