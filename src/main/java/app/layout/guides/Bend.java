package app.layout.guides;

import app.base.Edge;
import app.geom.Point;

/**
 * A bend of an edge, in absolute coordinates.
 */
public class Bend {

    private final EdgeRealizer owner;
    private double x;
    private double y;

    Bend(EdgeRealizer owner, double x, double y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public Point getLocation() {
        return new Point(x, y);
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The edge this bend belongs to.
     */
    public Edge getEdge() {
        return owner.getEdge();
    }
}
