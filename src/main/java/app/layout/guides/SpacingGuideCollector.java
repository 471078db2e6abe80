package app.layout.guides;

import app.base.Node;
import app.geom.Point;
import app.util.PairKey;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Finds pairs of fixed nodes in view that face each other across a free gap and, when the
 * aligner's guides are active, adds lines one gap beyond each pair, so a moved box keeps the
 * pair's spacing.
 */
class SpacingGuideCollector {

    final GuideAligner aligner;
    final Collection nodeLines;
    final Collection segmentLines;
    boolean alsoSegments;

    /**
     * A collector adding to the aligner's line lists; the graph comes with each collect call.
     */
    SpacingGuideCollector(GuideAligner aligner, ViewGraph graph, Collection nodeLines, Collection segmentLines) {
        this.aligner = aligner;
        this.nodeLines = nodeLines;
        this.segmentLines = segmentLines;
    }

    /**
     * Whether this collector adds lines for the aligner's settings.
     */
    boolean isActive() {
        return GuideAligner.guideActiveOf(aligner);
    }

    /**
     * Walks the snappable nodes (among the given ones) that meet visibleRect and hands each pair
     * that faces across a gap, with no such node in the gap, to addLines; with alsoSegments the
     * lines act on moving segments too.
     */
    void collect(ViewGraph graph, Collection nodes, Rectangle2D visibleRect, boolean alsoSegments) {
        if (!isActive()) {
            return;
        }
        this.alsoSegments = alsoSegments;
        List boxes = new ArrayList();
        for (Iterator it = nodes.iterator(); it.hasNext(); ) {
            NodeRealizer realizer = graph.getNodeRealizer((Node) it.next());
            if (aligner.isNodeSnappable(realizer) && visibleRect.intersects(realizer.getX(), realizer.getY(),
                    Math.max(realizer.getWidth(), 1e-9), Math.max(realizer.getHeight(), 1e-9))) {
                boxes.add(realizer);
            }
        }
        for (int i = 0; i < boxes.size(); i++) {
            NodeRealizer a = (NodeRealizer) boxes.get(i);
            for (int j = 0; j < boxes.size(); j++) {
                NodeRealizer b = (NodeRealizer) boxes.get(j);
                double top = Math.max(a.getY(), b.getY());
                double bottom = Math.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
                double left = Math.max(a.getX(), b.getX());
                double right = Math.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
                if (a.getX() + a.getWidth() < b.getX() && top < bottom
                        && isFree(boxes, a, b, new Rectangle2D.Double(a.getX() + a.getWidth(), top, b.getX() - a.getX() - a.getWidth(), bottom - top))) {
                    addLines(a, b, true);
                }
                if (a.getY() + a.getHeight() < b.getY() && left < right
                        && isFree(boxes, a, b, new Rectangle2D.Double(left, a.getY() + a.getHeight(), right - left, b.getY() - a.getY() - a.getHeight()))) {
                    addLines(a, b, false);
                }
            }
        }
    }

    private static boolean isFree(List boxes, NodeRealizer a, NodeRealizer b, Rectangle2D gap) {
        for (int i = 0; i < boxes.size(); i++) {
            NodeRealizer c = (NodeRealizer) boxes.get(i);
            if (c != a && c != b && gap.intersects(c.getX(), c.getY(), c.getWidth(), c.getHeight())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds the lines for a pair: a left of b (horizontal) or a above b. The lines reach over both
     * nodes, widened by the aligner's snap range.
     */
    void addLines(NodeRealizer a, NodeRealizer b, boolean horizontal) {
        double range = GuideAligner.snapRangeOf(aligner);
        Object tag = PairKey.of(a.getNode(), b.getNode());
        if (horizontal) {
            double gap = b.getX() - a.getX() - a.getWidth();
            double from = Math.min(a.getY(), b.getY()) - range;
            double to = Math.max(a.getY() + a.getHeight(), b.getY() + b.getHeight()) + range;
            double y = (from + to) * 0.5d;
            add(new DistanceSnapLine((byte) 1, (byte) 4, new Point(b.getX() + b.getWidth() + gap, y), from, to, tag, 0.8d, gap));
            add(new DistanceSnapLine((byte) 1, (byte) 8, new Point(a.getX() - gap, y), from, to, tag, 0.8d, gap));
        } else {
            double gap = b.getY() - a.getY() - a.getHeight();
            double from = Math.min(a.getX(), b.getX()) - range;
            double to = Math.max(a.getX() + a.getWidth(), b.getX() + b.getWidth()) + range;
            double x = (from + to) * 0.5d;
            add(new DistanceSnapLine((byte) 0, (byte) 1, new Point(x, b.getY() + b.getHeight() + gap), from, to, tag, 0.8d, gap));
            add(new DistanceSnapLine((byte) 0, (byte) 2, new Point(x, a.getY() - gap), from, to, tag, 0.8d, gap));
        }
    }

    /**
     * Adds a line to the node lines and, with alsoSegments, to the segment lines.
     */
    void add(SnapLine line) {
        nodeLines.add(line);
        if (alsoSegments) {
            segmentLines.add(line);
        }
    }
}
