package app.layout.guides;

import java.util.Comparator;

/**
 * Orders the active lines of a GuideAligner's sweep by their coordinate across the sweep.
 */
class LineEventComparator implements Comparator {

    /**
     * The order needs nothing of the aligner whose sweep it serves.
     */
    LineEventComparator(GuideAligner aligner) {
    }

    public int compare(Object a, Object b) {
        return Double.compare(((LineEvent) a).cross, ((LineEvent) b).cross);
    }
}
