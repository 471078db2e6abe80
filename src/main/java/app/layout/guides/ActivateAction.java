package app.layout.guides;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * An Action that forwards its events to an ActionDispatcher.
 */
class ActivateAction extends AbstractAction
{
	private final ActionDispatcher owner;

	ActivateAction(ActionDispatcher owner, String name)
	{
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent event)
	{
		// Always dispatches code 0, with the target resolved from the event by the dispatcher.
		owner.perform((byte) 0,owner.targetOf(event));
	}
}
