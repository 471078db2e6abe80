package app.layout.guides;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Feedback of a snap that a GraphView paints in graph coordinates.
 */
public interface SnapElement {

    /**
     * Paints the feedback.
     */
    void paint(Graphics2D g);

    /**
     * The area the feedback covers.
     */
    Rectangle2D getBounds();
}
