package app.graph.tree;

import app.base.Node;
import app.layout.guides.NodeRealizer;
import app.layout.guides.ProxyNodeRealizer;
import app.layout.guides.ViewGraph;

/**
 * Listens to changes in the <code>GraphHierarchy</code>
 * and updates the realizers of the affected nodes.
 */
public class ChangeHandler implements TreeChangeListener {
  /**
   * Sizes are not copied until an event of type 6 resets this flag.
   */
  boolean skipUpdates = true;
  boolean enabled;

  /**
   * Whether a proxy realizer keeps its visibility flag
   * when its realizer is switched.
   */
  public boolean isEnabled() {
    return this.enabled;
  }

  /**
   * Sets whether a proxy realizer keeps its visibility flag
   * when its realizer is switched.
   */
  public void setEnabled( boolean enable ) {
    this.enabled = enable;
  }

  public void onChange( TreeChangeEvent e ) {
    GraphHierarchy tree = ( GraphHierarchy ) e.getSource();
    if ( e.getType() == 6 ) {
      // This remembers whether the given node is in transition. Later events read it to decide
      // whether sizes are copied.
      skipUpdates = tree.isInTransition
          ( ( Node ) e.getData() );
      return;
    }
    if ( e.getType() == 4 ) {
      Node added = ( Node ) e.getData();
      ViewGraph owner = ( ViewGraph ) added.getGraph();
      NodeRealizer m = owner.getNodeRealizer( added );

      // The realizers of a node that is in transition are left untouched.
      if ( !tree.isInTransition( added ) ) {
        if ( m instanceof GroupNodeRealizer ) {
          GroupNodeRealizer v
              = ( GroupNodeRealizer ) m;
          v.setClosed( tree.isFolderNode( added ) );
        } else if ( m instanceof ProxyNodeRealizer ) {
          ProxyNodeRealizer c = ( ProxyNodeRealizer ) m;
          // Visibility is read before the realizer is switched, and it is put back only when this
          // handler is enabled.
          boolean isVisible =
              c.isVisible();
          if ( tree.isGroupNode( added ) ) {
            // A group node shows realizer 0, opened. Every other node shows realizer 1, closed.
            NodeRealizer rememberO =
                c.getRealizer( 0 );
            c.setRealizer( rememberO );
            if ( isEnabled() ) {
              c.setVisible( isVisible );
            }
            if ( rememberO instanceof GroupNodeRealizer ) {
              ( ( GroupNodeRealizer ) rememberO ).setClosed( false );
            }
          } else {
            NodeRealizer rememberO =
                c.getRealizer( 1 );
            c.setRealizer( rememberO );
            if ( isEnabled() ) {
              c.setVisible( isVisible );
            }
            // The closed realizer takes the size of realizer 0 unless skipUpdates is set.
            if ( !skipUpdates ) {
              rememberO.setSize(
                  c.getRealizer( 0 ).getWidth(),
                  c.getRealizer( 0 ).getHeight() );
            }
            if ( rememberO instanceof GroupNodeRealizer ) {
              ( ( GroupNodeRealizer ) rememberO ).setClosed( true );
            }
          }
        }
      }
    }
  }
}
