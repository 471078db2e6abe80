/*
 * Turns TreeChangeEvents into Swing TreeModelEvents built from the owner's hierarchy paths and
 * index helpers. Types 10 and 11 open and close a batch through the depth counter. Outside a
 * batch, each event goes straight to a snapshot of the owner's listeners. Inside one, it is queued
 * as a PendingTreeEvent tagged 1 for insert, 0 for remove and 2 for change. Moves call cacheIndex
 * on a node before reporting its removal with indexOfOld, and resetCache after the insertion is
 * delivered or the batch ends.
 */
package app.graph.tree;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import app.base.Graph;
import app.base.Node;
import app.base.NodeIterator;
import app.base.NodeList;

/**
 * Translates hierarchy changes into events for the registered
 * <code>TreeModelListeners</code> of the tree model.
 * Inside a batch of changes the events are queued. When the batch ends,
 * a single queued event is dispatched as it is, while several are replaced
 * by one structure change event for the graph that encloses their nodes,
 * or for the root if there are more than 500.
 */
class TreeModelNotifier implements TreeChangeListener {
  private final GraphTreeModel owner;
  /**
   * Nesting count of open batches; zero means events are fired at once.
   */
  private int depth;
  /**
   * Events held back during a batch, in the order they arose.
   */
  private List pendingEvents;

  TreeModelNotifier( GraphTreeModel owner ) {
    this.owner = owner;
    pendingEvents = new ArrayList();
  }

