package app.layout.guides;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Something that paints itself inside its bounds.
 */
public interface Figure {

    /**
     * The bounds the figure covers.
     */
    Rectangle getBounds();

    /**
     * Paints the figure.
     */
    void paint(Graphics2D graphics);

    /**
     * Draws the figure with the graphics' current transform already set up by the caller.
     */
    void drawTransformed(Graphics2D graphics);
}
