/*
 * Prepares each graph visited in a walk. The tracker's listener is added to it, and for a
 * ViewGraph it is also added as a view listener. The graph's selected nodes are then appended, in
 * node order, to the shared list given to the constructor.
 */
package app.graph.tree;

import java.util.ArrayList;

import app.base.Graph;
import app.base.NodeIterator;
import app.layout.guides.ViewGraph;
import app.layout.guides.ViewGraphListener;

/**
 * Registers the tracker's listener on each visited graph and collects
 * the selected nodes of view graphs.
 */
class SelectionCollector implements GraphVisitor {
  private final SelectionTracker owner;
  private final ArrayList selected;

  SelectionCollector( SelectionTracker owner, ArrayList selected ) {
    this.owner = owner;
    this.selected = selected;
  }

  public void visit( Graph graph ) {
    graph.addGraphListener( SelectionTracker.getListener( owner ) );
    if ( graph instanceof ViewGraph ) {
      ViewGraph view = ( ViewGraph ) graph;
      // The tracker's listener must also implement ViewGraphListener, or this cast throws.
      view.addViewGraphListener( ( ViewGraphListener ) SelectionTracker.getListener( owner ) );
      NodeIterator it = view.nodes();
      for ( ; it.ok(); it.next() ) {
        if ( view.isSelected( it.node() ) ) {
          selected.add( it.node() );
        }
      }
    }
  }

}
