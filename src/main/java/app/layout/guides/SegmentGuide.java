package app.layout.guides;

import app.geom.Point;

/**
 * A moving axis-parallel edge segment: a vertical one that moves in x, or a horizontal one that
 * moves in y.
 */
public class SegmentGuide {

    private final SnapPoint start;
    private final SnapPoint end;

    /**
     * The segment between two neighbouring path points.
     */
    public SegmentGuide(SnapPoint start, SnapPoint end) {
        this.start = start;
        this.end = end;
    }

    /**
     * The snap of this segment, moved by (dx, dy), to a line of its own direction that its moved
     * extent meets, when it is nearer than snapDistance; SnapResult.NONE otherwise. The value is
     * the mouse coordinate origin + delta that puts the segment on the line.
     */
    public SnapResult snapTo(SnapLine line, Point origin, double dx, double dy, double snapDistance) {
        Point s = start.getLocation();
        Point e = end.getLocation();
        double sx = start.isFixedX() ? s.x : s.x + dx;
        double sy = start.isFixedY() ? s.y : s.y + dy;
        double ex = end.isFixedX() ? e.x : e.x + dx;
        double ey = end.isFixedY() ? e.y : e.y + dy;
        boolean vertical = s.x == e.x && (s.y != e.y || start.isFixedY() != end.isFixedY());
        if (line.getOrientation() != (vertical ? 1 : 0)) {
            return SnapResult.NONE;
        }
        double lo = vertical ? Math.min(sy, ey) : Math.min(sx, ex);
        double hi = vertical ? Math.max(sy, ey) : Math.max(sx, ex);
        if (lo > line.getMax() || hi < line.getMin()) {
            return SnapResult.NONE;
        }
        double diff = vertical ? line.getAnchor().x - sx : line.getAnchor().y - sy;
        double distance = Math.abs(diff);
        if (!(distance < snapDistance)) {
            return SnapResult.NONE;
        }
        double value = vertical ? origin.x + dx + diff : origin.y + dy + diff;
        return SnapResult.createWithTag((snapDistance - distance) * line.getWeight(), line, vertical, value, line.getTag());
    }
}
