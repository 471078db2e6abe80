/*
 * Checks ConnectionRegistry, obtained from Diagram.getRegistry, which maps names to handler maps
 * keyed by role class and installs them on a Diagram realizer. The tests register a map, attach a
 * diagram to a name, look handlers up and check refusals, and each removes the names it registers.
 * The view helper is also used by RealizerConfigurationsTest to log repaints and invalidations.
 */
package app.layout.guides;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import app.base.Node;
import z.m.HN;

public class ConnectionRegistryTest {

    /** A view of the graph that logs its repaints and invalidations. */
    static GraphView view(final List log, ViewGraph graph) {
        // The tests discard the returned view, yet its repaint still shows in the log, so
        // constructing it over the graph is enough to hook it up.
        return new GraphView(graph) {
            public void repaint() {
                log.add("repaint");
            }

            public void invalidate() {
                log.add("invalidate");
            }
        };
    }

    @Test
    public void attachAppliesRegisteredSettingsOnce() {
        final List log = new ArrayList();
        ViewGraph graph = new ViewGraph();
        Node a = graph.createNode();
        final Diagram diagram = new Diagram();
        // A self-loop on a gives the graph an edge whose realizer is diagram.
        graph.setEdgeRealizer(graph.createEdge(a, a), diagram);
        view(log, graph);
        ConnectionRegistry registry = Diagram.getRegistry();
        Map handlers = registry.createDefaultHandlers();
        // wl is the default bend handler; the shape handler below checks that it is already in
        // diagram's settings when it runs.
        final Object wl = handlers.get(Diagram.bendHandlerClass);
        assertTrue(wl instanceof DefaultBendHandler);
        assertTrue(handlers.get(Diagram.pathCalculatorClass) instanceof DefaultPathCalculator);
        // Logs shaped only if it receives diagram and the settings already hold wl, so it must run
        // after the settings are installed.
        handlers.put(Diagram.shapeHandlerClass, new HN() {
            public void apply(Diagram d) {
                log.add(d == diagram && Diagram.getSettings(d).bendHandler == wl ? "shaped" : "wrong");
            }
        });
        registry.register("attach", handlers);
        // Before attach, diagram uses the registry's default settings.
        assertSame(registry.getDefaultSettings(), Diagram.getSettings(diagram));
        registry.attach(diagram, "attach");
        // A second attach to the same name adds nothing: the log holds one shaped and one repaint
        // in all.
        registry.attach(diagram, "attach");
        assertEquals("[shaped, repaint]", log.toString());
        // lookup returns the very handler instance registered under the role class.
        assertSame(wl, registry.lookup("attach", Diagram.bendHandlerClass));
        registry.unregister("attach");
    }

    @Test
    public void registerRefusesMissingRequiredHandlers() {
        ConnectionRegistry registry = Diagram.getRegistry();
        Map handlers = new HashMap();
        try {
            // The path calculator is checked before the bend handler, as the order of the messages
            // shows.
            registry.register("bad", handlers);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Need PathCalculator instance!", e.getMessage());
        }
        handlers.put(Diagram.pathCalculatorClass, new DefaultPathCalculator());
        try {
            registry.register("bad", handlers);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Need BendHandler instance!", e.getMessage());
        }
        // A path calculator in the bend handler slot fails with ClassCastException, and the failed
        // name is not registered.
        handlers.put(Diagram.bendHandlerClass, new DefaultPathCalculator());
        try {
            registry.register("bad", handlers);
            fail();
        } catch (ClassCastException e) {
            assertFalse(registry.getNames().contains("bad"));
        }
    }

    @Test
    public void lookupNamesAndUnregister() {
        ConnectionRegistry registry = Diagram.getRegistry();
        // names is a live view: taken before register, it later contains x.
        Set names = registry.getNames();
        assertFalse(names.contains("DEFAULT"));
        registry.register("x", registry.createDefaultHandlers());
        assertTrue(names.contains("x"));
        // The concrete class DefaultBendHandler gives null, since entries are found by role class.
        assertNull(registry.lookup("x", DefaultBendHandler.class));
        assertNull(registry.lookup("x", HN.class));
        assertNotNull(registry.lookup("x", z.m.mu.class));
        assertNull(registry.lookup("y", Diagram.bendHandlerClass));
        try {
            // names is read-only: clear throws and leaves x in place.
            names.clear();
            fail();
        } catch (UnsupportedOperationException e) {
            assertTrue(names.contains("x"));
        }
        try {
            // attach to an unknown name throws IllegalArgumentException, while lookup of an
            // unknown name just returns null.
            registry.attach(new Diagram(), "y");
            fail();
        } catch (IllegalArgumentException e) {
            // unknown name
        }
        registry.unregister("x");
        assertFalse(names.contains("x"));
    }
}
