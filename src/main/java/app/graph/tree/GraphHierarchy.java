package app.graph.tree;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import app.base.DataMap;
import app.base.Edge;
import app.base.EdgeCursor;
import app.base.Graph;
import app.base.Node;
import app.base.NodeIterator;
import app.base.NodeList;
import app.base.NodeMap;

/**
 * A hierarchy of nested graphs. A group node holds child nodes of its own graph,
 * a folder node holds an inner graph. The hierarchy keeps a tree graph whose edges
 * run from child to parent and follows the events of all its graphs.
 */
public class GraphHierarchy {
  /**
   * The hierarchy of each registered graph.
   */
  private static final Map REGISTRY = Collections.synchronizedMap( new WeakHashMap() );

  private final Graph root;
  private final Graph treeGraph = new Graph();
  private final Node rootTreeNode;
  private final NodeMap treeNodeToNode = new NodeMap();
  private final Map nodeToTreeNode = new HashMap();
  private final Map graphToTreeNode = new HashMap();
  /**
   * The position of each graph, in the order the graphs were registered.
   */
  private final Map cursors = new LinkedHashMap();
  private final Map handlers = new HashMap();
  private final Map innerGraphs = new HashMap();
  private final Set groupNodes = new HashSet();
  private final Set inTransition = new HashSet();
  /**
   * The real ends of re-ended edges; a removed edge drops out by itself.
   */
  private final Map interEdges = new WeakHashMap();
  private final List treeListeners = new ArrayList();
  private final List edgeListeners = new ArrayList();
  private DataMap groupFlags;
  private DataMap parents;

  /**
   * Creates the hierarchy of the given root graph; the nodes it holds become
   * normal nodes at the top.
   */
  public GraphHierarchy( Graph root ) {
    this.root = root;
    rootTreeNode = treeGraph.createNode();
    register( root, null, rootTreeNode );
    for ( NodeIterator it = root.nodes(); it.ok(); it.next() ) {
      Node n = treeGraph.createNode();
      nodeToTreeNode.put( it.node(), n );
      treeNodeToNode.set( n, it.node() );
      treeGraph.createEdge( n, rootTreeNode );
    }
  }

  /**
   * Returns the hierarchy that holds the given graph, or <code>null</code>.
   */
  public static GraphHierarchy forGraph( Graph graph ) {
    WeakReference ref = ( WeakReference ) REGISTRY.get( graph );
    return ref == null ? null : ( GraphHierarchy ) ref.get();
  }

  private void register( Graph graph, Node anchor, Node treeNode ) {
    graphToTreeNode.put( graph, treeNode );
    cursors.put( graph, new NodeCursor( this, graph, anchor ) );
    GraphEventHandler handler = new GraphEventHandler( this );
    handlers.put( graph, handler );
    graph.addGraphListener( handler );
    REGISTRY.put( graph, new WeakReference( this ) );
  }

  private void unregister( Graph graph ) {
    graph.removeGraphListener( ( GraphEventHandler ) handlers.remove( graph ) );
    cursors.remove( graph );
    graphToTreeNode.remove( graph );
    if ( forGraph( graph ) == this ) {
      REGISTRY.remove( graph );
    }
  }

  private void requireGraph( Graph graph ) {
    if ( graph == null || !cursors.containsKey( graph ) ) {
      throw new IllegalArgumentException( "graph is not in the hierarchy" );
    }
  }

  static NodeMap getTreeNodeToNodeMap( GraphHierarchy tree ) {
    return tree.treeNodeToNode;
  }

  static Map getNodeToTreeNodeMap( GraphHierarchy tree ) {
    return tree.nodeToTreeNode;
  }

  static Map getGraphToTreeNodeMap( GraphHierarchy tree ) {
    return tree.graphToTreeNode;
  }

  static Graph getTreeGraph( GraphHierarchy tree ) {
    return tree.treeGraph;
  }

  static NodeCursor getCursor( GraphHierarchy tree, Graph graph ) {
    return ( NodeCursor ) tree.cursors.get( graph );
  }

  /**
   * The tree node of a node; the root's tree node for <code>null</code>.
   */
  static Node getTreeNode( GraphHierarchy tree, Node node ) {
    return node == null ? tree.rootTreeNode : ( Node ) tree.nodeToTreeNode.get( node );
  }

  static Node toGraphNode( GraphHierarchy tree, Node treeNode ) {
    return ( Node ) tree.treeNodeToNode.get( treeNode );
  }

