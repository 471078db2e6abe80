package app.layout.guides;

import app.base.Edge;
import app.geom.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the bends of an edge and the offsets of its ports from the centers of its end nodes.
 */
public class EdgeRealizer {

    private final List bendList = new ArrayList();
    private final EdgePort sourcePort = new EdgePort(this, true);
    private final EdgePort targetPort = new EdgePort(this, false);
    private Point sourceOffset = Point.ORIGIN;
    private Point targetOffset = Point.ORIGIN;
    private ViewGraph graph;
    private Edge edge;

    /**
     * The edge this realizer draws, null before it is set on one.
     */
    public Edge getEdge() {
        return edge;
    }

    /**
     * Appends a bend midway between the two ports.
     */
    public Bend addBend() {
        Point source = sourcePort.getLocation();
        Point target = targetPort.getLocation();
        Bend bend = new Bend(this, (source.x + target.x) / 2d, (source.y + target.y) / 2d);
        bendList.add(bend);
        return bend;
    }

    public int bendCount() {
        return bendList.size();
    }

    /**
     * A cursor over the bends from source to target.
     */
    public BendCursor bends() {
        final Object[] snapshot = bendList.toArray();
        return new BendCursor() {
            private int index;

            public boolean ok() {
                return index < snapshot.length;
            }

            public void next() {
                index++;
            }

            public Bend bend() {
                return (Bend) snapshot[index];
            }
        };
    }

    public Bend firstBend() {
        return bendList.isEmpty() ? null : (Bend) bendList.get(0);
    }

    public Bend lastBend() {
        return bendList.isEmpty() ? null : (Bend) bendList.get(bendList.size() - 1);
    }

    public void clearBends() {
        bendList.clear();
    }

    public EdgePort getSourcePort() {
        return sourcePort;
    }

    public EdgePort getTargetPort() {
        return targetPort;
    }

    /**
     * Sets the source port's offset from the center of the source node.
     */
    public void setSourcePoint(Point offset) {
        sourceOffset = offset;
    }

    /**
     * Sets the target port's offset from the center of the target node.
     */
    public void setTargetPoint(Point offset) {
        targetOffset = offset;
    }

    /**
     * The source port's offset from the center of the source node.
     */
    public Point getSourcePoint() {
        return sourceOffset;
    }

    /**
     * The target port's offset from the center of the target node.
     */
    public Point getTargetPoint() {
        return targetOffset;
    }

    /**
     * Repaints the views of the graph.
     */
    public void repaint() {
        for (int i = 0; graph != null && i < graph.getViews().size(); i++) {
            ((GraphView) graph.getViews().get(i)).repaint();
        }
    }

    ViewGraph getGraph() {
        return graph;
    }

    void attach(ViewGraph graph, Edge edge) {
        this.graph = graph;
        this.edge = edge;
    }
}
