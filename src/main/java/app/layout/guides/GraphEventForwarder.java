package app.layout.guides;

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
	public void dispatch(Graph2D graph)
	{
		owner.selectionChanged();
	}
}
