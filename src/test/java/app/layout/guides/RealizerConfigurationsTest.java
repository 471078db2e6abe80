/*
 * Checks RealizerConfigurations from NodeRealizer.getConfigurations, which stores named maps of
 * NodeRealizer parts keyed by part type and applies them to a realizer. The first test follows
 * register, get and apply through a logging view; the second covers the name set, lookups that
 * find nothing, and refused input. Each test removes the names it registers.
 */
package app.layout.guides;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class RealizerConfigurationsTest {

    @Test
    public void applySetsAppearanceThenRefreshesViews() {
        final List log = new ArrayList();
        ViewGraph graph = new ViewGraph();
        NodeRealizer realizer = graph.getNodeRealizer(graph.createNode());
        // The shared helper logs the view's repaints and invalidations; the log is cleared so that
        // only apply's entries count.
        ConnectionRegistryTest.view(log, graph);
        log.clear();
        RealizerConfigurations configurations = NodeRealizer.getConfigurations();
        Map parts = configurations.createMap();
        OuterAppearance wide = new OuterAppearance() {
            public void applyTo(NodeRealizer r) {
                r.setSize(r.getWidth() * 2, r.getHeight());
                log.add("appearance");
            }
        };
        parts.put(OuterAppearance.class, wide);
        configurations.register("wide", parts);
        // register keeps its own copy: removing the entry from parts afterwards leaves the
        // registered appearance in place.
        parts.remove(OuterAppearance.class);
        assertSame(wide, configurations.get("wide", OuterAppearance.class));
        double width = realizer.getWidth();
        configurations.apply(realizer, "wide");
        // A second apply of the same name does nothing: one appearance, invalidate and repaint in
        // all, and the width doubles once.
        configurations.apply(realizer, "wide");
        assertEquals("[appearance, invalidate, repaint]", log.toString());
        assertEquals(2 * width, realizer.getWidth(), 0);
        configurations.register("wide", parts);
        configurations.apply(realizer, "wide");
        // After re-registering, the name applies again; the log grows from 3 to 5 entries, and
        // parts no longer holds the appearance.
        assertEquals(5, log.size());
        configurations.remove("wide");
    }

    @Test
    public void getNamesRemoveAndRefusals() {
        RealizerConfigurations configurations = NodeRealizer.getConfigurations();
        // names is live and read-only, and DEFAULT is not among them.
        Set names = configurations.getNames();
        Map parts = configurations.createMap();
        parts.put(NodePainter.class, new NodePainter() { });
        configurations.register("p", parts);
        assertTrue(names.contains("p") && !names.contains("DEFAULT"));
        assertNotNull(configurations.get("p", NodePainter.class));
        assertNull(configurations.get("p", InsetsProvider.class));
        // Lookups of a part type not in the map, of Object, and of an unknown name all give null.
        assertNull(configurations.get("p", Object.class));
        assertNull(configurations.get("q", NodePainter.class));
        parts.put(InsetsProvider.class, "not a part");
        try {
            // A value that is not of its key's type fails with ClassCastException, and q stays
            // unregistered.
            configurations.register("q", parts);
            fail();
        } catch (ClassCastException e) {
            assertFalse(names.contains("q"));
        }
        try {
            configurations.apply(new NodeRealizer(), "q");
            fail();
        } catch (IllegalArgumentException e) {
            // unknown name
        }
        try {
            names.remove("p");
            fail();
        } catch (UnsupportedOperationException e) {
            // read-only
        }
        configurations.remove("p");
        assertFalse(names.contains("p"));
    }
}
