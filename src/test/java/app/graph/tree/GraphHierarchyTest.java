/*
 * Checks that GraphHierarchy keeps its tree of group nodes, folder nodes and inner graphs in step
 * with graph edits, and that it answers parent, path, ancestor and traversal queries correctly.
 * setUp builds a fresh ViewGraph and hierarchy for each test and logs the type code of every tree
 * change into changes. A code 6 is marked + or - by whether its node is in transition at that
 * moment. The tests compare these logs and the query results after each step.
 */
package app.graph.tree;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import app.base.Edge;
import app.base.Graph;
import app.base.Node;
import app.base.NodeIterator;
import app.base.NodeList;
import app.layout.guides.ViewGraph;

public class GraphHierarchyTest {
  ViewGraph root;
  GraphHierarchy h;
  final List changes = new ArrayList();

  @Before
  public void setUp() {
    root = new ViewGraph();
    h = new GraphHierarchy( root );
    h.addTreeChangeListener( new TreeChangeListener() {
      public void onChange( TreeChangeEvent e ) {
        // The mark is read while the event is delivered, so the first 6 of a folding sees its node
        // in transition and the second no longer does.
        changes.add( e.getType() + ( e.getType() == 6 ? ( h.isInTransition( ( Node ) e.getData() ) ? "+" : "-" ) : "" ) );
      }
    } );
  }

  /**
   * Maps each node the iterator yields to its letter by its position in nodes. Every yielded node
   * must be in that list, since a position of -1 would fall outside names.
   */
  static String names( NodeIterator it, List nodes, String[] names ) {
    StringBuffer sb = new StringBuffer();
    for ( ; it.ok(); it.next() ) {
      sb.append( names[nodes.indexOf( it.node() )] );
    }
    return sb.toString();
  }

  /**
   * Trailing nulls are dropped, so arr(root, g, null) gives a two-element array. A null cannot
   * stand before a non-null value.
   */
  static Object[] arr( Object a, Object b, Object c ) {
    return c != null ? new Object[]{a, b, c} : b != null ? new Object[]{a, b} : new Object[]{a};
  }

  /** Job 1: creation, moves between graphs, batches and removals keep the tree in step. */
  @Test
  public void keptInStepWithGraphEdits() {
    Node a = root.createNode();
    Node f = h.createGroupNode( root );
    h.convertToFolderNode( f );
    Graph inner = h.getInnerGraph( f );
    Node x = inner.createNode();
    // Per call: createNode logs 0. createGroupNode logs 0 and 4 between 10 and 11. Folding the
    // childless f logs 6+, 6- and 4 between 10 and 11. The node created in the inner graph logs 0.
    assertEquals( "[0, 10, 0, 4, 11, 10, 6+, 6-, 4, 11, 0]", changes.toString() );
    assertNull( h.getParentNode( a ) );
    assertSame( f, h.getParentNode( x ) );
    assertSame( h, GraphHierarchy.forGraph( inner ) );
    changes.clear();
    // An empty batch still shows as 10 and 11. The two moves then log a 3 each: moving into inner
    // makes f the parent of a, and moving back to root leaves x with no parent.
    root.firePreEvent();
    root.firePostEvent();
    root.moveSubGraph( new NodeList( a ), inner );
    assertSame( f, h.getParentNode( a ) );
    inner.moveSubGraph( new NodeList( x ), root );
    assertNull( h.getParentNode( x ) );
    assertEquals( "[10, 11, 3, 3]", changes.toString() );
    changes.clear();
    root.removeNode( x );
    assertEquals( "[1]", changes.toString() );
    // Only f is left at top level, since a is inside it and x was removed.
    assertEquals( 1, new NodeList( h.getChildren( null ) ).size() );
  }