  /**
   * The node's graph; the root graph for <code>null</code>.
   */
  static Graph toGraph( GraphHierarchy tree, Node node ) {
    return node == null ? tree.root : node.getGraph();
  }

  static InterEdge getInterEdge( GraphHierarchy tree, Edge edge ) {
    return edge.getGraph() == null ? null : ( InterEdge ) tree.interEdges.get( edge );
  }

  /**
   * The listed nodes whose parent is not listed.
   */
  static NodeList getMovedNodes( GraphHierarchy tree, NodeList list ) {
    Set listed = toSet( list );
    NodeList moved = new NodeList();
    for ( NodeIterator it = list.nodes(); it.ok(); it.next() ) {
      if ( !listed.contains( tree.getParentNode( it.node() ) ) ) {
        moved.append( it.node() );
      }
    }
    return moved;
  }

  /**
   * Re-ends the tree node's parent edge at the new parent. Without contents,
   * its tree children that lie in another graph go to the old parent.
   */
  static void moveTreeNode( GraphHierarchy tree, Node treeNode, Node newParent,
                            Edge parentEdge, boolean withContents ) {
    Node oldParent = parentEdge.target();
    tree.treeGraph.changeEdge( parentEdge, treeNode, newParent );
    if ( !withContents ) {
      Graph graph = toGraphNode( tree, treeNode ).getGraph();
      for ( EdgeCursor ec = treeNode.edges(); ec.ok(); ec.next() ) {
        Edge e = ec.edge();
        if ( e.target() == treeNode && toGraphNode( tree, e.source() ).getGraph() != graph ) {
          tree.treeGraph.changeEdge( e, e.source(), oldParent );
        }
      }
    }
  }

  private static Node parentTreeNode( Node treeNode ) {
    Edge e = treeNode == null ? null : treeNode.firstOutEdge();
    return e == null ? null : e.target();
  }

  private static Set toSet( NodeList list ) {
    Set set = new HashSet();
    for ( NodeIterator it = list.nodes(); it.ok(); it.next() ) {
      set.add( it.node() );
    }
    return set;
  }

  /**
   * Creates a group node in the given graph of the hierarchy.
   */
  public Node createGroupNode( Graph graph ) {
    requireGraph( graph );
    graph.firePreEvent();
    try {
      Node node = graph.createNode();
      groupNodes.add( node );
      fireChange( new TreeChangeEvent( this, ( byte ) 4, graph, node ) );
      return node;
    } finally {
      graph.firePostEvent();
    }
  }

  private void addInnerGraph( Node node, Graph inner ) {
    innerGraphs.put( node, inner );
    register( inner, node, getTreeNode( this, node ) );
  }

  /**
   * Whether the node is a group node.
   */
  public boolean isGroupNode( Node node ) {
    return node != null && groupNodes.contains( node );
  }

  /**
   * Whether the node is a folder node.
   */
  public boolean isFolderNode( Node node ) {
    return node != null && innerGraphs.containsKey( node );
  }

  /**
   * Whether the node is being closed or opened right now.
   */
  public boolean isInTransition( Node node ) {
    return inTransition.contains( node );
  }

  /**
   * The inner graph of a folder node, <code>null</code> for other nodes.
   */
  public Graph getInnerGraph( Node node ) {
    return node == null ? null : ( Graph ) innerGraphs.get( node );
  }

  /**
   * The node's group node, else the anchor node of its graph; <code>null</code>
   * at the top of the root graph.
   */
  public Node getParentNode( Node node ) {
    Node t = node == null ? null : ( Node ) nodeToTreeNode.get( node );
    Node p = parentTreeNode( t );
    return p == null ? null : toGraphNode( this, p );
  }

  /**
   * The direct children of a node: a group's nodes, a folder's top inner nodes;
   * the top nodes of the root graph for <code>null</code>.
   */
  public NodeIterator getChildren( Node node ) {
    NodeList children = new NodeList();
    Node t = getTreeNode( this, node );
    for ( Edge e = t == null ? null : t.firstInEdge(); e != null; e = e.nextInEdge() ) {
      children.append( toGraphNode( this, e.source() ) );
    }
    return children.nodes();
  }

