/*
 * Checks SelectionTracker against a GraphHierarchy whose folder nodes own inner ViewGraphs, and
 * checks how often a GraphSelectionListener dispatches. The first test selects, moves, removes and
 * deselects nodes across the root and inner graphs and compares the tracker's list after each
 * step. The second counts dispatches for single changes, for nested pre and post batches, and with
 * the alternate mode flag set.
 */
package app.graph.tree;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import app.base.Graph;
import app.base.Node;
import app.base.NodeList;
import app.layout.guides.GraphSelectionListener;
import app.layout.guides.RuntimeFlags;
import app.layout.guides.ViewGraph;

public class SelectionTrackerTest {

  /** Issue 4.2: the selection of the root graph and of every inner graph. */
  @Test
  public void tracksSelectionAcrossGraphs() {
    ViewGraph root = new ViewGraph();
    GraphHierarchy h = new GraphHierarchy( root );
    Node a = root.createNode();
    root.setSelected( a, true );
    // The tracker is built after a is already selected and still reports it, so it picks up
    // selection that exists before it, not only later changes.
    SelectionTracker tracker = new SelectionTracker( h );
    assertEquals( Arrays.asList( new Node[]{a} ), tracker.getSelectedNodes() );
    Node f = h.createGroupNode( root );
    h.convertToFolderNode( f );
    ViewGraph inner = ( ViewGraph ) h.getInnerGraph( f );
    Node x = inner.createNode();
    inner.setSelected( x, true );
    assertEquals( Arrays.asList( new Node[]{a, x} ), tracker.getSelectedNodes() );
    root.moveSubGraph( new NodeList( a ), inner );
    // The expected order follows the graphs rather than the order of selection: root now holds f,
    // and inner holds x then a, so x comes first.
    assertEquals( Arrays.asList( new Node[]{x, a} ), tracker.getSelectedNodes() );
    inner.moveSubGraph( new NodeList( x ), root );
    // Moving x back leaves root with x and inner with a, which still reads x, a.
    assertEquals( Arrays.asList( new Node[]{x, a} ), tracker.getSelectedNodes() );
    Node g = h.createGroupNode( root );
    h.moveToGroup( new NodeList( x ), g );
    h.convertToFolderNode( g );
    Graph gi = h.getInnerGraph( g );
    Node y = gi.createNode();
    ( ( ViewGraph ) gi ).setSelected( y, true );
    // Root's own nodes carry no selection now; f's inner graph holds a, and g's holds x and y,
    // giving a, x, y.
    assertEquals( Arrays.asList( new Node[]{a, x, y} ), tracker.getSelectedNodes() );
    // Removing the folder node drops a, which sat in its inner graph.
    root.removeNode( f );
    assertEquals( Arrays.asList( new Node[]{x, y} ), tracker.getSelectedNodes() );
    ( ( ViewGraph ) gi ).setSelected( x, false );
    assertEquals( Arrays.asList( new Node[]{y} ), tracker.getSelectedNodes() );
    Node empty = h.createGroupNode( root );
    h.convertToFolderNode( empty );
    ViewGraph ei = ( ViewGraph ) h.getInnerGraph( empty );
    Node z = ei.createNode();
    ei.setSelected( z, true );
    assertEquals( "an emptied group's inner graph", Arrays.asList( new Node[]{y, z} ), tracker.getSelectedNodes() );
  }

  /**
   * Registered below both as graph listener and as view graph listener, so a change reported
   * through both paths would count twice.
   */
  static class Counter extends GraphSelectionListener {
    int calls;

    protected void dispatch( ViewGraph graph ) {
      calls++;
    }
  }

  /** One dispatch per selection or graph change, one for a whole (nested) batch. */
  @Test
  public void oneDispatchPerChangeOrBatch() {
    ViewGraph graph = new ViewGraph();
    Counter c = new Counter();
    graph.addGraphListener( c );
    graph.addViewGraphListener( c );
    Node n = graph.createNode();
    graph.setSelected( n, true );
    // One dispatch for createNode and one for setSelected.
    assertEquals( 2, c.calls );
    graph.firePreEvent();
    graph.firePreEvent();
    Node m = graph.createNode();
    graph.setSelected( m, true );
    graph.createEdge( n, m );
    graph.firePostEvent();
    // The inner post event closes only the inner batch, so nothing is dispatched yet.
    assertEquals( 2, c.calls );
    graph.firePostEvent();
    // The outer post event dispatches once for the node, the selection and the edge together.
    assertEquals( 3, c.calls );
    graph.firePreEvent();
    graph.firePostEvent();
    // An empty batch dispatches nothing.
    assertEquals( 3, c.calls );
    // alternateMode is a static flag, so the finally block resets it for the tests that follow.
    RuntimeFlags.alternateMode = true;
    try {
      graph.firePreEvent();
      graph.firePostEvent();
      graph.createNode();
      assertEquals( "a change after a batch in alternate mode", 4, c.calls );
    } finally {
      RuntimeFlags.alternateMode = false;
    }
  }
}
