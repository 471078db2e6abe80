package app.layout.guides;

import app.geom.Point;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The feedback of a kept y: a horizontal connector from the drag's start to the point.
 */
class KeepYMove implements SnapElement {

    private final Point origin;
    private final Point point;

    KeepYMove(DiagramBase base, Point point) {
        this.origin = base.getOrigin();
        this.point = point;
    }

    public void paint(Graphics2D g) {
        g.setColor(DiagramBase.FEEDBACK_COLOR);
        DiagramBase.drawConnector(g, origin.x, origin.y, point.x, origin.y);
    }

    public Rectangle2D getBounds() {
        return new Rectangle2D.Double(Math.min(origin.x, point.x), origin.y, Math.abs(point.x - origin.x), 0d);
    }
}
