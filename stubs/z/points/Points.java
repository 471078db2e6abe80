// Outside-named type: the factory of points (used by RotatedFigure).
package z.points;

/**
 * Makes points.
 */
public final class Points {

    private Points() {
    }

    /**
     * A new point at the origin.
     */
    public static MutablePoint create() {
        return new MutablePoint(0, 0);
    }

    /**
     * A new point at (x, y).
     */
    public static MutablePoint create(double x, double y) {
        return new MutablePoint(x, y);
    }
}
