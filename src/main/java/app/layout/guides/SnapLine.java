package app.layout.guides;

import app.geom.Point;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * A line that a moved box border, centre, segment or bend snaps to. Orientation 0 is a horizontal
 * line at anchor.y, 1 a vertical line at anchor.x; it reaches from min to max along itself. The
 * type says which part of a moved box meets it: 1 top, 2 bottom, 4 left, 8 right, 16 centre.
 */
public class SnapLine implements SnapElement {

    private final byte orientation;
    private final byte type;
    private final Point anchor;
    private double min;
    private double max;
    private final Object tag;
    private final double weight;

    /**
     * A line of the given orientation and type through anchor, reaching from min to max.
     */
    public SnapLine(byte orientation, byte type, Point anchor, double min, double max, Object tag, double weight) {
        this.orientation = orientation;
        this.type = type;
        this.anchor = anchor;
        this.min = min;
        this.max = max;
        this.tag = tag;
        this.weight = weight;
    }

    /**
     * 0 horizontal, 1 vertical.
     */
    public byte getOrientation() {
        return orientation;
    }

    /**
     * 1 top, 2 bottom, 4 left, 8 right, 16 centre.
     */
    public byte getType() {
        return type;
    }

    /**
     * A point on the line; its other coordinate is the line's position along the sweep.
     */
    public Point getAnchor() {
        return anchor;
    }

    /**
     * The start of the line along itself.
     */
    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    /**
     * The end of the line along itself.
     */
    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    /**
     * What the line belongs to (a node or edge key).
     */
    public Object getTag() {
        return tag;
    }

    /**
     * The factor a snap to this line is weighed with.
     */
    public double getWeight() {
        return weight;
    }

    /**
     * Paints the line from min to max; an unbounded end is cut at 1e6.
     */
    public void paint(Graphics2D g) {
        g.setColor(DiagramBase.FEEDBACK_COLOR);
        Rectangle2D b = line();
        g.draw(new Line2D.Double(b.getX(), b.getY(), b.getMaxX(), b.getMaxY()));
    }

    /**
     * The line as a zero-width or zero-height box; an unbounded end is cut at 1e6.
     */
    public Rectangle2D getBounds() {
        return line();
    }

    /**
     * The line itself as a zero-width or zero-height box, whatever a subclass adds to its bounds.
     */
    private Rectangle2D line() {
        double lo = Math.max(-1e6, min);
        double hi = Math.min(1e6, max);
        return orientation == 0 ? new Rectangle2D.Double(lo, anchor.y, hi - lo, 0d)
                : new Rectangle2D.Double(anchor.x, lo, 0d, hi - lo);
    }
}
