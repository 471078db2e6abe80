/*
 * Checks ChangeHandler and EdgeUpdater, which react to a GraphHierarchy's tree and edge changes,
 * and the per-node data maps that the hierarchy and GroupInsetsSupport provide. setUp builds a
 * root graph with group g holding c, plus a node o outside it, and registers both listeners.
 * Folding and unfolding g then drives the realizer and edge updates checked below.
 */
package app.graph.tree;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

import app.base.DataMap;
import app.base.Edge;
import app.base.Node;
import app.base.NodeList;
import app.geom.Insets;
import app.geom.Point;
import app.layout.guides.EdgeRealizer;
import app.layout.guides.NodeRealizer;
import app.layout.guides.ProxyNodeRealizer;
import app.layout.guides.ViewGraph;

public class RealizersAndDataTest {
  ViewGraph root;
  GraphHierarchy h;
  ChangeHandler handler;
  Node g;
  Node c;
  Node o;

  @Before
  public void setUp() {
    root = new ViewGraph();
    h = new GraphHierarchy( root );
    handler = new ChangeHandler();
    h.addTreeChangeListener( handler );
    h.addEdgeChangeListener( new EdgeUpdater() );
    g = h.createGroupNode( root );
    c = root.createNode();
    o = root.createNode();
    h.moveToGroup( new NodeList( c ), g );
  }

  /**
   * Gives g a proxy realizer over an 80 by 60 realizer at index 0 and a 20 by 20 one at index 1.
   * The differing sizes let the tests see which size survives a switch.
   */
  ProxyNodeRealizer proxy() {
    GroupNodeRealizer open = new GroupNodeRealizer();
    open.setSize( 80, 60 );
    GroupNodeRealizer closed = new GroupNodeRealizer();
    closed.setSize( 20, 20 );
    ProxyNodeRealizer p = new ProxyNodeRealizer( open, closed );
    root.setNodeRealizer( g, p );
    return p;
  }

  /** Job 4: closing shows realizer 1 closed with realizer 0's size, opening realizer 0 open. */
  @Test
  public void changeHandlerFollowsFolding() {
    ProxyNodeRealizer p = proxy();
    GroupNodeRealizer r0 = ( GroupNodeRealizer ) p.getRealizer( 0 );
    GroupNodeRealizer r1 = ( GroupNodeRealizer ) p.getRealizer( 1 );
    // After folding, r1 has r0's height of 60, and the proxy reports r0's width of 80 rather than
    // the 20 of r1's own size.
    h.convertToFolderNode( g );
    assertEquals( 80, p.getWidth(), 0 );
    assertEquals( 60, r1.getHeight(), 0 );
    assertTrue( r1.isClosed() );
    h.convertToGroupNode( g );
    assertEquals( 80, p.getWidth(), 0 );
    assertFalse( r0.isClosed() );
    // A plain GroupNodeRealizer with no proxy is closed and reopened in place.
    GroupNodeRealizer plain = new GroupNodeRealizer();
    root.setNodeRealizer( g, plain );
    h.convertToFolderNode( g );
    assertTrue( plain.isClosed() );
    h.convertToGroupNode( g );
    assertFalse( plain.isClosed() );
  }

  /** With setEnabled(true) the proxy keeps its visibility across the switch, else not. */
  @Test
  public void visibilityAcrossSwitch() {
    ProxyNodeRealizer p = proxy();
    p.setVisible( false );
    handler.setEnabled( true );
    // With the handler enabled, the hidden proxy stays hidden after folding. With it disabled, the
    // proxy, set visible before unfolding, is hidden after it.
    h.convertToFolderNode( g );
    assertFalse( p.isVisible() );
    p.setVisible( true );
    handler.setEnabled( false );
    h.convertToGroupNode( g );
    assertFalse( p.isVisible() );
  }

