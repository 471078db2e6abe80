/*
 * Pairs each node and edge with the realizer that draws it, and keeps the node selection, the
 * selection listeners and the showing GraphViews. The Graph hooks at the end keep the realizer
 * maps in step with the graph. A created node or edge gets a fresh default realizer, and a removed
 * one loses its entry. A node or edge moved in from another ViewGraph takes its realizer along,
 * and a node also keeps its selection; from a plain Graph it gets a new realizer. Realizers are
 * always attached to this graph before they are stored.
 */
package app.layout.guides;

import app.base.Edge;
import app.base.EdgeCursor;
import app.base.Graph;
import app.base.Node;
import app.geom.Point;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A graph whose nodes and edges are drawn by realizers and shown in GraphViews.
 */
public class ViewGraph extends Graph {

    /**
     * Keyed by node; a node without an entry gives null here, so getLocation, getWidth and
     * getHeight then throw NullPointerException.
     */
    private final Map nodeRealizers = new HashMap();
    private final Map edgeRealizers = new HashMap();
    private final Set selected = new HashSet();
    private final List viewGraphListeners = new ArrayList();
    private final List views = new ArrayList();

    public NodeRealizer getNodeRealizer(Node node) {
        return (NodeRealizer) nodeRealizers.get(node);
    }

    /**
     * Lets the realizer draw the node.
     */
    public void setNodeRealizer(Node node, NodeRealizer realizer) {
        // Attaching comes before storing, so the realizer knows its graph and node before any
        // lookup can return it.
        realizer.attach(this, node);
        nodeRealizers.put(node, realizer);
    }

    public EdgeRealizer getEdgeRealizer(Edge edge) {
        return (EdgeRealizer) edgeRealizers.get(edge);
    }

    /**
     * Lets the realizer draw the edge.
     */
    public void setEdgeRealizer(Edge edge, EdgeRealizer realizer) {
        realizer.attach(this, edge);
        edgeRealizers.put(edge, realizer);
    }

    /**
     * The upper left corner of the node.
     */
    public Point getLocation(Node node) {
        NodeRealizer realizer = getNodeRealizer(node);
        return new Point(realizer.getX(), realizer.getY());
    }

    public double getWidth(Node node) {
        return getNodeRealizer(node).getWidth();
    }

    public double getHeight(Node node) {
        return getNodeRealizer(node).getHeight();
    }

    /**
     * The absolute location of the edge's source port.
     */
    public Point getSourcePoint(Edge edge) {
        return getEdgeRealizer(edge).getSourcePort().getLocation();
    }

    /**
     * The absolute location of the edge's target port.
     */
    public Point getTargetPoint(Edge edge) {
        return getEdgeRealizer(edge).getTargetPort().getLocation();
    }

    /**
     * Removes the bends of the given edges.
     */
    public void clearBends(EdgeCursor edges) {
        // Consumes the cursor: it stands past the last edge afterwards.
        for (; edges.ok(); edges.next()) {
            getEdgeRealizer(edges.edge()).clearBends();
        }
    }

    /**
     * Selects or deselects the node; a change is reported to the ViewGraphListeners.
     */
    public void setSelected(Node node, boolean select) {
        // Set add and remove report a real change only, so selecting a selected node or
        // deselecting an unselected one fires no event.
        boolean changed = select ? selected.add(node) : selected.remove(node);
        if (changed) {
            Graph2DSelectionEvent event = new Graph2DSelectionEvent(this);
            // A copy is walked so that a listener may add or remove listeners during the event
            // without breaking the loop.
            Object[] snapshot = viewGraphListeners.toArray();
            for (int i = 0; i < snapshot.length; i++) {
                ((ViewGraphListener) snapshot[i]).onGraph2DSelectionEvent(event);
            }
        }
    }

    public boolean isSelected(Node node) {
        return selected.contains(node);
    }

    public void addViewGraphListener(ViewGraphListener listener) {
        // Duplicates are ignored, so each listener hears each change once.
        if (!viewGraphListeners.contains(listener)) {
            viewGraphListeners.add(listener);
        }
    }

    /**
     * The GraphViews showing this graph.
     */
    public List getViews() {
        // The live list, so changes by callers act on this graph.
        return views;
    }

    protected void nodeCreated(Node node) {
        setNodeRealizer(node, new NodeRealizer());
    }

    protected void edgeCreated(Edge edge) {
        setEdgeRealizer(edge, new EdgeRealizer());
    }

    protected void nodeRemoved(Node node) {
        nodeRealizers.remove(node);
        // Dropped from the selection too, so isSelected never reports a removed node.
        selected.remove(node);
    }

    protected void edgeRemoved(Edge edge) {
        edgeRealizers.remove(edge);
    }

    protected void nodeMoved(Node node, Graph source) {
        if (source instanceof ViewGraph) {
            ViewGraph from = (ViewGraph) source;
            // Removing the realizer from the source leaves it owned by one graph only;
            // setNodeRealizer attaches it to this one.
            setNodeRealizer(node, (NodeRealizer) from.nodeRealizers.remove(node));
            if (from.selected.remove(node)) {
                selected.add(node);
            }
        } else {
            nodeCreated(node);
        }
    }

    protected void edgeMoved(Edge edge, Graph source) {
        if (source instanceof ViewGraph) {
            setEdgeRealizer(edge, (EdgeRealizer) ((ViewGraph) source).edgeRealizers.remove(edge));
        } else {
            edgeCreated(edge);
        }
    }
}
