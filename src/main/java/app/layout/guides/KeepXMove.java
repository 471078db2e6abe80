package app.layout.guides;

import app.geom.Point;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The feedback of a kept x: a vertical connector from the drag's start down or up to the point.
 */
class KeepXMove implements SnapElement {

    private final Point origin;
    private final Point point;

    KeepXMove(DiagramBase base, Point point) {
        this.origin = base.getOrigin();
        this.point = point;
    }

    public void paint(Graphics2D g) {
        g.setColor(DiagramBase.FEEDBACK_COLOR);
        DiagramBase.drawConnector(g, origin.x, origin.y, origin.x, point.y);
    }

    public Rectangle2D getBounds() {
        return new Rectangle2D.Double(origin.x, Math.min(origin.y, point.y), 0d, Math.abs(point.y - origin.y));
    }
}