  /** Re-ended edges lose their bends and the moved end's port; a reversed one gets a bend. */
  @Test
  public void edgeUpdaterFollowsReEnding() {
    Edge e = root.createEdge( o, c );
    EdgeRealizer er = root.getEdgeRealizer( e );
    er.addBend();
    er.setSourcePoint( new Point( 3, 4 ) );
    er.setTargetPoint( new Point( 5, 6 ) );
    // Folding re-ends e from c to g. Its bend goes, the source point on the unchanged end o stays
    // at 3, and the target point on the new end is reset to the origin.
    h.convertToFolderNode( g );
    assertEquals( 0, er.bendCount() );
    assertEquals( 3, er.getSourcePoint().x, 0 );
    assertSame( Point.ORIGIN, er.getTargetPoint() );
    // Reversing e so it runs from g to o means unfolding changes both of its ends back to o and c.
    // It then gets one bend, and its source point is reset.
    root.changeEdge( e, g, o );
    er.setSourcePoint( new Point( 1, 1 ) );
    h.convertToGroupNode( g );
    assertTrue( e.source() == o && e.target() == c );
    assertEquals( 1, er.bendCount() );
    assertSame( Point.ORIGIN, er.getSourcePoint() );

    h.convertToFolderNode( g );
    // A fresh updater is called directly with an edge, true and two nodes. e, which again crosses
    // into folder g, gets no bend.
    EdgeUpdater u = new EdgeUpdater();
    u.onEdgeChanged( e, true, o, g );
    assertEquals( "an inter-edge gets no bend", 0, er.bendCount() );
    Edge loop = root.createEdge( o, o );
    u.onEdgeChanged( loop, true, o, o );
    assertEquals( "a former self-loop gets no bend", 0, root.getEdgeRealizer( loop ).bendCount() );
    // The same loop, given the nodes g and o instead of o and o, gets one bend.
    u.onEdgeChanged( loop, true, g, o );
    assertEquals( 1, root.getEdgeRealizer( loop ).bendCount() );
  }

  /** Job 5: group flags, parents and insets follow the hierarchy. */
  @Test
  public void perNodeData() {
    DataMap flags = h.getGroupNodeFlags();
    DataMap parents = h.getParentNodes();
    // The group flags answer true for g and Boolean.FALSE for the plain child c. The parent map
    // gives g for c and null for the top-level g.
    assertTrue( flags.getBool( g ) );
    assertEquals( Boolean.FALSE, flags.get( c ) );
    assertSame( g, parents.get( c ) );
    assertNull( parents.get( g ) );
    GroupNodeRealizer r = new GroupNodeRealizer();
    r.setInsets( new Insets( 1, 2, 3, 4 ) );
    root.setNodeRealizer( g, r );
    root.setNodeRealizer( o, new GroupNodeRealizer() );
    // The insets come from each node's realizer. g's insets (1, 2, 3, 4) give a left of 2, so the
    // second value is the left one. A default GroupNodeRealizer on o and c's default realizer both
    // give 15.
    DataMap insets = new GroupInsetsSupport( root ).getInsetsProvider();
    assertEquals( 2, ( ( Insets ) insets.get( g ) ).left, 0 );
    assertEquals( 15, ( ( Insets ) insets.get( o ) ).bottom, 0 );
    assertEquals( 15, ( ( Insets ) insets.get( c ) ).top, 0 );
    // After folding, c lives in g's inner graph. The provider built on root still answers for c
    // with r's right inset of 4, and c's parent is still g, while g no longer counts as a group.
    h.convertToFolderNode( g );
    ( ( ViewGraph ) c.getGraph() ).setNodeRealizer( c, r );
    assertEquals( "a node of an inner graph", 4, ( ( Insets ) insets.get( c ) ).right, 0 );
    assertSame( g, parents.get( c ) );
    assertFalse( flags.getBool( g ) );
    // Turning the folder into a normal node drops its content, so c is left without a graph, and o
    // still has no parent.
    h.convertToNormalNode( g );
    assertNull( parents.get( o ) );
    assertNull( c.getGraph() );
  }
}
