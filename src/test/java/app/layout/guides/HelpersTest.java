/*
 * Checks small Swing helpers: the action of an ActionDispatcher, the reversible fade of a
 * ColoredItem by ColorFader, and InputRecorder, which records mouse events on a panel while a
 * popup menu is open. Mouse events are delivered with dispatchEvent, and the popup's closing is
 * imitated by calling its listeners directly, so no window is ever shown.
 */
package app.layout.guides;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.junit.Test;

public class HelpersTest {

    @Test
    public void activateActionDispatchesCodeZeroToTheSource() {
        final List seen = new ArrayList();
        ActionDispatcher dispatcher = new ActionDispatcher("go") {
            protected void perform(byte code, Object target) {
                seen.add(code + ":" + target);
            }
        };
        // The action passes code 0 and the event's source, not its id or command, to perform.
        dispatcher.getAction().actionPerformed(new ActionEvent("src", 7, "cmd"));
        assertEquals("[0:src]", seen.toString());
    }

    /**
     * Starts red and invisible, so both the fade's changes and the revert are visible.
     */
    static class Item implements ColoredItem {
        Color color = Color.RED;
        boolean visible;

        public Color getColor() { return color; }
        public void setColor(Color c) { color = c; }
        public boolean isVisible() { return visible; }
        public void setVisible(boolean v) { visible = v; }
    }

    @Test
    public void fadeMakesTransparentAndRevertRestores() {
        Item item = new Item();
        ReversibleCommand fade = new ColorFader().fade(item);
        assertEquals(new Color(255, 0, 0, 0), item.color);
        // The fade also makes the item visible.
        assertTrue(item.visible);
        item.color = Color.BLUE;
        // revert brings back red and invisible even though the color changed after the fade, so it
        // restores saved values rather than undoing a step.
        fade.revert();
        assertEquals(Color.RED, item.color);
        assertFalse(item.visible);
    }

    static void send(JPanel c, int id) {
        // An event at (3, 4) with click count 1 and no popup trigger, of the kind named by id.
        c.dispatchEvent(new MouseEvent(c, id, 0L, 0, 3, 4, 1, false));
    }

    /**
     * Calls each popup listener as if the menu were hidden, without showing it.
     */
    static void close(JPopupMenu popup) {
        PopupMenuListener[] listeners = popup.getPopupMenuListeners();
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].popupMenuWillBecomeInvisible(new PopupMenuEvent(popup));
        }
    }

    @Test
    public void recordsWhilePopupIsOpen() {
        JPanel panel = new JPanel();
        InputRecorder recorder = new InputRecorder(panel);
        JPopupMenu popup = new JPopupMenu();
        int popupListeners = popup.getPopupMenuListeners().length;
        // Both flags on, so both the press and the move are recorded below.
        recorder.recordWhileOpen(popup, true, true);
        send(panel, MouseEvent.MOUSE_PRESSED);
        send(panel, MouseEvent.MOUSE_MOVED);
        assertEquals(2, recorder.getRecordedEvents().size());
        close(popup);
        send(panel, MouseEvent.MOUSE_PRESSED);
        send(panel, MouseEvent.MOUSE_MOVED);
        // After the close, new events are not recorded.
        assertEquals(2, recorder.getRecordedEvents().size());
        // The recorder leaves the popup with as many listeners as before.
        assertEquals(popupListeners, popup.getPopupMenuListeners().length);
    }

    @Test
    public void recordsOnlyTheKindsAskedFor() {
        JPanel panel = new JPanel();
        InputRecorder recorder = new InputRecorder(panel);
        JPopupMenu popup = new JPopupMenu();
        recorder.recordWhileOpen(popup, true, false);
        send(panel, MouseEvent.MOUSE_PRESSED);
        send(panel, MouseEvent.MOUSE_DRAGGED);
        // With the second flag off, the press is dropped and only the drag is kept.
        assertEquals(1, recorder.getRecordedEvents().size());
        assertEquals(MouseEvent.MOUSE_DRAGGED, ((MouseEvent) recorder.getRecordedEvents().get(0)).getID());
        close(popup);
        // Closing also takes the recorder's motion listener off the panel.
        assertEquals(0, panel.getMouseMotionListeners().length);
    }
}
