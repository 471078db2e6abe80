package app.graph.tree;

import app.layout.guides.GraphSelectionListener;
import app.layout.guides.ViewGraph;

/**
 * Notifies the owning SelectionTracker of each selection change.
 */

class GraphEventForwarder extends GraphSelectionListener
{
	private final SelectionTracker owner;

	GraphEventForwarder(SelectionTracker owner)
	{
		this.owner = owner;
	}

	/**
	 * The graph argument is ignored. Each dispatch becomes exactly one selectionChanged() call.
	 */
	public void dispatch(ViewGraph graph)
	{
		owner.selectionChanged();
	}
}
