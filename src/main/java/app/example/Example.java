/*
 * Runs a headless demo that prints each step. It builds a view graph under a hierarchy, with a
 * group holding two nodes and an edge to an outside node, then closes and reopens the group. Next
 * it snaps a dragged node with a guide aligner, and finally registers and applies a node
 * configuration and an edge-handler setting. The tree model listener prints the path depth of each
 * tree event, so the hierarchy's changes show up between the step lines.
 */
package app.example;

import java.awt.geom.Rectangle2D;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import app.base.Edge;
import app.base.Node;
import app.base.NodeList;
import app.base.NodeMap;
import app.geom.Point;
import app.graph.tree.ChangeHandler;
import app.graph.tree.EdgeUpdater;
import app.graph.tree.GraphHierarchy;
import app.graph.tree.GraphTreeModel;
import app.layout.guides.ConnectionRegistry;
import app.layout.guides.Diagram;
import app.layout.guides.GraphView;
import app.layout.guides.GuideAligner;
import app.layout.guides.NodeRealizer;
import app.layout.guides.OuterAppearance;
import app.layout.guides.RealizerConfigurations;
import app.layout.guides.ViewGraph;

/**
 * Shows the library headless: a view graph under a hierarchy, a group closed and opened, a moved
 * node snapped, a node configuration and edge settings applied.
 */
public class Example {

    public static void main(String[] args) {
        ViewGraph graph = new ViewGraph();
        GraphHierarchy hierarchy = new GraphHierarchy(graph);
        // Both listeners are added before any change, because GraphHierarchy hands tree changes
        // and edge re-endings only to the listeners registered at the time each one fires.
        hierarchy.addTreeChangeListener(new ChangeHandler());
        hierarchy.addEdgeChangeListener(new EdgeUpdater());
        GraphTreeModel model = new GraphTreeModel(hierarchy);
        model.addTreeModelListener(new TreeModelListener() {
            public void treeNodesChanged(TreeModelEvent e) {
                System.out.println("  tree model: changed " + e.getTreePath().getPathCount());
            }

            public void treeNodesInserted(TreeModelEvent e) {
                System.out.println("  tree model: inserted at depth " + e.getTreePath().getPathCount());
            }

            public void treeNodesRemoved(TreeModelEvent e) {
                System.out.println("  tree model: removed at depth " + e.getTreePath().getPathCount());
            }

            public void treeStructureChanged(TreeModelEvent e) {
                System.out.println("  tree model: structure changed below depth " + e.getTreePath().getPathCount());
            }
        });

        System.out.println("Building: a group with two nodes, one node outside");
        Node group = hierarchy.createGroupNode(graph);
        Node a = graph.createNode();
        Node b = graph.createNode();
        Node outside = graph.createNode();
        NodeList children = new NodeList(a);
        children.append(b);
        // moveToGroup requires all nodes to lie in one graph and the parent to be a group node of
        // that graph; here the group and both children lie in the root graph.
        hierarchy.moveToGroup(children, group);
        // The edge is created after the move, so it crosses the group boundary, with a inside and
        // outside not.
        Edge edge = graph.createEdge(a, outside);
        graph.getNodeRealizer(a).setLocation(0, 0);
        graph.getNodeRealizer(b).setLocation(100, 0);
        graph.getNodeRealizer(outside).setLocation(300, 200);
        System.out.println("children of the group: " + model.getChildCount(group));

        System.out.println("Closing the group");
        // Closing moves the group's descendants into a new inner graph and re-ends the crossing
        // edge at the group node, so the root graph keeps only the nodes outside the group.
        hierarchy.convertToFolderNode(group);
        System.out.println("folder: " + hierarchy.isFolderNode(group) + ", inner nodes: "
                + hierarchy.getInnerGraph(group).nodeCount() + ", edge now from the folder: "
                + (edge.source() == group) + ", nodes in the root graph: " + graph.nodeCount());

        System.out.println("Opening it again");
        // Opening moves the inner nodes back into the root graph and re-ends the remembered edge
        // toward the representative of its real source.
        hierarchy.convertToGroupNode(group);
        System.out.println("group: " + hierarchy.isGroupNode(group) + ", edge back at its node: "
                + (edge.source() == a) + ", nodes in the root graph: " + graph.nodeCount());

        GraphView view = new GraphView(graph);
        view.setSize(800, 600);
        GuideAligner aligner = new GuideAligner(view);
        NodeRealizer moved = graph.getNodeRealizer(outside);
        NodeMap bounds = new NodeMap();
        // The bounds map gives the aligner the moved node's current box, keyed by the node itself.
        bounds.set(outside, new Rectangle2D.Double(moved.getX(), moved.getY(), moved.getWidth(), moved.getHeight()));
        List empty = Collections.EMPTY_LIST;
        Point start = new Point(moved.getCenterX(), moved.getCenterY());
        aligner.initLayout(start, Collections.singletonList(outside), empty, empty, bounds);
        // Shifts the center 197 to the left and 150 up from its start; adjustPoint answers where
        // the aligner places that point.
        Point drag = new Point(start.x - 197, start.y - 150);
        Point snapped = aligner.adjustPoint(drag);
        aligner.reset();
        System.out.println("Dragging the outside node to (" + drag.x + ", " + drag.y + ") snaps to ("
                + snapped.x + ", " + snapped.y + ")");

        RealizerConfigurations configurations = NodeRealizer.getConfigurations();
        Map parts = configurations.createMap();
        // The only registered part doubles a realizer's width and keeps its height, so the
        // printout compares b's width before and after applying 'wide'.
        parts.put(OuterAppearance.class, new OuterAppearance() {
            public void applyTo(NodeRealizer realizer) {
                realizer.setSize(realizer.getWidth() * 2, realizer.getHeight());
            }
        });
        configurations.register("wide", parts);
        NodeRealizer realizer = graph.getNodeRealizer(b);
        double before = realizer.getWidth();
        configurations.apply(realizer, "wide");
        System.out.println("Node configuration 'wide' applied: width " + before + " -> " + realizer.getWidth());

        ConnectionRegistry registry = Diagram.getRegistry();
        // Registers the default handlers under 'routed' and attaches them to a fresh diagram; the
        // print shows the registered names and whether the bend handler can be looked up.
        registry.register("routed", registry.createDefaultHandlers());
        Diagram diagram = new Diagram();
        registry.attach(diagram, "routed");
        System.out.println("Edge settings registered: " + registry.getNames() + ", attached: "
                + (registry.lookup("routed", Diagram.bendHandlerClass) != null));
    }
}
