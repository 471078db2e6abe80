package app.graph.tree;

import app.base.DataMap;
import app.base.Graph;
import app.base.Node;
import app.geom.Insets;
import app.layout.guides.NodeRealizer;
import app.layout.guides.ViewGraph;

/**
 * Reads the insets of group nodes from their <code>GroupNodeRealizer</code>s.
 */
public class GroupInsetsSupport {
  private final Graph graph;
  private NodeInsetsAccessor provider;

  /**
   * Creates the support for the nodes of the given graph.
   */
  public GroupInsetsSupport( Graph graph ) {
    this.graph = graph;
  }

  static Graph getGraph( GroupInsetsSupport support ) {
    return support.graph;
  }

  /**
   * Returns the insets of the node's <code>GroupNodeRealizer</code>, or <code>null</code>
   * if it has none. A node outside the given graph is looked up in its own graph.
   */
  public Insets getInsets( Graph graph, Node node ) {
    if ( graph == null || !graph.contains( node ) ) {
      graph = node.getGraph();
    }
    if ( !( graph instanceof ViewGraph ) ) {
      return null;
    }
    NodeRealizer r = ( ( ViewGraph ) graph ).getNodeRealizer( node );
    return r instanceof GroupNodeRealizer ? ( ( GroupNodeRealizer ) r ).getInsets() : null;
  }

  /**
   * Hands out the insets of every node: its realizer's, else 15 on every side.
   */
  public DataMap getInsetsProvider() {
    if ( provider == null ) {
      provider = new NodeInsetsAccessor( this );
    }
    return provider;
  }
}
