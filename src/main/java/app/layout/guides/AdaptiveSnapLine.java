package app.layout.guides;

import java.awt.geom.Rectangle2D;

/**
 * A snap line whose feedback depends on the bounds of the box that snaps to it.
 */
public interface AdaptiveSnapLine {

    /**
     * The feedback element for a snap of the given (live) box bounds.
     */
    SnapElement forBounds(Rectangle2D bounds);
}
