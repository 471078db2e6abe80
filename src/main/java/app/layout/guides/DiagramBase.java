package app.layout.guides;

import app.base.Edge;
import app.base.Node;
import app.base.NodeIterator;
import app.geom.Point;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The snapping base of a drag on a GraphView: it keeps the drag's origin and the results that
 * hold for the whole drag, weighs the candidate results of each mouse position and shows the
 * winners' feedback on the view.
 */
public class DiagramBase {

    /**
     * The colour in which snap feedback is painted.
     */
    static final Color FEEDBACK_COLOR = new Color(40, 110, 230);

    private final GraphView view;
    private Point origin = Point.ORIGIN;
    private final double snapDistance = 10d;
    private final List extraSnapLines = new ArrayList();
    private final List keptResults = new ArrayList();

    /**
     * A base snapping on the given view.
     */
    public DiagramBase(GraphView view) {
        this.view = view;
    }

    /**
     * The view whose graph is dragged on.
     */
    public GraphView getView() {
        return view;
    }

    /**
     * Starts a drag: forgets the results and the feedback of an earlier one.
     */
    public void initialize() {
        keptResults.clear();
        showFeedback(null);
    }

    /**
     * Ends a drag: forgets its kept results and removes the feedback from the view.
     */
    public void reset() {
        keptResults.clear();
        origin = Point.ORIGIN;
        showFeedback(null);
    }

    /**
     * The mouse position at which the drag started.
     */
    public Point getOrigin() {
        return origin;
    }

    /**
     * Sets the mouse position at which the drag starts.
     */
    public void setOrigin(Point origin) {
        this.origin = origin;
    }

    /**
     * How near, in view units (pixels), a snap must be to be taken.
     */
    public double getSnapDistance() {
        return snapDistance;
    }

    /**
     * Lines that moved boxes, segments and bends snap to besides the collected ones; callers add to it.
     */
    public List getExtraSnapLines() {
        return extraSnapLines;
    }

    /**
     * Adds to out every node of the view's graph that is not among the moved ones.
     */
    public void collectOtherNodes(Collection moved, Collection out) {
        Set movedSet = new HashSet(moved);
        for (NodeIterator it = view.getGraph().nodes(); it.ok(); it.next()) {
            if (!movedSet.contains(it.node())) {
                out.add(it.node());
            }
        }
    }

    /**
     * Whether a node gives snap lines: when it is visible.
     */
    public boolean isNodeSnappable(NodeRealizer realizer) {
        return realizer.isVisible();
    }

    /**
     * Whether an edge segment gives snap lines: when it has a length and both end nodes are visible.
     */
    public boolean isSegmentSnappable(EdgeRealizer path, Point start, Point end) {
        if (start.x == end.x && start.y == end.y) {
            return false;
        }
        Edge edge = path.getEdge();
        return visible(edge.source()) && visible(edge.target());
    }

    private boolean visible(Node node) {
        NodeRealizer realizer = view.getGraph().getNodeRealizer(node);
        return realizer == null || realizer.isVisible();
    }

    /**
     * Keeps a result that takes part in every later applySnapResults until reset.
     */
    public void addSnapResult(SnapResult result) {
        keptResults.add(result);
    }

    /**
     * Weighs the given results and the kept ones at the point: per axis the heaviest result
     * wins and gives that coordinate. The winners' elements, with those of other results that
     * snap to the same coordinate for another tag, are shown on the view until the next call.
     */
    public Point applySnapResults(List results, Point point) {
        List all = new ArrayList();
        for (int i = 0; i < results.size(); i++) {
            ((SnapResult) results.get(i)).resolve(point, all);
        }
        for (int i = 0; i < keptResults.size(); i++) {
            ((SnapResult) keptResults.get(i)).resolve(point, all);
        }
        SnapResult[] best = new SnapResult[2];
        for (int i = 0; i < all.size(); i++) {
            SnapResult result = (SnapResult) all.get(i);
            SnapResult current = best[result.getAxis()];
            if (current == null || result.getWeight() > current.getWeight()) {
                best[result.getAxis()] = result;
            }
        }
        List elements = new ArrayList();
        for (int axis = 0; axis < 2; axis++) {
            if (best[axis] == null) {
                continue;
            }
            List tags = new ArrayList();
            addElement(best[axis], elements, tags);
            for (int i = 0; i < all.size(); i++) {
                SnapResult other = (SnapResult) all.get(i);
                if (other != best[axis] && other.getAxis() == axis
                        && Math.abs(other.getValue() - best[axis].getValue()) < 1e-9
                        && (other.getTag() == null || !tags.contains(other.getTag()))) {
                    addElement(other, elements, tags);
                }
            }
        }
        showFeedback(elements);
        if (best[0] == null && best[1] == null) {
            return point;
        }
        return new Point(best[0] != null ? best[0].getValue() : point.x, best[1] != null ? best[1].getValue() : point.y);
    }

    private static void addElement(SnapResult result, List elements, List tags) {
        if (result.getElement() != null && !elements.contains(result.getElement())) {
            elements.add(result.getElement());
        }
        if (result.getTag() != null) {
            tags.add(result.getTag());
        }
    }

    private void showFeedback(List elements) {
        if (view != null) {
            view.setSnapFeedback(elements);
        }
    }

    /**
     * Draws a line from (x1, y1) to (x2, y2) with a short cross mark at each end.
     */
    public static void drawConnector(Graphics2D g, double x1, double y1, double x2, double y2) {
        g.draw(new Line2D.Double(x1, y1, x2, y2));
        double length = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        if (length == 0d) {
            return;
        }
        double nx = -(y2 - y1) / length * 4d;
        double ny = (x2 - x1) / length * 4d;
        g.draw(new Line2D.Double(x1 - nx, y1 - ny, x1 + nx, y1 + ny));
        g.draw(new Line2D.Double(x2 - nx, y2 - ny, x2 + nx, y2 + ny));
    }
}
