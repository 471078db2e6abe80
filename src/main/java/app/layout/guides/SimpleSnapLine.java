package app.layout.guides;

import app.geom.Point;

/**
 * A plain snap line, bounded or unbounded.
 */
public class SimpleSnapLine extends SnapLine {

    /**
     * An unbounded line.
     */
    public SimpleSnapLine(byte orientation, byte type, Point anchor, Object tag, double weight) {
        this(orientation, type, anchor, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY, tag, weight);
    }

    /**
     * A line reaching from min to max.
     */
    public SimpleSnapLine(byte orientation, byte type, Point anchor, double min, double max, Object tag, double weight) {
        super(orientation, type, anchor, min, max, tag, weight);
    }
}
