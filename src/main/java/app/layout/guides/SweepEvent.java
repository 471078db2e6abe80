package app.layout.guides;

/**
 * An event of the sweep that cuts snap lines at nodes; ordered by position.
 */
abstract class SweepEvent implements Comparable {

    /**
     * Where the sweep meets the event.
     */
    final double position;

    SweepEvent(double position) {
        this.position = position;
    }

    public int compareTo(Object other) {
        return Double.compare(position, ((SweepEvent) other).position);
    }
}