  public void onChange( TreeChangeEvent e ) {
    TreeModelEvent event;
    int[] indexes;

    switch ( e.getType() ) {
      case 0:
        Node added = ( Node ) e.getData();
        Object[] path = owner.hierarchy.getPath
            ( added );
        // Single-element arrays: each insertion is reported on its own, at the index indexOfNew
        // gives for the node.
        indexes = new int[]{GraphTreeModel.indexOfNew( owner,
            added )};
        Object[] children = new Object[]{added};
        event = new TreeModelEvent( this, path, indexes, children );
        if ( depth == 0 ) {
          fireNodesInserted( event );
        } else {
          pendingEvents.add( new PendingTreeEvent
              ( event, ( byte ) 1 ) );
        }
        return;
      case 1:
        Node deleted = ( Node ) e.getData();
        path = owner.hierarchy
            .getPath( deleted );
        indexes = new int[1];
        children = new Object[1];
        children[0] = deleted;
        indexes[0] = GraphTreeModel.indexOfOld( owner, deleted );
        // The old index is taken before the deleted node's cache entry is dropped.
        owner.indexCache.remove( deleted );
        event = new TreeModelEvent( this, path, indexes, children );
        if ( depth == 0 ) {
          fireNodesRemoved( event );
        } else {
          pendingEvents.add( new PendingTreeEvent
              ( event, ( byte ) 0 ) );
        }
        return;
      case 4:
        // A type 4 event matters only in sorted mode, where it is handled exactly like type 2
        // below.
        if ( !GraphTreeModel.isSorted( owner ) ) {
          return;
        }
        // fall through
      case 2:
        added = ( Node ) e.getData();
        path = owner.hierarchy.getPath
            ( added );
        indexes = new int[1];
        children = new Object[1];
        // Unsorted, one change event at the node's current index is reported.
        if ( !GraphTreeModel.isSorted( owner ) ) {
          indexes[0] = GraphTreeModel.indexOf( owner, added );
          children[0] = added;
          event = new TreeModelEvent( this, path, indexes, children );
          if ( depth == 0 ) {
            fireNodesChanged( event );
          } else {
            pendingEvents.add( new PendingTreeEvent
                ( event, ( byte ) 2 ) );
          }
          return;
        }
        // the node may change its place: remove it, then insert it again
        owner.cacheIndex( added );
        indexes[0] = GraphTreeModel.indexOfOld( owner, added );
        children[0] = added;
        event = new TreeModelEvent( this, path, indexes, children );
        if ( depth == 0 ) {
          fireNodesRemoved( event );
        } else {
          pendingEvents.add( new PendingTreeEvent
              ( event, ( byte ) 0 ) );
        }
        int[] newIndexes = new int[1];
        Object[] newChildren = new Object[1];
        newIndexes[0] = GraphTreeModel.indexOfNew( owner, added );
        newChildren[0] = added;
        event = new TreeModelEvent( this, path, newIndexes, newChildren );
        if ( depth == 0 ) {
          fireNodesInserted( event );
          // Outside a batch the cache is reset right after each insertion; inside one, only when
          // the batch ends.
          owner.resetCache();
        } else {
          pendingEvents.add( new PendingTreeEvent
              ( event, ( byte ) 1 ) );
        }
        return;
      case 3:
      case 8:
        NodeList nodes = ( NodeList )
                                       e.getData();
        // All removals are reported before any insertion, each after caching the node's index.
        for ( NodeIterator it = nodes.nodes();
              it.ok(); it.next() ) {
          added = it.node();
          owner.cacheIndex( added );
          // Each removal uses the path of the parent the listeners last saw the node under.
          path = GraphTreeModel.pathOfOld( owner, added );
          indexes = new int[]{GraphTreeModel.indexOfOld( owner,
              added )};
          children = new Object[]{added};
          event = new TreeModelEvent( this, path, indexes, children );
          if ( depth == 0 ) {
            fireNodesRemoved( event );
          } else {
            pendingEvents.add( new PendingTreeEvent
                ( event, ( byte ) 0 ) );
          }
        }
        // Every insertion uses the path of the first node's current parent, so all nodes are
        // reported under that one parent.
        path = owner.hierarchy.getPath
            ( nodes.firstNode() );
        // Insertions follow the order inOrder yields, each at the index indexOfNew gives.
        for ( NodeIterator it = GraphTreeModel.inOrder( owner, nodes );
              it.ok(); it.next() ) {
          added = it.node();
          indexes = new int[]{GraphTreeModel.indexOfNew( owner,
              added )};
          children = new Object[]{added};
          event = new TreeModelEvent( this, path, indexes,
              children );
          if ( depth == 0 ) {
            fireNodesInserted( event );
            owner.resetCache();
          } else {
            pendingEvents.add( new PendingTreeEvent
                ( event, ( byte ) 1 ) );
          }
          // A folder node's inner nodes are reported as inserted too, down through nested folder
          // nodes.
          if ( owner.hierarchy.isFolderNode( added ) ) {
            fireChildrenInserted( added );
          }
        }
        return;
      case 10:
        depth++;
        return;
      case 11:
        depth--;
        // Only the end of the outermost batch flushes; inner ends just lower the count.
        if ( depth != 0 ) {
          return;
        }
        if ( pendingEvents.size() > 1 ) {
          // Example: 501 queued events become one structure change at the root, while 2 to 500 are
          // merged for their closest common graph.
          if ( pendingEvents.size() > 500 ) {
            event = new TreeModelEvent( this,
                new Object[]{owner.getRoot()} );
            fireStructureChanged( event );
          } else {
            Graph common = null;
            for ( int i = 0, n = pendingEvents.size();
                  i < n; i++ ) {
              // Each queued event's path ends at the parent of its node. A Node parent contributes
              // its graph, and the graphs are folded with getCommonAncestor, so parents in graphs
              // A and B give their common ancestor.
              Object arg = ( ( PendingTreeEvent )
                  pendingEvents.get
                      ( i ) )
                  .event.getTreePath
                      ().getLastPathComponent
                      ();
              if ( arg instanceof Node ) {
                Graph u = ( ( Node ) arg )
                                                       .getGraph();
                // A parent without a graph leaves common unchanged.
                if ( common == null ) {
                  common = u;
                } else if ( u != null ) {
                  common = owner.hierarchy.getCommonAncestor
                      ( common, u );
                }
              } else {
                // Any parent that is not a Node widens the change to the root graph and stops the
                // scan.
                common = owner.hierarchy.getRootGraph();
                break;
              }
            }
            if ( common != null ) {
              path = owner.hierarchy.getPath
                  ( common );
              TreePath tp = new TreePath( path );
              event = new TreeModelEvent( this, tp );
              fireStructureChanged( event );
            } else {
              event = new TreeModelEvent( this,
                  new Object[]{owner.getRoot()} );
              fireStructureChanged( event );
            }
          }
        } else {
          // Zero or one queued event is dispatched unchanged.
          for ( int i = 0, n = pendingEvents.size();
                i < n; i++ ) {
            ( ( PendingTreeEvent )
                pendingEvents.get
                    ( i ) )
                .dispatch( owner.listeners );
          }
        }
        // The queue and index cache are reset after every outermost batch end, whatever was
        // dispatched.
        pendingEvents.clear();
        owner.resetCache();
    }
  }

