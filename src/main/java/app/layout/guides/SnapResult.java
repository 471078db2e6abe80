package app.layout.guides;

import app.geom.Point;

import java.util.List;

/**
 * A candidate snap: a coordinate on one axis, its weight and the feedback element shown when it
 * wins.
 */
public class SnapResult {

    /**
     * The shared result that means no snap; compared by identity.
     */
    public static final SnapResult NONE = new SnapResult(0d, null, true, 0d, null);

    private final double weight;
    private final SnapElement element;
    private final boolean horizontal;
    private final double value;
    private final Object tag;

    protected SnapResult(double weight, SnapElement element, boolean horizontal, double value, Object tag) {
        this.weight = weight;
        this.element = element;
        this.horizontal = horizontal;
        this.value = value;
        this.tag = tag;
    }

    /**
     * A result for x (horizontal true) or y that moves the point to value.
     */
    public static SnapResult create(double weight, SnapElement element, boolean horizontal, double value) {
        return new SnapResult(weight, element, horizontal, value, null);
    }

    /**
     * As create, with a tag naming what the snap belongs to; one feedback is shown per tag.
     */
    public static SnapResult createWithTag(double weight, SnapElement element, boolean horizontal, double value, Object tag) {
        return new SnapResult(weight, element, horizontal, value, tag);
    }

    /**
     * The weight; per axis the heaviest result wins.
     */
    public double getWeight() {
        return weight;
    }

    /**
     * 0 for a snap of x, 1 for a snap of y.
     */
    public int getAxis() {
        return horizontal ? 0 : 1;
    }

    /**
     * The coordinate the point snaps to.
     */
    public double getValue() {
        return value;
    }

    /**
     * The feedback shown when this result wins, or null.
     */
    public SnapElement getElement() {
        return element;
    }

    /**
     * What the snap belongs to, or null.
     */
    public Object getTag() {
        return tag;
    }

    /**
     * Adds the results this one gives at the mouse point to out: itself, unless it is NONE.
     */
    void resolve(Point point, List out) {
        if (this != NONE) {
            out.add(this);
        }
    }
}
