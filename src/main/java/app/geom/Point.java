/*
 * Holds an immutable pair of double coordinates, with ORIGIN as a shared zero point.
 */
package app.geom;

/**
 * An immutable point.
 */
public final class Point {

    /**
     * The point (0, 0).
     */
    public static final Point ORIGIN = new Point(0d, 0d);

    public final double x;
    public final double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
