package app.layout.guides;

import app.geom.Point;

/**
 * An edge port as a snap point.
 */
public class PortPoint extends SnapPoint {

    private final EdgePort port;

    /**
     * The port at location, moving as mode says.
     */
    public PortPoint(EdgePort port, Point location, byte mode) {
        super(location, mode);
        this.port = port;
    }

    /**
     * The port this point stands for.
     */
    public EdgePort getPort() {
        return port;
    }
}
