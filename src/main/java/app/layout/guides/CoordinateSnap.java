package app.layout.guides;

/**
 * A drag coordinate at which a moving path point lines up with a fixed one; ordered by value.
 */
class CoordinateSnap implements Comparable {

    /**
     * The weight of a snap to a neighbouring path point.
     */
    static final double WEIGHT = 3d;

    /**
     * The drag coordinate of the snap.
     */
    final double value;
    final SnapPoint fixed;
    final SnapPoint moving;

    CoordinateSnap(double value, SnapPoint fixed, SnapPoint moving) {
        this.value = value;
        this.fixed = fixed;
        this.moving = moving;
    }

    public int compareTo(Object other) {
        return Double.compare(value, ((CoordinateSnap) other).value);
    }

    /**
     * The result for x (horizontal true) or y, shown as a line from the fixed to the moving point.
     */
    SnapResult toSnapResult(boolean horizontal) {
        double from = horizontal ? fixed.getLocation().y : fixed.getLocation().x;
        double to = horizontal ? moving.getLocation().y : moving.getLocation().x;
        SnapLine line = new SnapLine((byte) (horizontal ? 1 : 0), (byte) 16, fixed.getLocation(),
                Math.min(from, to), Math.max(from, to), null, WEIGHT);
        return SnapResult.create(WEIGHT, line, horizontal, value);
    }
}