  /**
   * Makes the nodes, which lie in one graph, children of the given group node of
   * that graph; the graph's anchor node or <code>null</code> means its top.
   * Fires change 8 with the graph and the nodes that changed their parent.
   */
  public void moveToGroup( NodeList nodes, Node parent ) {
    if ( nodes.size() == 0 ) {
      return;
    }
    Graph graph = nodes.firstNode().getGraph();
    requireGraph( graph );
    Node target;
    if ( parent == null || parent == getAnchorNode( graph ) ) {
      target = ( Node ) graphToTreeNode.get( graph );
    } else if ( isGroupNode( parent ) && parent.getGraph() == graph ) {
      target = getTreeNode( this, parent );
    } else {
      throw new IllegalArgumentException( "parent is no group node of the nodes' graph" );
    }
    NodeList moved = new NodeList();
    for ( NodeIterator it = nodes.nodes(); it.ok(); it.next() ) {
      Node n = it.node();
      if ( n.getGraph() != graph ) {
        throw new IllegalArgumentException( "nodes of several graphs" );
      }
      if ( n == parent || ( parent != null && isAncestor( n, parent ) ) ) {
        throw new IllegalArgumentException( "a node cannot move below itself" );
      }
      Node oldParent = parentTreeNode( getTreeNode( this, n ) );
      if ( oldParent != target ) {
        moved.append( n );
      }
    }
    if ( moved.size() == 0 ) {
      return;
    }
    for ( NodeIterator it = moved.nodes(); it.ok(); it.next() ) {
      Node t = getTreeNode( this, it.node() );
      moveTreeNode( this, t, target, t.firstOutEdge(), true );
    }
    fireChange( new TreeChangeEvent( this, ( byte ) 8, graph, moved ) );
  }

  /**
   * Moves each node of a group one level up, to the group's parent.
   */
  public void moveToParent( NodeList nodes ) {
    Map byParent = new LinkedHashMap();
    for ( NodeIterator it = nodes.nodes(); it.ok(); it.next() ) {
      Node group = getParentNode( it.node() );
      if ( isGroupNode( group ) ) {
        Node up = getParentNode( group );
        NodeList list = ( NodeList ) byParent.get( up );
        if ( list == null ) {
          list = new NodeList();
          byParent.put( up, list );
        }
        list.append( it.node() );
      }
    }
    for ( Iterator it = byParent.entrySet().iterator(); it.hasNext(); ) {
      Map.Entry entry = ( Map.Entry ) it.next();
      moveToGroup( ( NodeList ) entry.getValue(), ( Node ) entry.getKey() );
    }
  }

  /**
   * Makes a group or folder node a normal node (change 4). A group's children
   * go to its parent, a folder's inner graph is emptied and dropped.
   */
  public void convertToNormalNode( Node node ) {
    if ( isGroupNode( node ) ) {
      moveToParent( new NodeList( getChildren( node ) ) );
      groupNodes.remove( node );
    } else if ( isFolderNode( node ) ) {
      Graph inner = getInnerGraph( node );
      inner.clear();
      innerGraphs.remove( node );
      unregister( inner );
    } else {
      return;
    }
    fireChange( new TreeChangeEvent( this, ( byte ) 4, node.getGraph(), node ) );
  }

  /**
   * Closes a group (or normal) node: its descendants move into a new inner graph,
   * and each edge that crosses the boundary is re-ended at the folder node and
   * remembered with its real ends.
   */
  public void convertToFolderNode( Node node ) {
    if ( isFolderNode( node ) ) {
      return;
    }
    Graph graph = node.getGraph();
    requireGraph( graph );
    graph.firePreEvent();
    try {
      inTransition.add( node );
      fireChange( new TreeChangeEvent( this, ( byte ) 6, graph, node ) );
      NodeList contents = new NodeList( getDescendants( node ) );
      Set inside = toSet( contents );
      List crossing = new ArrayList();
      Set seen = new HashSet();
      for ( NodeIterator it = contents.nodes(); it.ok(); it.next() ) {
        for ( EdgeCursor ec = it.node().edges(); ec.ok(); ec.next() ) {
          Edge e = ec.edge();
          if ( !( inside.contains( e.source() ) && inside.contains( e.target() ) ) && seen.add( e ) ) {
            crossing.add( e );
          }
        }
      }
      groupNodes.remove( node );
      addInnerGraph( node, graph.createGraph() );
      for ( int i = 0; i < crossing.size(); i++ ) {
        Edge e = ( Edge ) crossing.get( i );
        Node s = e.source();
        Node t = e.target();
        if ( interEdges.get( e ) == null ) {
          interEdges.put( e, new InterEdge( s, t ) );
        }
        reEnd( e, inside.contains( s ) ? node : s, inside.contains( t ) ? node : t );
      }
      if ( contents.size() > 0 ) {
        graph.moveSubGraph( contents, getInnerGraph( node ) );
      }
      inTransition.remove( node );
      fireChange( new TreeChangeEvent( this, ( byte ) 6, graph, node ) );
      fireChange( new TreeChangeEvent( this, ( byte ) 4, graph, node ) );
    } finally {
      inTransition.remove( node );
      graph.firePostEvent();
    }
  }

