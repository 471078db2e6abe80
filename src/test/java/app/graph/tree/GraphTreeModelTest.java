/*
 * Checks GraphTreeModel, the Swing tree model over a GraphHierarchy whose root is the root graph,
 * as the hierarchy is edited. The test class is itself the TreeModelListener: each event is kept
 * in log, and take formats the events as kind, name path and index-name pairs, then clears the
 * log. Other tests build a JTree on the model, expand all its rows and compare their paths with
 * the hierarchy's children, walked in the same order and optionally sorted by a comparator.
 */
package app.graph.tree;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

import app.base.Graph;
import app.base.Node;
import app.base.NodeIterator;
import app.base.NodeList;
import app.layout.guides.ViewGraph;

public class GraphTreeModelTest implements TreeModelListener {
  ViewGraph root;
  GraphHierarchy h;
  final Map names = new HashMap();
  final List log = new ArrayList();

  @Before
  public void setUp() {
    root = new ViewGraph();
    h = new GraphHierarchy( root );
    // Event paths start at the root graph, so it needs a name like any node.
    names.put( root, "R" );
  }

  Node named( Node n, String name ) {
    names.put( n, name );
    return n;
  }

  String path( Object[] path ) {
    StringBuffer sb = new StringBuffer();
    for ( int i = 0; i < path.length; i++ ) {
      sb.append( i > 0 ? "/" : "" ).append( names.get( path[i] ) );
    }
    return sb.toString();
  }

  /**
   * Events are formatted only in take, so names given after an event fired, as named does, still
   * show in its text.
   */
  void record( String kind, TreeModelEvent e ) {
    log.add( new Object[]{kind, e} );
  }

  String format( String kind, TreeModelEvent e ) {
    String s = kind + " " + path( e.getPath() );
    // An event without child indices prints only its path.
    for ( int i = 0; e.getChildIndices() != null && i < e.getChildIndices().length; i++ ) {
      s += " " + e.getChildIndices()[i] + " " + names.get( e.getChildren()[i] );
    }
    return s;
  }

  public void treeNodesChanged( TreeModelEvent e ) {
    record( "chg", e );
  }

  public void treeNodesInserted( TreeModelEvent e ) {
    record( "ins", e );
  }

  public void treeNodesRemoved( TreeModelEvent e ) {
    record( "rem", e );
  }

  public void treeStructureChanged( TreeModelEvent e ) {
    record( "str", e );
  }

  /**
   * Formats and then empties the log, so each assertion sees only the events since the previous
   * take.
   */
  String take() {
    List out = new ArrayList();
    for ( int i = 0; i < log.size(); i++ ) {
      Object[] r = ( Object[] ) log.get( i );
      out.add( format( ( String ) r[0], ( TreeModelEvent ) r[1] ) );
    }
    log.clear();
    return out.toString();
  }

  /** Issue 4.1: events with paths and indexes for edits, moves and batches. */
  @Test
  public void eventsForEditsAndBatches() {
    GraphTreeModel model = new GraphTreeModel( h );
    model.addTreeModelListener( this );
    Node a = named( root.createNode(), "a" );
    Node b = named( root.createNode(), "b" );
    Node g = named( h.createGroupNode( root ), "G" );
    // Each insertion carries the new child's index among the root graph's children.
    assertEquals( "[ins R 0 a, ins R 1 b, ins R 2 G]", take() );
    h.moveToGroup( new NodeList( b ), g );
    assertEquals( "[rem R 1 b, ins R/G 0 b]", take() );
    Node f = named( h.createGroupNode( root ), "F" );
    h.convertToFolderNode( f );
    Graph inner = h.getInnerGraph( f );
    root.moveSubGraph( new NodeList( a ), inner );
    // Folding F, which has no children yet, sends no events. Moving a from the root graph into F's
    // inner graph is a removal at R followed by an insertion under F.
    assertEquals( "[ins R 2 F, rem R 0 a, ins R/F 0 a]", take() );
    root.removeNode( g );
    // Removing group G first hands b up to the root, at index 2 after G and F. Only then is G
    // removed from index 0, which leaves F and b.
    assertEquals( "[rem R/G 0 b, ins R 2 b, rem R 0 G]", take() );
    assertEquals( 2, model.getChildCount( root ) );
    // A batch holding a single creation is still reported as one plain insertion.
    root.firePreEvent();
    named( root.createNode(), "c" );
    root.firePostEvent();
    assertEquals( "[ins R 2 c]", take() );
    Node f2 = named( h.createGroupNode( inner ), "F2" );
    h.convertToFolderNode( f2 );
    Graph inner2 = h.getInnerGraph( f2 );
    // Two creations in one batch come out as one structure change on the path R/F rather than as
    // insertions. With 501 creations, the structure change is on R instead.
    inner2.firePreEvent();
    inner2.createNode();
    inner2.createNode();
    inner2.firePostEvent();
    assertEquals( "[ins R/F 1 F2, str R/F]", take() );
    inner2.firePreEvent();
    for ( int i = 0; i < 501; i++ ) {
      inner2.createNode();
    }
    inner2.firePostEvent();
    assertEquals( "[str R]", take() );
  }

