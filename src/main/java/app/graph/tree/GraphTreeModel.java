package app.graph.tree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import app.base.Graph;
import app.base.Node;
import app.base.NodeIterator;
import app.base.NodeList;

/**
 * Shows a <code>GraphHierarchy</code> as a Swing tree model. The root is the root graph,
 * the children of a node are those of <code>GraphHierarchy.getChildren</code>, optionally
 * ordered by a <code>Comparator</code>.
 */
public class GraphTreeModel implements TreeModel {
  final GraphHierarchy hierarchy;
  /**
   * The index of each node as the listeners last saw it.
   */
  final Map indexCache = new HashMap();
  final List listeners = new ArrayList();
  /**
   * The parent of each node in <code>indexCache</code>.
   */
  private final Map parentCache = new HashMap();
  /**
   * The old parents and indexes reported as removed since the last reset.
   */
  private final List removed = new ArrayList();
  private final Comparator order;

  /**
   * Creates an unsorted model of the hierarchy.
   */
  public GraphTreeModel( GraphHierarchy hierarchy ) {
    this( hierarchy, null );
  }

  /**
   * Creates a model of the hierarchy whose children are sorted by the given
   * comparator of nodes, or unsorted for <code>null</code>.
   */
  public GraphTreeModel( GraphHierarchy hierarchy, Comparator order ) {
    this.hierarchy = hierarchy;
    this.order = order;
    hierarchy.addTreeChangeListener( new TreeModelNotifier( this ) );
    // Registered after the notifier: outside a batch the cached indexes follow every change.
    hierarchy.addTreeChangeListener( new TreeChangeListener() {
      private int depth;

      public void onChange( TreeChangeEvent e ) {
        if ( e.getType() == 10 ) {
          depth++;
        } else if ( e.getType() == 11 ) {
          depth--;
        } else if ( depth == 0 ) {
          // Change 1 comes before its node leaves, which the cache already leaves out.
          cacheAll( e.getType() == 1 ? e.getData() : null );
        }
      }
    } );
  }

  static boolean isSorted( GraphTreeModel model ) {
    return model.order != null;
  }

  /**
   * The current index of the node among its parent's children.
   */
  static int indexOf( GraphTreeModel model, Node node ) {
    return model.children( model.parentOf( node ) ).indexOf( node );
  }

  /**
   * The index a node is inserted at: its current index.
   */
  static int indexOfNew( GraphTreeModel model, Node node ) {
    return indexOf( model, node );
  }

  /**
   * The nodes in the model's order, the order they are inserted in, so that each
   * insertion index counts only the siblings the listeners know.
   */
  static NodeIterator inOrder( GraphTreeModel model, NodeList nodes ) {
    List list = new ArrayList();
    for ( NodeIterator it = nodes.nodes(); it.ok(); it.next() ) {
      list.add( it.node() );
    }
    if ( model.order != null ) {
      Collections.sort( list, model.order );
    }
    NodeList sorted = new NodeList();
    for ( int i = 0; i < list.size(); i++ ) {
      sorted.append( ( Node ) list.get( i ) );
    }
    return sorted.nodes();
  }

  /**
   * The path of the parent the listeners last saw the node under.
   */
  static Object[] pathOfOld( GraphTreeModel model, Node node ) {
    Object parent = model.parentCache.get( node );
    Object[] path = model.hierarchy.getPath( parent );
    return parent instanceof Node ? new TreePath( path ).pathByAddingChild( parent ).getPath() : path;
  }

  /**
   * The index a node is removed from: its cached index, less the earlier removals
   * from the same parent before it, else its current index.
   */
  static int indexOfOld( GraphTreeModel model, Node node ) {
    Integer cached = ( Integer ) model.indexCache.get( node );
    if ( cached == null ) {
      return indexOf( model, node );
    }
    Object parent = model.parentCache.get( node );
    int index = cached.intValue();
    int shift = 0;
    for ( int i = 0; i < model.removed.size(); i++ ) {
      Object[] r = ( Object[] ) model.removed.get( i );
      if ( r[0] == parent && ( ( Integer ) r[1] ).intValue() < index ) {
        shift++;
      }
    }
    model.removed.add( new Object[]{parent, cached} );
    return index - shift;
  }

  /**
   * Caches the node's current index unless one is cached.
   */
  void cacheIndex( Node node ) {
    if ( !indexCache.containsKey( node ) ) {
      Object parent = parentOf( node );
      indexCache.put( node, Integer.valueOf( children( parent ).indexOf( node ) ) );
      parentCache.put( node, parent );
    }
  }

  /**
   * Caches the current index of every node, the state the listeners now know.
   */
  void resetCache() {
    cacheAll( null );
  }

  /**
   * Caches the current index of every node but the leaving one.
   */
  private void cacheAll( Object leaving ) {
    indexCache.clear();
    parentCache.clear();
    removed.clear();
    if ( !listeners.isEmpty() ) {
      cacheChildren( getRoot(), leaving );
    }
  }

  private void cacheChildren( Object parent, Object leaving ) {
    List children = children( parent );
    children.remove( leaving );
    for ( int i = 0; i < children.size(); i++ ) {
      Node child = ( Node ) children.get( i );
      indexCache.put( child, Integer.valueOf( i ) );
      parentCache.put( child, parent );
      if ( !isLeaf( child ) ) {
        cacheChildren( child, leaving );
      }
    }
  }

  private Object parentOf( Node node ) {
    Node parent = hierarchy.getParentNode( node );
    return parent == null ? ( Object ) hierarchy.getRootGraph() : parent;
  }

  /**
   * The children of a node or a graph, in the model's order.
   */
  private List children( Object parent ) {
    List list = new ArrayList();
    for ( NodeIterator it = childNodes( parent ); it.ok(); it.next() ) {
      list.add( it.node() );
    }
    if ( order != null ) {
      Collections.sort( list, order );
    }
    return list;
  }

  private NodeIterator childNodes( Object parent ) {
    return hierarchy.getChildren( parent instanceof Node ? ( Node ) parent
        : hierarchy.getAnchorNode( ( Graph ) parent ) );
  }

  /**
   * The root graph of the hierarchy.
   */
  public Object getRoot() {
    return hierarchy.getRootGraph();
  }

  /**
   * The child at the index, <code>null</code> if there is none.
   */
  public Object getChild( Object parent, int index ) {
    List children = children( parent );
    return index >= 0 && index < children.size() ? children.get( index ) : null;
  }

  public int getChildCount( Object parent ) {
    int count = 0;
    for ( NodeIterator it = childNodes( parent ); it.ok(); it.next() ) {
      count++;
    }
    return count;
  }

  /**
   * Normal nodes are leaves; graphs, group and folder nodes are not.
   */
  public boolean isLeaf( Object node ) {
    return node instanceof Node && !hierarchy.isGroupNode( ( Node ) node )
        && !hierarchy.isFolderNode( ( Node ) node );
  }

  public int getIndexOfChild( Object parent, Object child ) {
    return parent == null || child == null ? -1 : children( parent ).indexOf( child );
  }

  /**
   * Not supported: the nodes have no value to edit.
   */
  public void valueForPathChanged( TreePath path, Object newValue ) {
    throw new UnsupportedOperationException( "the nodes of a hierarchy are not editable" );
  }

  public void addTreeModelListener( TreeModelListener l ) {
    listeners.add( l );
    if ( listeners.size() == 1 ) {
      resetCache();
    }
  }

  public void removeTreeModelListener( TreeModelListener l ) {
    listeners.remove( l );
  }
}
