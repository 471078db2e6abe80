/*
 * Undoes an InputRecorder's input recording when a popup menu hides, by removing the recorder's
 * listener from its component. The listener then unregisters itself from that popup.
 */
package app.layout.guides;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Removes the recording listener of an InputRecorder once the popup closes.
 */
class PopupRecordingRemover implements PopupMenuListener
{
	private final JPopupMenu popup;
	private final boolean recordMotion;
	private final boolean recordMouse;
	private final InputRecorder owner;
	
	PopupRecordingRemover(InputRecorder owner, JPopupMenu popup, boolean recordMotion, boolean recordMouse)
	{
		this.owner = owner;
		this.popup = popup;
		this.recordMotion = recordMotion;
		this.recordMouse = recordMouse;
	}
	
	public void popupMenuCanceled(PopupMenuEvent e){}
	public void popupMenuWillBecomeVisible(PopupMenuEvent e){}
	
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
	{
		// Unregistering first makes this a one-shot cleanup, so later hides of the same popup do
		// nothing.
		popup.removePopupMenuListener(this);
		// The two flags choose which registrations to undo, motion, plain mouse or both.
		if(recordMotion)
			InputRecorder.componentOf(owner).removeMouseMotionListener(InputRecorder.listenerOf(owner));
		if(recordMouse)
			InputRecorder.componentOf(owner).removeMouseListener(InputRecorder.listenerOf(owner));
	}
}