  /** Successive removals from one parent: each index counts the earlier ones. */
  @Test
  public void successiveIndexes() {
    GraphTreeModel model = new GraphTreeModel( h );
    Node g = named( h.createGroupNode( root ), "G" );
    Node a = named( root.createNode(), "a" );
    Node b = named( root.createNode(), "b" );
    model.addTreeModelListener( this );
    NodeList list = new NodeList( a );
    list.append( b );
    h.moveToGroup( list, g );
    // b was at index 2, but after a's removal it sits at 1, so each removal index counts the
    // removals before it. The insertions under G also count the earlier insertions.
    assertEquals( "[rem R 1 a, rem R 1 b, ins R/G 0 a, ins R/G 1 b]", take() );
    Node c = named( root.createNode(), "c" );
    Node d = named( root.createNode(), "d" );
    root.removeNode( c );
    root.removeNode( d );
    // d was inserted at index 2 but is removed from index 1, after c has gone.
    assertEquals( "[ins R 1 c, ins R 2 d, rem R 1 c, rem R 1 d]", take() );
    assertSame( b, model.getChild( g, 1 ) );
    assertEquals( 1, model.getIndexOfChild( g, b ) );
    assertTrue( model.isLeaf( b ) && !model.isLeaf( g ) );
  }

  /** With a comparator the children are sorted and a kind change is a removal plus an insertion. */
  @Test
  public void sortedModel() {
    // Orders group nodes before other nodes, then sorts by name.
    GraphTreeModel model = new GraphTreeModel( h, new Comparator() {
      public int compare( Object o1, Object o2 ) {
        int g1 = h.isGroupNode( ( Node ) o1 ) ? 0 : 1;
        int g2 = h.isGroupNode( ( Node ) o2 ) ? 0 : 1;
        return g1 != g2 ? g1 - g2 : String.valueOf( names.get( o1 ) ).compareTo( String.valueOf( names.get( o2 ) ) );
      }
    } );
    named( root.createNode(), "a" );
    model.addTreeModelListener( this );
    // b is named only after its insertion event, and take discards that event.
    Node b = h.createGroupNode( root );
    names.put( b, "b" );
    take();
    // As the only group, b sorts first.
    assertEquals( "b", names.get( model.getChild( root, 0 ) ) );
    // Once it is a normal node, b moves after a, so the model sends a removal at the old index 0
    // and an insertion at the new index 1.
    h.convertToNormalNode( b );
    assertEquals( "[rem R 0 b, ins R 1 b]", take() );
    assertEquals( "b", names.get( model.getChild( root, 1 ) ) );
  }

  /**
   * Expanding rows adds rows, and getRowCount is read again on each round, so the loop reaches and
   * expands the whole tree. Each row is recorded as its path of names.
   */
  List rows( JTree tree ) {
    for ( int i = 0; i < tree.getRowCount(); i++ ) {
      tree.expandRow( i );
    }
    List rows = new ArrayList();
    for ( int i = 0; i < tree.getRowCount(); i++ ) {
      TreePath p = tree.getPathForRow( i );
      rows.add( path( p.getPath() ) );
    }
    return rows;
  }

  /**
   * Walks the hierarchy top down from parent, sorting each level by order when one is given. It
   * adds the name path of every node, which gives the rows a fully expanded JTree should show.
   */
  void expected( Node parent, String path, List out, Comparator order ) {
    List children = new ArrayList();
    for ( NodeIterator it = h.getChildren( parent ); it.ok(); it.next() ) {
      children.add( it.node() );
    }
    if ( order != null ) {
      Collections.sort( children, order );
    }
    for ( int i = 0; i < children.size(); i++ ) {
      String p = path + "/" + names.get( children.get( i ) );
      out.add( p );
      expected( ( Node ) children.get( i ), p, out, order );
    }
  }

  /**
   * The JTree's first row is the root graph, named R.
   */
  void assertAgrees( JTree tree, Comparator order ) {
    List want = new ArrayList();
    want.add( "R" );
    expected( null, "R", want, order );
    assertEquals( want, rows( tree ) );
  }

