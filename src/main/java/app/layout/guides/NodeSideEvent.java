package app.layout.guides;

/**
 * A node side met by the sweep at its position, spanning lower..upper across the sweep; a start
 * side is a left or top side.
 */
class NodeSideEvent extends SweepEvent {

    final double lower;
    final double upper;
    final boolean isStart;

    NodeSideEvent(double position, double lower, double upper, boolean isStart) {
        super(position);
        this.lower = lower;
        this.upper = upper;
        this.isStart = isStart;
    }
}