  /** Removing a group hands its children up, removing a folder empties it first,
   *  removing a node inside a folder removes the inter-edges recorded for it. */
  @Test
  public void removalRules() {
    Node g = h.createGroupNode( root );
    Node k = h.createGroupNode( root );
    Node c = root.createNode();
    Node o = root.createNode();
    h.moveToGroup( new NodeList( k ), g );
    h.moveToGroup( new NodeList( c ), k );
    Edge e = root.createEdge( o, c );
    Edge keep = root.createEdge( o, k );
    // Removing group k hands c up to g. e keeps its ends, but keep, which ended at k, is removed
    // along with k.
    root.removeNode( k );
    assertSame( g, h.getParentNode( c ) );
    assertSame( root, e.getGraph() );
    assertNull( keep.getGraph() );
    // Folding g puts c into the inner graph while o stays outside, so e now crosses between them.
    h.convertToFolderNode( g );
    assertTrue( h.isInterEdge( e ) );
    Graph inner = h.getInnerGraph( g );
    inner.removeNode( c );
    assertNull( e.getGraph() );
    Node d = inner.createNode();
    // Removing the folder also removes its inner graph and its content d, and unregisters that
    // graph, leaving only o in root.
    root.removeNode( g );
    assertNull( d.getGraph() );
    assertNull( h.getInnerGraph( g ) );
    assertNull( GraphHierarchy.forGraph( inner ) );
    assertEquals( 1, root.nodeCount() );
  }

  /** Job 2: groups, folders (also a folder in a folder), inter-edges and the path answers. */
  @Test
  public void groupsAndFolders() {
    Node g = h.createGroupNode( root );
    Node k = h.createGroupNode( root );
    Node c1 = root.createNode();
    Node c2 = root.createNode();
    Node kn = root.createNode();
    Node o = root.createNode();
    h.moveToGroup( new NodeList( c1 ), g );
    NodeList list = new NodeList( c2 );
    list.append( k );
    h.moveToGroup( list, g );
    h.moveToGroup( new NodeList( kn ), k );
    assertEquals( 3, new NodeList( h.getChildren( g ) ).size() );
    Edge in = root.createEdge( o, c1 );
    Edge out = root.createEdge( c2, o );
    Edge inside = root.createEdge( c1, c2 );
    Edge deep = root.createEdge( kn, o );

    changes.clear();
    // k has one child, kn, whose move logs the 3 between 6+ and 6-. deep is re-ended from kn to
    // its folder k.
    h.convertToFolderNode( k );
    assertEquals( "[10, 6+, 3, 6-, 4, 11]", changes.toString() );
    assertTrue( h.isFolderNode( k ) && !h.isGroupNode( k ) );
    assertSame( k, deep.source() );
    // Folding g moves c1, c2 and k into gi and leaves g and o in root. Every edge crossing the
    // fold is re-ended to g, so deep, re-ended twice, now starts at g.
    h.convertToFolderNode( g );
    Graph gi = h.getInnerGraph( g );
    Graph ki = h.getInnerGraph( k );
    assertEquals( 3, gi.nodeCount() );
    assertEquals( 2, root.nodeCount() );
    assertSame( gi, c1.getGraph() );
    assertSame( gi, inside.getGraph() );
    assertTrue( o == in.source() && g == in.target() && h.isInterEdge( in ) );
    assertTrue( g == out.source() && o == out.target() );
    assertTrue( g == deep.source() && h.isInterEdge( deep ) );
    assertFalse( h.isInterEdge( inside ) );
    assertSame( g, h.getParentNode( c1 ) );
    assertSame( k, h.getParentNode( kn ) );
    assertSame( g, h.getAnchorNode( gi ) );
    assertSame( gi, h.getParentGraph( ki ) );
    assertNull( h.getParentGraph( root ) );
    assertSame( gi, h.getCommonAncestor( ki, gi ) );
    assertSame( root, h.getCommonAncestor( ki, root ) );
    assertTrue( h.isAncestor( g, kn ) && h.isAncestor( null, kn ) && !h.isAncestor( kn, g ) );
    // The path of a node and the path of an inner graph both run root, g, k. getGraphPath with
    // false gives only root and g.
    assertArrayEquals( arr( root, g, k ), h.getPath( kn ) );
    assertArrayEquals( arr( root, g, k ), h.getPath( ki ) );
    assertArrayEquals( arr( root, g, null ), h.getGraphPath( ki, false ) );

    // Unfolding g restores c1 and c2 as the ends of in and out. deep still starts at k, because kn
    // stays inside k's folder until k is unfolded too.
    h.convertToGroupNode( g );
    assertNull( h.getInnerGraph( g ) );
    assertTrue( h.isGroupNode( g ) );
    assertEquals( 5, root.nodeCount() );
    assertSame( g, h.getParentNode( k ) );
    assertTrue( o == in.source() && c1 == in.target() && !h.isInterEdge( in ) );
    assertTrue( c2 == out.source() && !h.isInterEdge( out ) );
    assertTrue( k == deep.source() && h.isInterEdge( deep ) );
    assertSame( root, inside.getGraph() );
    h.convertToGroupNode( k );
    assertTrue( kn == deep.source() && !h.isInterEdge( deep ) );
    assertSame( k, h.getParentNode( kn ) );
    assertArrayEquals( arr( root, g, k ), h.getPath( kn ) );

    changes.clear();
    // Making g a normal node logs 8 and then 4, and lifts its children c1 and k to top level.
    h.convertToNormalNode( g );
    assertEquals( "[8, 4]", changes.toString() );
    assertFalse( h.isGroupNode( g ) );
    assertNull( h.getParentNode( c1 ) );
    assertNull( h.getParentNode( k ) );
  }