  void assertAgrees( JTree tree ) {
    assertAgrees( tree, null );
  }

  /** A JTree on the model agrees with the hierarchy after folding and moves. */
  @Test
  public void jtreeAgrees() {
    // The JTree is built before any node exists, so it can follow every change only through the
    // model's events.
    JTree tree = new JTree( new GraphTreeModel( h ) );
    Node g = named( h.createGroupNode( root ), "G" );
    Node a = named( root.createNode(), "a" );
    Node b = named( root.createNode(), "b" );
    Node o = named( root.createNode(), "o" );
    root.createEdge( a, o );
    NodeList list = new NodeList( a );
    list.append( b );
    h.moveToGroup( list, g );
    assertAgrees( tree );
    h.convertToFolderNode( g );
    assertAgrees( tree );
    named( h.getInnerGraph( g ).createNode(), "x" );
    assertAgrees( tree );
    h.convertToGroupNode( g );
    assertAgrees( tree );
    h.moveToParent( new NodeList( b ) );
    assertAgrees( tree );
    Node f = named( h.createGroupNode( root ), "F" );
    h.convertToFolderNode( f );
    root.moveSubGraph( new NodeList( o ), h.getInnerGraph( f ) );
    assertAgrees( tree );
    root.removeNode( g );
    assertAgrees( tree );
  }

  /**
   * Moves nodes between graphs, into groups and out of them with a JTree expanded on the
   * model, checks the JTree's rows after each move and answers the events of the last.
   */
  String moveUnderJTree( GraphTreeModel model, Comparator order ) {
    Node g = named( h.createGroupNode( root ), "G" );
    NodeList list = new NodeList( named( root.createNode(), "p" ) );
    Node a = named( root.createNode(), "a" );
    list.append( a );
    list.append( named( root.createNode(), "b" ) );
    h.moveToGroup( list, g );
    Node f = named( h.createGroupNode( root ), "F" );
    h.convertToFolderNode( f );
    NodeList top = new NodeList( named( root.createNode(), "n" ) );
    top.append( named( root.createNode(), "s" ) );
    Node m = named( root.createNode(), "m" );
    NodeList against = new NodeList( m );
    against.append( named( root.createNode(), "c" ) );
    Node e = named( h.createGroupNode( root ), "E" );
    // Because it is created after the setup moves, the JTree starts from the model's current state
    // rather than from events.
    JTree tree = new JTree( model );
    assertAgrees( tree, order );
    model.addTreeModelListener( this );
    // The events of this first move become the first half of the result. The events of the later
    // moves, up to the take below, are dropped.
    root.moveSubGraph( new NodeList( a ), h.getInnerGraph( f ) );
    String first = take();
    assertAgrees( tree, order );
    h.getInnerGraph( f ).moveSubGraph( new NodeList( a ), root );
    assertAgrees( tree, order );
    h.moveToGroup( against, e );
    assertAgrees( tree, order );
    h.moveToGroup( top, g );
    assertAgrees( tree, order );
    h.moveToGroup( new NodeList( e ), g );
    assertAgrees( tree, order );
    take();
    // m sits in group E inside G. Moving it to its parent takes it into G, which is logged as a
    // removal from R/G/E and an insertion under R/G.
    h.moveToParent( new NodeList( m ) );
    assertAgrees( tree, order );
    return first + take();
  }

  /** Issue 9.1: a removal names the node's old parent, also for a move out of a group. */
  @Test
  public void jtreeFollowsMovesOutOfGroups() {
    // Unsorted, a was G's second child, after p. m joins G after p, b, n, s and E, so it lands at
    // index 5.
    assertEquals( "[rem R/G 1 a, ins R/F 0 a][rem R/G/E 0 m, ins R/G 5 m]",
        moveUnderJTree( new GraphTreeModel( h ), null ) );
  }

  /** Issue 9.2: sorted insertions count only the siblings the listeners know. */
  @Test
  public void sortedJTreeFollowsMovesIntoGroups() {
    Comparator byName = new Comparator() {
      public int compare( Object o1, Object o2 ) {
        return String.valueOf( names.get( o1 ) ).compareTo( String.valueOf( names.get( o2 ) ) );
      }
    };
    // Sorted by name, a leads G's children a, b, p. E's children sort as c, m, so m is at 1. G's
    // children sort as E, b, n, p, s, with uppercase first, so m goes in at 2.
    assertEquals( "[rem R/G 0 a, ins R/F 0 a][rem R/G/E 1 m, ins R/G 2 m]",
        moveUnderJTree( new GraphTreeModel( h, byName ), byName ) );
  }
}
