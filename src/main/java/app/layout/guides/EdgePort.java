package app.layout.guides;

import app.base.Node;
import app.geom.Point;

/**
 * One end of an edge: the center of the end node moved by the port offset.
 */
public class EdgePort {

    private final EdgeRealizer owner;
    private final boolean source;

    EdgePort(EdgeRealizer owner, boolean source) {
        this.owner = owner;
        this.source = source;
    }

    public EdgeRealizer getEdgeRealizer() {
        return owner;
    }

    /**
     * The absolute location of the port.
     */
    public Point getLocation() {
        Node node = source ? owner.getEdge().source() : owner.getEdge().target();
        NodeRealizer realizer = owner.getGraph().getNodeRealizer(node);
        Point offset = source ? owner.getSourcePoint() : owner.getTargetPoint();
        return new Point(realizer.getCenterX() + offset.x, realizer.getCenterY() + offset.y);
    }
}