  /** Re-parenting rules: group children go one level up, moves below oneself are refused. */
  @Test
  public void reparentingRules() {
    Node a = h.createGroupNode( root );
    Node b = h.createGroupNode( root );
    Node n = root.createNode();
    h.moveToGroup( new NodeList( b ), a );
    h.moveToGroup( new NodeList( n ), b );
    changes.clear();
    // n is already in b, so repeating the move logs nothing.
    h.moveToGroup( new NodeList( n ), b );
    assertEquals( "[]", changes.toString() );
    // The two moveToParent calls log a single 8 between them. n goes up one level, from b to a.
    h.moveToParent( new NodeList( n ) );
    assertSame( a, h.getParentNode( n ) );
    h.moveToParent( new NodeList( a ) );
    assertEquals( "[8]", changes.toString() );
    // Both targets lie inside a: b is a's child group, and n, after the move up, is a's child
    // node. Each of these moves is refused with an IllegalArgumentException.
    try {
      h.moveToGroup( new NodeList( a ), b );
      fail();
    } catch ( IllegalArgumentException expected ) {
    }
    try {
      h.moveToGroup( new NodeList( a ), n );
      fail();
    } catch ( IllegalArgumentException expected ) {
    }
  }

  /** Job 3: parents first skipping folder contents, and children first. */
  @Test
  public void walks() {
    Node a = h.createGroupNode( root );
    Node b = h.createGroupNode( root );
    Node b1 = root.createNode();
    Node b2 = root.createNode();
    Node f = h.createGroupNode( root );
    h.convertToFolderNode( f );
    Node f1 = h.getInnerGraph( f ).createNode();
    Node a1 = root.createNode();
    Node z = root.createNode();
    NodeList toB = new NodeList( b1 );
    toB.append( b2 );
    h.moveToGroup( toB, b );
    NodeList toA = new NodeList( b );
    toA.append( f );
    toA.append( a1 );
    h.moveToGroup( toA, a );
    List nodes = new ArrayList();
    String[] names = {"A", "B", "1", "2", "F", "f", "a", "z"};
    Node[] all = {a, b, b1, b2, f, f1, a1, z};
    for ( int i = 0; i < all.length; i++ ) {
      nodes.add( all[i] );
    }
    // Parents come before their children, in insertion order, and f1 inside folder f is skipped.
    // The bottom-up walk gives exactly the reverse order. Starting at a leaves a itself out.
    assertEquals( "AB12Faz", names( h.getDescendants( null ), nodes, names ) );
    assertEquals( "zaF21BA", names( h.getDescendantsBottomUp( null ), nodes, names ) );
    assertEquals( "B12Fa", names( h.getDescendants( a ), nodes, names ) );
    assertEquals( "aF21B", names( h.getDescendantsBottomUp( a ), nodes, names ) );
    // Asked about the folder itself, the walk yields its inner node. The normal node z yields
    // nothing.
    assertEquals( "f", names( h.getDescendants( f ), nodes, names ) );
    assertEquals( "", names( h.getDescendantsBottomUp( z ), nodes, names ) );
  }
}
