package app.layout.guides;

import java.awt.geom.Rectangle2D;

/**
 * The bounds of a node realizer as a live Rectangle2D: it always answers the realizer's current
 * geometry, and setting it moves and sizes the realizer.
 */
class NodeBounds extends Rectangle2D {

    private final NodeRealizer realizer;

    NodeBounds(NodeRealizer realizer) {
        this.realizer = realizer;
    }

    public double getX() {
        return realizer.getX();
    }

    public double getY() {
        return realizer.getY();
    }

    public double getWidth() {
        return realizer.getWidth();
    }

    public double getHeight() {
        return realizer.getHeight();
    }

    public boolean isEmpty() {
        return getWidth() <= 0d || getHeight() <= 0d;
    }

    public void setRect(double x, double y, double w, double h) {
        realizer.setSize(w, h);
        realizer.setLocation(x, y);
    }

    public int outcode(double x, double y) {
        return getBounds2D().outcode(x, y);
    }

    /**
     * A snapshot of the current bounds.
     */
    public Rectangle2D getBounds2D() {
        return new Rectangle2D.Double(getX(), getY(), getWidth(), getHeight());
    }

    public Rectangle2D createIntersection(Rectangle2D r) {
        Rectangle2D dest = new Rectangle2D.Double();
        Rectangle2D.intersect(this, r, dest);
        return dest;
    }

    public Rectangle2D createUnion(Rectangle2D r) {
        Rectangle2D dest = new Rectangle2D.Double();
        Rectangle2D.union(this, r, dest);
        return dest;
    }
}
