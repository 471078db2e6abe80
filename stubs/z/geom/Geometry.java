// Outside-named type: geometry helpers (used by RotatedFigure).
package z.geom;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

/**
 * Geometry helpers.
 */
public final class Geometry {

    private Geometry() {
    }

    /**
     * Writes into out the smallest integer rectangle that holds the box (x, y, width, height)
     * after the transform.
     */
    public static void transformedBounds(double x, double y, double width, double height,
            AffineTransform transform, Rectangle out) {
        Rectangle2D box = new Rectangle2D.Double(x, y, width, height);
        out.setBounds(transform.createTransformedShape(box).getBounds());
    }
}
