package app.graph.tree;

import app.geom.Insets;
import app.layout.guides.NodeRealizer;

/**
 * A node realizer for group and folder nodes: it shows the node
 * open or closed and may carry insets for the group's contents.
 */
public class GroupNodeRealizer extends NodeRealizer {
  private boolean closed;
  private Insets insets;

  /**
   * Whether the node is shown closed.
   */
  public boolean isClosed() {
    return closed;
  }

  /**
   * Shows the node closed or open; a change repaints the views.
   */
  public void setClosed( boolean closed ) {
    if ( this.closed != closed ) {
      this.closed = closed;
      repaint();
    }
  }

  /**
   * The insets of the group's contents, or <code>null</code> if none are set.
   */
  public Insets getInsets() {
    return insets;
  }

  /**
   * Sets the insets of the group's contents; <code>null</code> removes them.
   */
  public void setInsets( Insets insets ) {
    this.insets = insets;
  }
}
