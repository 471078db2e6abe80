package app.graph.tree;

import app.base.Node;
import app.geom.Insets;
import app.util.DataAdapter;

/**
 * Provides the insets of each node, 15 on every side where none are given.
 */
class NodeInsetsAccessor extends DataAdapter {
  private final GroupInsetsSupport owner;
  private final Insets def;

  NodeInsetsAccessor( GroupInsetsSupport owner ) {
    this.owner = owner;
    // This single default instance is returned for every node without insets, so changing it
    // changes the default for all such nodes.
    def = new Insets( 15.0, 15.0, 15.0, 15.0 );
  }

  public Object get( Object x ) {
    Insets a = owner
                                          .getInsets( GroupInsetsSupport.getGraph( owner ),
                                              ( Node ) x );
    return ( a == null ) ? def : a;
  }

}
