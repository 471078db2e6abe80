/*
 * Keeps node realizers in line with hierarchy changes. A type 6 event records in skipUpdates
 * whether its node is in transition, and a later type 4 event for a node not in transition updates
 * that node's realizer. A group realizer is closed exactly when the node is a folder node. A proxy
 * realizer shows its realizer 0, opened, for group nodes, and its realizer 1, closed, otherwise.
 */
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
   * Starts true, so realizer 1 gets no size copied until a type 6 event for a node not in
   * transition has cleared it.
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
      skipUpdates = tree.isInTransition
          ( ( Node ) e.getData() );
      return;
    }
    if ( e.getType() == 4 ) {
      Node added = ( Node ) e.getData();
      ViewGraph owner = ( ViewGraph ) added.getGraph();
      NodeRealizer realizer = owner.getNodeRealizer( added );

      if ( !tree.isInTransition( added ) ) {
        if ( realizer instanceof GroupNodeRealizer ) {
          GroupNodeRealizer groupRealizer
              = ( GroupNodeRealizer ) realizer;
          groupRealizer.setClosed( tree.isFolderNode( added ) );
        } else if ( realizer instanceof ProxyNodeRealizer ) {
          ProxyNodeRealizer proxy = ( ProxyNodeRealizer ) realizer;
          // Read before the realizer is switched so it can be restored afterwards when enabled is
          // set.
          boolean isVisible =
              proxy.isVisible();
          if ( tree.isGroupNode( added ) ) {
            NodeRealizer shown =
                proxy.getRealizer( 0 );
            proxy.setRealizer( shown );
            if ( isEnabled() ) {
              proxy.setVisible( isVisible );
            }
            if ( shown instanceof GroupNodeRealizer ) {
              ( ( GroupNodeRealizer ) shown ).setClosed( false );
            }
          } else {
            NodeRealizer shown =
                proxy.getRealizer( 1 );
            proxy.setRealizer( shown );
            if ( isEnabled() ) {
              proxy.setVisible( isVisible );
            }
            // Gives realizer 1 the width and height of realizer 0, so the switched node keeps its
            // size.
            if ( !skipUpdates ) {
              shown.setSize(
                  proxy.getRealizer( 0 ).getWidth(),
                  proxy.getRealizer( 0 ).getHeight() );
            }
            if ( shown instanceof GroupNodeRealizer ) {
              ( ( GroupNodeRealizer ) shown ).setClosed( true );
            }
          }
        }
      }
    }
  }
}