  /**
   * Opens a folder (or normal) node: its inner nodes move back and become its
   * children, and each remembered edge is re-ended at the nearest representatives
   * of its real ends.
   */
  public void convertToGroupNode( Node node ) {
    if ( isGroupNode( node ) ) {
      return;
    }
    Graph graph = node.getGraph();
    requireGraph( graph );
    graph.firePreEvent();
    try {
      inTransition.add( node );
      fireChange( new TreeChangeEvent( this, ( byte ) 6, graph, node ) );
      Graph inner = getInnerGraph( node );
      NodeList top = new NodeList( getChildren( node ) );
      if ( inner != null && inner.nodeCount() > 0 ) {
        inner.moveSubGraph( new NodeList( inner.nodes() ), graph );
      }
      if ( inner != null ) {
        innerGraphs.remove( node );
        unregister( inner );
      }
      groupNodes.add( node );
      moveToGroup( top, node );
      NodeCursor cursor = getCursor( this, graph );
      for ( EdgeCursor ec = node.edges(); ec.ok(); ec.next() ) {
        Edge e = ec.edge();
        InterEdge real = getInterEdge( this, e );
        if ( real != null ) {
          reEnd( e, represent( cursor, real.getSource(), e.source() ),
                 represent( cursor, real.getTarget(), e.target() ) );
        }
      }
      inTransition.remove( node );
      fireChange( new TreeChangeEvent( this, ( byte ) 6, graph, node ) );
      fireChange( new TreeChangeEvent( this, ( byte ) 4, graph, node ) );
    } finally {
      inTransition.remove( node );
      graph.firePostEvent();
    }
  }

  /**
   * The node of the cursor's graph that holds the real end, else the given node.
   */
  private Node represent( NodeCursor cursor, Node real, Node fallback ) {
    if ( real.getGraph() == null || !cursors.containsKey( real.getGraph() ) ) {
      return fallback;
    }
    NodeList path = cursor.collectPath( real );
    Node last = null;
    for ( NodeIterator it = path == null ? new NodeList().nodes() : path.nodes(); it.ok(); it.next() ) {
      last = it.node();
    }
    return last != null && last.getGraph() == cursor.getGraph() ? last : fallback;
  }

  /**
   * Gives the edge new ends, forgets its record once they are real and reports it.
   */
  private void reEnd( Edge e, Node s, Node t ) {
    Node s0 = e.source();
    Node t0 = e.target();
    if ( s == s0 && t == t0 ) {
      return;
    }
    e.getGraph().changeEdge( e, s, t );
    InterEdge real = ( InterEdge ) interEdges.get( e );
    if ( real != null && real.getSource() == s && real.getTarget() == t ) {
      interEdges.remove( e );
    }
    boolean reverse = s0 != t0 && s != t && ( s == t0 || t == s0 );
    EdgeChangeListener[] all = new EdgeChangeListener[edgeListeners.size()];
    edgeListeners.toArray( all );
    for ( int i = 0; i < all.length; i++ ) {
      all[i].onEdgeChanged( e, reverse, s0, t0 );
    }
  }

  /**
   * Whether the edge was re-ended by the hierarchy and has other real ends.
   */
  public boolean isInterEdge( Edge edge ) {
    return getInterEdge( this, edge ) != null;
  }

  /**
   * Whether the first node encloses the second; <code>null</code>, the root,
   * encloses every node.
   */
  public boolean isAncestor( Node ancestor, Node node ) {
    if ( ancestor == null ) {
      return true;
    }
    Node a = getTreeNode( this, ancestor );
    for ( Node t = parentTreeNode( node == null ? null : getTreeNode( this, node ) );
          t != null; t = parentTreeNode( t ) ) {
      if ( t == a ) {
        return true;
      }
    }
    return false;
  }

  /**
   * The root graph.
   */
  public Graph getRootGraph() {
    return root;
  }

