package app.graph.tree;

import java.util.EventObject;

import app.base.Graph;

/**
 * A change of a <code>GraphHierarchy</code>. The types are
 * 0 node created, 1 node about to be removed, 3 nodes moved between graphs,
 * 4 node kind changed, 6 node enters or leaves its transition,
 * 8 nodes re-parented inside their graph, 10 batch start, 11 batch end.
 */
public class TreeChangeEvent extends EventObject {
  private final byte type;
  private final Graph graph;
  private final Object data;

  TreeChangeEvent( GraphHierarchy source, byte type, Graph graph, Object data ) {
    super( source );
    this.type = type;
    this.graph = graph;
    this.data = data;
  }

  /**
   * The type of the change.
   */
  public byte getType() {
    return type;
  }

  /**
   * The graph of the change, or <code>null</code> for batch events.
   */
  public Graph getGraph() {
    return graph;
  }

  /**
   * The node, or the <code>NodeList</code> of moved nodes, of the change.
   */
  public Object getData() {
    return data;
  }
}
