package app.layout.guides;

import app.geom.Point;
import app.util.PairKey;

import java.util.Collection;

/**
 * Finds the same facing pairs as SpacingGuideCollector and, when the aligner snaps
 * automatically, adds a centre line in the middle of each gap, shown as a bracket, so a moved
 * box is centred between the pair.
 */
class GapGuideCollector extends SpacingGuideCollector {

    GapGuideCollector(GuideAligner aligner, ViewGraph graph, Collection nodeLines, Collection segmentLines) {
        super(aligner, graph, nodeLines, segmentLines);
    }

    boolean isActive() {
        return GuideAligner.autoSnapOf(aligner);
    }

    void addLines(NodeRealizer a, NodeRealizer b, boolean horizontal) {
        double range = GuideAligner.snapRangeOf(aligner);
        Object tag = PairKey.of(a.getNode(), b.getNode());
        if (horizontal) {
            double near = a.getX() + a.getWidth();
            double from = Math.min(a.getY(), b.getY()) - range;
            double to = Math.max(a.getY() + a.getHeight(), b.getY() + b.getHeight()) + range;
            add(new BracketRealizer((byte) 1, (byte) 16, new Point((near + b.getX()) * 0.5d, (from + to) * 0.5d),
                    from, to, tag, 1d, near, b.getX()));
        } else {
            double near = a.getY() + a.getHeight();
            double from = Math.min(a.getX(), b.getX()) - range;
            double to = Math.max(a.getX() + a.getWidth(), b.getX() + b.getWidth()) + range;
            add(new BracketRealizer((byte) 0, (byte) 16, new Point((from + to) * 0.5d, (near + b.getY()) * 0.5d),
                    from, to, tag, 1d, near, b.getY()));
        }
    }
}
