/*
 * Resets the geometry of a ViewGraph edge after its ends changed, and ignores edges of other
 * graphs. All bends are cleared, and each end whose node differs by identity from the old one gets
 * its point set to the origin.
 */
package app.graph.tree;

import app.base.Edge;
import app.base.EdgeList;
import app.base.Graph;
import app.base.Node;
import app.geom.Point;
import app.layout.guides.EdgeRealizer;
import app.layout.guides.ViewGraph;

/**
 * Updates the realizers of edges whose ends were changed
 * by the hierarchy.
 */
public class EdgeUpdater implements EdgeChangeListener {

  public void onEdgeChanged(
      Edge edge, boolean reverse,
      Node oldSrc, Node oldTgt ) {
    Graph owner = edge.getGraph();
    if ( owner == null || !( owner instanceof ViewGraph ) ) {
      return;
    }
    boolean interEdge = GraphHierarchy.forGraph( owner ).isInterEdge( edge );

    boolean newSrc = oldSrc != edge.source();
    boolean newTgt = oldTgt != edge.target();

    ViewGraph view = ( ViewGraph ) owner;
    EdgeRealizer realizer = view.getEdgeRealizer( edge );
    view.clearBends( new EdgeList( edge ).edges() );

    // A reversed edge that is not an inter edge and did not start as a loop gets one bend back.
    if ( !interEdge && reverse && oldSrc != oldTgt ) {
      realizer.addBend();
    }

    if ( newSrc ) {
      realizer.setSourcePoint( Point.ORIGIN );
    }
    if ( newTgt ) {
      realizer.setTargetPoint( Point.ORIGIN );
    }
  }

}
