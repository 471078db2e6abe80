package app.graph.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.Node;

/**
 * Keeps the selected nodes of all graphs of a <code>GraphHierarchy</code>.
 */
public class SelectionTracker {
  private final GraphHierarchy hierarchy;
  private final GraphEventForwarder listener;
  private List selected;

  /**
   * Starts tracking the selection of the hierarchy's graphs.
   */
  public SelectionTracker( GraphHierarchy hierarchy ) {
    this.hierarchy = hierarchy;
    listener = new GraphEventForwarder( this );
    selectionChanged();
    // Closing an empty group changes no graph, so its new inner graph is picked up here.
    hierarchy.addTreeChangeListener( new TreeChangeListener() {
      public void onChange( TreeChangeEvent e ) {
        if ( e.getType() == 4 && SelectionTracker.this.hierarchy.isFolderNode( ( Node ) e.getData() ) ) {
          selectionChanged();
        }
      }
    } );
  }

  static GraphEventForwarder getListener( SelectionTracker tracker ) {
    return tracker.listener;
  }

  /**
   * Collects the selection of every graph again, and listens to graphs
   * that are new in the hierarchy. Called once for each change.
   */
  public void selectionChanged() {
    ArrayList nodes = new ArrayList();
    hierarchy.visitGraphs( new SelectionCollector( this, nodes ) );
    selected = nodes;
  }

  /**
   * The selected nodes of all graphs, root graph first.
   */
  public List getSelectedNodes() {
    return Collections.unmodifiableList( selected );
  }
}
