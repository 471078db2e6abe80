package app.layout.guides;

import app.geom.Point;

/**
 * A point of an edge path during a drag. Mode bit 1 means it moves in x with the drag, bit 2
 * that it moves in y; mode 0 is a fixed point.
 */
public abstract class SnapPoint {

    private final Point location;
    private final byte mode;

    protected SnapPoint(Point location, byte mode) {
        this.location = location;
        this.mode = mode;
    }

    /**
     * The location at the start of the drag.
     */
    public Point getLocation() {
        return location;
    }

    /**
     * Whether the point keeps its x during the drag.
     */
    public boolean isFixedX() {
        return (mode & 1) == 0;
    }

    /**
     * Whether the point keeps its y during the drag.
     */
    public boolean isFixedY() {
        return (mode & 2) == 0;
    }
}
