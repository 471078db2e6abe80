// Outside-named type: a point made by Points.create (used by RotatedFigure).
package z.points;

/**
 * A point owned by its maker.
 */
public final class MutablePoint implements PointView {

    double x;
    double y;

    MutablePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }
}
