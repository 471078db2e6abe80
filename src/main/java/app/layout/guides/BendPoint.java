package app.layout.guides;

import app.geom.Point;

/**
 * A bend as a snap point.
 */
public class BendPoint extends SnapPoint {

    private final Bend bend;

    /**
     * The bend at location, moving as mode says.
     */
    public BendPoint(Bend bend, Point location, byte mode) {
        super(location, mode);
        this.bend = bend;
    }

    /**
     * The bend this point stands for.
     */
    public Bend getBend() {
        return bend;
    }
}