  /**
   * Walks the folder node's inner graph depth-first. Each node is reported as inserted at its
   * current index before the walk descends into it when it is itself a folder node. Inside a batch
   * the events are queued instead.
   */
  private void fireChildrenInserted( Node node ) {
    Graph temp = owner.hierarchy.getInnerGraph
        ( node );
    Object[] path = owner.hierarchy.getPath( temp );
    int[] indexes = new int[1];
    Object[] children = new Object[1];
    Node child;
    TreeModelEvent event;
    for ( NodeIterator it = temp.nodes(); it.ok(); it.next() ) {
      child = it.node();
      indexes[0] = GraphTreeModel.indexOf( owner, child );
      children[0] = child;
      event = new TreeModelEvent( this, path, indexes, children );
      if ( depth == 0 ) {
        fireNodesInserted( event );
      } else {
        pendingEvents.add( new PendingTreeEvent
            ( event, ( byte ) 1 ) );
      }
      if ( owner.hierarchy.isFolderNode( child ) ) {
        fireChildrenInserted( child );
      }
    }
  }

  private void fireNodesInserted( TreeModelEvent e ) {
    if ( owner.listeners == null
             || ( owner.listeners.isEmpty() ) ) {
      return;
    }
    // Listeners are copied to an array first, so one that registers or removes listeners while
    // handling the event does not disturb this loop; a null or empty list fires nothing.
    TreeModelListener[] taa = new TreeModelListener[owner.listeners.size()];
    owner.listeners.toArray( taa );
    for ( int i = 0; i < taa.length; i++ ) {
      taa[i].treeNodesInserted( e );
    }
  }

  private void fireNodesChanged( TreeModelEvent e ) {
    if ( owner.listeners == null
             || ( owner.listeners.isEmpty() ) ) {
      return;
    }
    TreeModelListener[] taa = new TreeModelListener[owner.listeners.size()];
    owner.listeners.toArray( taa );
    for ( int i = 0; i < taa.length; i++ ) {
      taa[i].treeNodesChanged( e );
    }
  }

  private void fireStructureChanged( TreeModelEvent e ) {
    if ( owner.listeners == null
             || ( owner.listeners.isEmpty() ) ) {
      return;
    }
    TreeModelListener[] taa = new TreeModelListener[owner.listeners.size()];
    owner.listeners.toArray( taa );
    for ( int i = 0; i < taa.length; i++ ) {
      taa[i].treeStructureChanged( e );
    }
  }

  private void fireNodesRemoved( TreeModelEvent e ) {
    if ( owner.listeners == null
             || ( owner.listeners.isEmpty() ) ) {
      return;
    }
    TreeModelListener[] taa = new TreeModelListener[owner.listeners.size()];
    owner.listeners.toArray( taa );
    for ( int i = 0; i < taa.length; i++ ) {
      taa[i].treeNodesRemoved( e );
    }
  }

}