  /**
   * The folder node whose inner graph this is; <code>null</code> for the root graph.
   */
  public Node getAnchorNode( Graph graph ) {
    NodeCursor cursor = graph == null ? null : ( NodeCursor ) cursors.get( graph );
    return cursor == null ? null : cursor.getGraphNode();
  }

  /**
   * The graph that holds the graph's anchor node; <code>null</code> for the root graph.
   */
  public Graph getParentGraph( Graph graph ) {
    Node anchor = getAnchorNode( graph );
    return anchor == null ? null : anchor.getGraph();
  }

  /**
   * The innermost graph that encloses both graphs.
   */
  public Graph getCommonAncestor( Graph g1, Graph g2 ) {
    Set up = new HashSet();
    for ( Graph g = g1; g != null; g = getParentGraph( g ) ) {
      up.add( g );
    }
    for ( Graph g = g2; g != null; g = getParentGraph( g ) ) {
      if ( up.contains( g ) ) {
        return g;
      }
    }
    return null;
  }

  /**
   * The path of a node: the root graph, then the nodes down to its parent.
   * The path of a graph: the root graph, then the nodes down to its anchor node.
   */
  public Object[] getPath( Object o ) {
    if ( o instanceof Node && nodeToTreeNode.containsKey( o ) ) {
      return pathTo( parentTreeNode( getTreeNode( this, ( Node ) o ) ) );
    }
    if ( o instanceof Graph ) {
      return getGraphPath( ( Graph ) o, true );
    }
    throw new IllegalArgumentException( "not in the hierarchy: " + o );
  }

  /**
   * The root graph, then the nodes down to the graph's anchor node, which is
   * left out without <code>withAnchor</code>.
   */
  public Object[] getGraphPath( Graph graph, boolean withAnchor ) {
    Node t = ( Node ) graphToTreeNode.get( graph );
    if ( t == null ) {
      throw new IllegalArgumentException( "graph is not in the hierarchy" );
    }
    return pathTo( withAnchor ? t : parentTreeNode( t ) );
  }

  private Object[] pathTo( Node treeNode ) {
    List path = new ArrayList();
    for ( Node t = treeNode; t != null && t != rootTreeNode; t = parentTreeNode( t ) ) {
      path.add( 0, toGraphNode( this, t ) );
    }
    path.add( 0, root );
    return path.toArray();
  }

  /**
   * Visits every graph of the hierarchy, the root graph first.
   */
  public void visitGraphs( GraphVisitor visitor ) {
    Object[] graphs = cursors.keySet().toArray();
    for ( int i = 0; i < graphs.length; i++ ) {
      visitor.visit( ( Graph ) graphs[i] );
    }
  }

  /**
   * The descendants of a node (of the root for <code>null</code>), parents first;
   * the contents of folder nodes below it are left out.
   */
  public NodeIterator getDescendants( Node node ) {
    HierarchyIterator it = new ChildIterator( this, getTreeNode( this, node ) );
    it.advance();
    return it;
  }

  /**
   * The descendants of a node (of the root for <code>null</code>), children first;
   * the contents of folder nodes below it are left out.
   */
  public NodeIterator getDescendantsBottomUp( Node node ) {
    HierarchyIterator it = new AncestorIterator( this, getTreeNode( this, node ) );
    it.advance();
    return it;
  }

  /**
   * Tells for each node whether it is a group node.
   */
  public DataMap getGroupNodeFlags() {
    if ( groupFlags == null ) {
      groupFlags = new GroupNodeFlag( this );
    }
    return groupFlags;
  }

  /**
   * Gives the parent node of each node.
   */
  public DataMap getParentNodes() {
    if ( parents == null ) {
      parents = new NodeValueAccessor( this );
    }
    return parents;
  }

  /**
   * Adds a listener to the changes of the hierarchy.
   */
  public void addTreeChangeListener( TreeChangeListener listener ) {
    treeListeners.add( listener );
  }

  /**
   * Adds a listener to the edges the hierarchy re-ends.
   */
  public void addEdgeChangeListener( EdgeChangeListener listener ) {
    edgeListeners.add( listener );
  }

  void fireChange( TreeChangeEvent e ) {
    TreeChangeListener[] all = new TreeChangeListener[treeListeners.size()];
    treeListeners.toArray( all );
    for ( int i = 0; i < all.length; i++ ) {
      all[i].onChange( e );
    }
  }
}
