package app.layout.guides;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Turns the events of its Action into calls of {@link #perform}, with the event's source as the
 * target.
 */
public abstract class ActionDispatcher {

    private final ActivateAction action;

    /**
     * Creates a dispatcher whose Action carries the given name.
     */
    protected ActionDispatcher(String name) {
        action = new ActivateAction(this, name);
    }

    /**
     * Carries out the command of the given code on the given target.
     */
    protected abstract void perform(byte code, Object target);

    /**
     * The target of an event: its source.
     */
    Object targetOf(ActionEvent event) {
        return event.getSource();
    }

    /**
     * The Action that dispatches to this object; the same instance on every call.
     */
    public Action getAction() {
        return action;
    }
}
