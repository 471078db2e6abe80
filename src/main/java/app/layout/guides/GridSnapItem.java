package app.layout.guides;

import app.geom.Point;

/**
 * A moved box whose upper left corner snaps to the grid, on the axes it moves on.
 */
class GridSnapItem {

    final Point location;
    final boolean fixedX;
    final boolean fixedY;
    final double width;
    final double height;

    /**
     * A node box that moves on both axes.
     */
    GridSnapItem(Point location, double width, double height) {
        this(location, false, false, width, height);
    }

    GridSnapItem(Point location, boolean fixedX, boolean fixedY, double width, double height) {
        this.location = location;
        this.fixedX = fixedX;
        this.fixedY = fixedY;
        this.width = width;
        this.height = height;
    }
}
