package app.layout.guides;

import app.geom.Point;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A snap line that lies distance away from a border: a box meeting it keeps that gap. The border
 * is on the far side of the meeting box part: left of a type 4 line, right of a type 8, above a
 * type 1 and below a type 2.
 */
public class DistanceSnapLine extends SnapLine {

    private final double distance;

    /**
     * A line distance away from its border, reaching from min to max.
     */
    public DistanceSnapLine(byte orientation, byte type, Point anchor, double min, double max, Object tag, double weight, double distance) {
        super(orientation, type, anchor, min, max, tag, weight);
        this.distance = distance;
    }

    /**
     * The border's coordinate across the line.
     */
    double getBorder() {
        boolean before = getType() == 4 || getType() == 1;
        double at = getOrientation() == 0 ? getAnchor().y : getAnchor().x;
        return before ? at - distance : at + distance;
    }

    /**
     * Paints the line and a connector across the distance at the anchor.
     */
    public void paint(Graphics2D g) {
        super.paint(g);
        Point a = getAnchor();
        if (getOrientation() == 0) {
            DiagramBase.drawConnector(g, a.x, getBorder(), a.x, a.y);
        } else {
            DiagramBase.drawConnector(g, getBorder(), a.y, a.x, a.y);
        }
    }

    /**
     * The line with the connector to the border.
     */
    public Rectangle2D getBounds() {
        Rectangle2D bounds = super.getBounds();
        Point a = getAnchor();
        if (getOrientation() == 0) {
            bounds.add(a.x, getBorder());
        } else {
            bounds.add(getBorder(), a.y);
        }
        return bounds;
    }
}
