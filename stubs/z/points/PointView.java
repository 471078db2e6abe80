// Outside-named type: a read-only view of a point (used by RotatedFigure).
package z.points;

/**
 * A point that can be read.
 */
public interface PointView {

    /**
     * The x coordinate.
     */
    double getX();

    /**
     * The y coordinate.
     */
    double getY();
}
