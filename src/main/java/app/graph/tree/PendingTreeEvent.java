package app.graph.tree;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree model event queued during a batch, with its kind:
 * 0 removed, 1 inserted, 2 changed.
 */
class PendingTreeEvent {
  final TreeModelEvent event;
  private final byte kind;

  PendingTreeEvent( TreeModelEvent event, byte kind ) {
    this.event = event;
    this.kind = kind;
  }

  /**
   * Sends the event to a snapshot of the given listeners.
   */
  void dispatch( List listeners ) {
    TreeModelListener[] all = new TreeModelListener[listeners.size()];
    listeners.toArray( all );
    for ( int i = 0; i < all.length; i++ ) {
      if ( kind == 0 ) {
        all[i].treeNodesRemoved( event );
      } else if ( kind == 1 ) {
        all[i].treeNodesInserted( event );
      } else {
        all[i].treeNodesChanged( event );
      }
    }
  }
}
