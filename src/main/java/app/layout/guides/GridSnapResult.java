/*
 * Snaps a drag to a grid. resolve shifts every moved item by the mouse's offset from the drag
 * origin and, per axis, picks the item closest to a multiple of step. It then emits a result whose
 * value moves the mouse point by that item's gap to the grid. mark builds the feedback line for
 * that item at its snapped position. The items, origin and step are fixed at construction, so one
 * instance serves the whole drag.
 */
package app.layout.guides;

import app.geom.Point;

import java.util.List;

/**
 * Grid snapping for a whole drag: at each mouse point, per axis, the moved item nearest to a grid
 * line is put on it. The feedback is the grid line across that item.
 */
class GridSnapResult extends SnapResult {

    private final GraphView view;
    private final double step;
    private final Point origin;
    private final List items;

    GridSnapResult(double weight, GraphView view, double step, Point origin, List items) {
        super(weight, null, true, 0d, null);
        this.view = view;
        this.step = step;
        this.origin = origin;
        this.items = items;
    }

    void resolve(Point point, List out) {
        // A zero, negative or NaN step gives no results, so the point stays free on both axes.
        if (!(step > 0d)) {
            return;
        }
        for (int axis = 0; axis < 2; axis++) {
            double delta = axis == 0 ? point.x - origin.x : point.y - origin.y;
            GridSnapItem nearest = null;
            double nearestDiff = 0d;
            for (int i = 0; i < items.size(); i++) {
                GridSnapItem item = (GridSnapItem) items.get(i);
                if (axis == 0 ? item.fixedX : item.fixedY) {
                    continue;
                }
                double at = (axis == 0 ? item.location.x : item.location.y) + delta;
                double diff = Math.round(at / step) * step - at;
                // Strict less keeps the first of equally near items.
                if (nearest == null || Math.abs(diff) < Math.abs(nearestDiff)) {
                    nearest = item;
                    nearestDiff = diff;
                }
            }
            if (nearest != null) {
                out.add(SnapResult.create(getWeight(), mark(nearest, axis, point, nearestDiff), axis == 0,
                        (axis == 0 ? point.x : point.y) + nearestDiff));
            }
        }
    }

    // the grid line through the snapped item, reaching 5 screen pixels beyond it
    private SnapLine mark(GridSnapItem item, int axis, Point point, double diff) {
        // Dividing by zoom turns 5 screen pixels into graph units.
        double reach = 5d / view.getZoom();
        if (axis == 0) {
            double y = item.fixedY ? item.location.y : item.location.y + point.y - origin.y;
            Point anchor = new Point(item.location.x + point.x - origin.x + diff, y);
            return new SnapLine((byte) 1, (byte) 4, anchor, y - reach, y + item.height + reach, null, getWeight());
        }
        double x = item.fixedX ? item.location.x : item.location.x + point.x - origin.x;
        Point anchor = new Point(x, item.location.y + point.y - origin.y + diff);
        return new SnapLine((byte) 0, (byte) 1, anchor, x - reach, x + item.width + reach, null, getWeight());
    }
}
