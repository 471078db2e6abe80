package app.layout.guides;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JPopupMenu;

/**
 * Records the mouse input of a component while a popup menu is open.
 */
public class InputRecorder {

    private final Component component;
    private final List recorded = new ArrayList();
    private final MouseAdapter listener = new MouseAdapter() {
        public void mousePressed(MouseEvent e) {
            recorded.add(e);
        }

        public void mouseReleased(MouseEvent e) {
            recorded.add(e);
        }

        public void mouseClicked(MouseEvent e) {
            recorded.add(e);
        }

        public void mouseEntered(MouseEvent e) {
            recorded.add(e);
        }

        public void mouseExited(MouseEvent e) {
            recorded.add(e);
        }

        public void mouseMoved(MouseEvent e) {
            recorded.add(e);
        }

        public void mouseDragged(MouseEvent e) {
            recorded.add(e);
        }
    };

    /**
     * Creates a recorder for the given component's input.
     */
    public InputRecorder(Component component) {
        this.component = component;
    }

    /**
     * Starts recording the component's motion events (recordMotion) and its other mouse events
     * (recordMouse); recording stops when the popup becomes invisible.
     */
    public void recordWhileOpen(JPopupMenu popup, boolean recordMotion, boolean recordMouse) {
        if (recordMotion) {
            component.addMouseMotionListener(listener);
        }
        if (recordMouse) {
            component.addMouseListener(listener);
        }
        popup.addPopupMenuListener(new PopupRecordingRemover(this, popup, recordMotion, recordMouse));
    }

    /**
     * The MouseEvents recorded so far, oldest first.
     */
    public List getRecordedEvents() {
        return Collections.unmodifiableList(recorded);
    }

    static Component componentOf(InputRecorder recorder) {
        return recorder.component;
    }

    static MouseAdapter listenerOf(InputRecorder recorder) {
        return recorder.listener;
    }
}
