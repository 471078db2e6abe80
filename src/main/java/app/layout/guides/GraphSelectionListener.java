package app.layout.guides;

import app.base.GraphEvent;
import app.base.GraphListener;

/**
 * Listens to selection and graph events and calls {@link #dispatch(ViewGraph)}
 * once per change, deferring it while events are nested.
 */
public class GraphSelectionListener implements ViewGraphListener, GraphListener
{
	/**
	 * Counts pre events (type 12) not yet matched by a post event (13). While it is above zero,
	 * dispatches are postponed and pending records that one is owed.
	 */
	int nestingDepth = 0;
	boolean pending = false;
	
	public void onGraph2DSelectionEvent(Graph2DSelectionEvent e)
	{
		// Inside a batch this only marks a pending dispatch.
		pending = true;
		
		if(nestingDepth == 0)
		{
			dispatch(e.getGraph2D());
			pending = false;
		}
	}

	public void onGraphEvent(GraphEvent e)
	{
		// When r is set, a pre event falls through into the post handling, and a second dispatch
		// follows the first.
		boolean r = RuntimeFlags.alternateMode;
		switch (e.getType())
		{
			case 1:
			case 0:
			case 5:
			case 3:
			case 7:
			case 10:
			case 6:
			case 11:
				pending = true;
				if(nestingDepth == 0)
				{
					dispatch((ViewGraph)e.getGraph());
					pending = false;
				}
				break;
			case 12://pre
			{
				nestingDepth++;
				if(!r)
					break;
			}
			//falls through
			case 13://post
			{
				// In alternate mode the pre event has already netted to zero, so its post must not
				// take the depth below zero.
				nestingDepth = Math.max(0, nestingDepth - 1);
				// Only the outermost post with pending changes dispatches, so a whole batch
				// produces a single call.
				if(pending && nestingDepth == 0)
				{
					dispatch((ViewGraph)e.getGraph());
					pending = false;
					if(r)
					{
						pending = true;
						if(nestingDepth == 0)
						{
							dispatch((ViewGraph)e.getGraph());
							pending = false;
						}
					}
				}
				break;
			}
			// Other event types leave the depth and the pending flag untouched.
			default:
				return;
		}
	}
	
	/**
	 * Called once for a selection operation.
	 */
	protected void dispatch(ViewGraph graph)
	{
	}
}
