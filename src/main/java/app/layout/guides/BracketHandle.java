package app.layout.guides;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * The feedback of a bracket realizer for the bounds of one box.
 */
class BracketHandle implements SnapElement {

    private final BracketRealizer realizer;
    private final Rectangle2D bounds;

    BracketHandle(BracketRealizer realizer, Rectangle2D bounds) {
        this.realizer = realizer;
        this.bounds = bounds;
    }

    public void paint(Graphics2D g) {
        g.setColor(DiagramBase.FEEDBACK_COLOR);
        realizer.drawBrackets(g, bounds);
    }

    public Rectangle2D getBounds() {
        return realizer.computeBounds(bounds);
    }
}
