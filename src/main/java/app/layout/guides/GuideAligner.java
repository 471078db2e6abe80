/*
 * Computes snap positions while nodes, bends and ports are dragged in a graph view. initLayout
 * takes the drag origin and the moved items and builds the snap material from the parts that stay
 * put: snap lines from other nodes, axis-parallel edge segments, table rows and columns and the
 * spacing collectors, then clips these lines where nodes block them. It also fills two sorted
 * sequences of coordinate snaps that line a moving edge point up with a fixed neighbour. For each
 * drag position, adjustPoint gathers every candidate SnapResult within the zoom-scaled snap
 * distance and passes the list to applySnapResults. All per-drag state is created by initLayout
 * and cleared by reset, and outside that window adjustPoint returns its input unchanged.
 */
package app.layout.guides;

import app.geom.Point;
import app.base.DataMap;
import app.base.Edge;
import app.base.EdgeCursor;
import app.base.Node;
import app.layout.guides.table.TableColumn;
import app.layout.guides.table.TableNodeShape;
import app.layout.guides.table.TableRow;
import app.util.PairKey;
import app.util.SequenceNode;
import app.util.SortedSequence;
import app.util.Sorting;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds two kinds of state. The snapping settings persist across drags and are mostly read while
 * initLayout builds. The per-drag collections are built by initLayout and dropped by reset.
 */
public class GuideAligner extends DiagramBase {

    public static final byte MODE_0 = 0;
    public static final byte MODE_1 = 1;
    public static final byte MODE_2 = 2;
    public static final byte MODE_3 = 3;
    private static final double dragMargin = 60d;
    private static final double snapThreshold = 10d;
    private static final double nudgeStep = 20d;
    private static final boolean enabled = true;

    /**
     * When set, initLayout puts a SegmentGuide into edgeGuides for every moving axis-parallel edge
     * segment.
     */
    private boolean showingGuides;
    /**
     * Lines matched against the shifted bounds of each moved node. Filled once per initLayout and
     * null after reset.
     */
    private List nodeSnapLines;
    /**
     * Moving edge segments that adjustPoint tests against segmentSnapLines and the extra snap
     * lines. It can also be changed between calls through addEdgeGuide, createEdge and
     * removeEdgeGuide.
     */
    private ArrayList edgeGuides;
    /**
     * Lines matched against moving segments and, when edgeVisible is set, against moved bends.
     */
    private List segmentSnapLines;
    /**
     * Starts true and gates buildHorizontalSnaps. Only initLayout reads it, so a change takes
     * effect on the next drag.
     */
    private boolean dragging = true;
    private boolean initialized;
    /**
     * Maps each moved node to its bounds at drag start. adjustPoint shifts that rectangle by the
     * drag delta instead of reading the node's current position.
     */
    private DataMap boundsMap;
    /**
     * Sorted CoordinateSnaps for the x axis. Each value is the drag x at which a moving point
     * lines up with a neighbour, so adjustPoint can find the nearest one with one floor lookup.
     */
    private SortedSequence xSnapHelper;
    private SortedSequence ySnapHelper;
    /**
     * Starts true and gates buildEdgeGuides, the coordinate snaps for edges that touch moved
     * nodes.
     */
    private boolean lockedX = true;
    /**
     * Read by adjustPoint on each call. When set, an almost straight horizontal or vertical drag
     * gets a strong result that keeps the other coordinate.
     */
    private boolean lockedY;
    private boolean snapY;
    /**
     * Not a snap threshold. It is the amount by which node and segment snap lines are extended
     * past the item on both ends.
     */
    private double snapRange = 40d;
    /**
     * Read by adjustPoint on each call. When set, moved bends are also matched against
     * segmentSnapLines.
     */
    private boolean edgeVisible;
    /**
     * Starts true and makes addGuides add border, offset and center lines for every snappable node
     * in otherNodes.
     */
    private boolean pageSnap = true;
    /**
     * Makes addGuides add segment lines for the axis-parallel segments of every edge in the graph.
     */
    private boolean snapEnabled;
    private boolean guideActive;
    /**
     * Gap for the extra lines that collectItemGuides places outside node borders. Values of 0 or
     * below add none.
     */
    private double guideOffset;
    /**
     * The default of -1 adds no range lines. collectItemGuides adds them from 0 upward, but
     * collectGuidesBetween only above 0.
     */
    private double guideRange = -1d;
    /**
     * Grid spacing passed to the GridSnapResult built when snapY is set.
     */
    private double gridStep = 10d;
    private boolean snapGuidesEnabled = true;
    /**
     * When above 0, collectGuidesBetween adds segment lines offset by this amount on both sides of
     * each fixed segment.
     */
    private double alignTolerance;
    private boolean autoSnap = true;
    /**
     * The BendPoint objects passed to initLayout, kept as given. indexItems and adjustPoint
     * iterate over them.
     */
    private Collection movedBendPoints;
    /**
     * The PortPoint objects passed to initLayout, kept as given.
     */
    private Collection movedPortPoints;
    /**
     * The nodes that do not move. They are the sources of node snap lines, and pointFor uses them
     * to tell moving ports from fixed ones.
     */
    private Set otherNodes;
    /**
     * Holds the Bend objects behind movedBendPoints, so buildEdgeGuides can test a path's first or
     * last bend for membership.
     */
    private Set movedBends;
    private Set movedNodes;

    public GuideAligner() {
        this(null);
    }

    public GuideAligner(GraphView layout) {
        super(layout);
    }

    /**
     * The order matters. movedBends and otherNodes must exist before addGuides and the snap
     * builders read them. Both SortedSequences must exist before buildHorizontalSnaps and
     * buildEdgeGuides insert into them. initialized is set last, so adjustPoint returns its
     * input unchanged until everything is built.
     */
    public void initLayout(Point origin, Collection nodes, Collection bends,
            Collection ports, DataMap boundsMap) {
        super.initialize();
        this.setOrigin(origin);
        this.movedNodes = new HashSet(nodes);
        // Sized from bends, but filled with Bend objects taken from each BendPoint, so duplicate
        // Bends collapse to one entry.
        this.movedBends = new HashSet(bends.size());
        this.movedBendPoints = bends;
        this.movedPortPoints = ports;
        for (Object item : bends) {
            this.movedBends.add(((BendPoint) item).getBend());
        }
        this.boundsMap = boundsMap;
        // Only a capacity hint: the graph's node count minus the moved nodes, never below 32.
        this.otherNodes = new HashSet(Math.max(32, this.getView().getGraph().nodeCount() - nodes.size()));
        this.collectOtherNodes(nodes, this.otherNodes);
        this.nodeSnapLines = new ArrayList();
        this.segmentSnapLines = new ArrayList();
        // nodeSnapLines receives the node lines here and segmentSnapLines the segment lines.
        // adjustPoint matches moved node boxes against the first list and moving segments and
        // bends against the second.
        this.addGuides(this.nodeSnapLines, this.segmentSnapLines);
        this.xSnapHelper = new SortedSequence();
        this.ySnapHelper = new SortedSequence();
        this.buildHorizontalSnaps();
        this.buildEdgeGuides();
        this.buildVerticalSnaps();
        // The grid snap result is added only when snapY is set.
        if (this.snapY) {
            // May be null when neither nodes nor bends are moved, for example when only ports are
            // dragged.
            SnapResult snapResult = this.buildSnapResult(origin, nodes, bends, ports, boundsMap);
            if (snapResult != null) {
                this.addSnapResult(snapResult);
            }
        }
        this.initialized = true;
    }

    protected SnapResult buildSnapResult(Point origin, Collection nodes, Collection bends, Collection ports, DataMap boundsMap) {
        // With nothing that could sit on the grid, no grid result is made.
        if (nodes.isEmpty() && bends.isEmpty()) {
            return null;
        }

        List items = new ArrayList();
        Iterator itemIterator = nodes.iterator();

        while (itemIterator.hasNext()) {
            Node node = (Node) itemIterator.next();
            // Every moved node must belong to a ViewGraph. Location and size are read from that
            // graph, not from boundsMap.
            ViewGraph graph = (ViewGraph) node.getGraph();
            Point location = graph.getLocation(node);
            items.add(new GridSnapItem(location, graph.getWidth(node), graph.getHeight(node)));
        }

        // bends only take part when no node is moved
        if (nodes.isEmpty()) {
            itemIterator = bends.iterator();

            while (itemIterator.hasNext()) {
                BendPoint bendPoint = (BendPoint) itemIterator.next();
                // Each bend becomes a 1 by 1 item that keeps its own fixed-axis flags, so the grid
                // snap leaves a fixed axis alone.
                items.add(new GridSnapItem(bendPoint.getLocation(), bendPoint.isFixedX(), bendPoint.isFixedY(), 1.0D, 1.0D));
            }
        }

        // All items share one result of weight 1.0, so either the whole selection moves onto the
        // grid or none of it does.
        return new GridSnapResult(1.0D, this.getView(), this.gridStep, origin, items);
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public double getSnapRange() {
        return this.snapRange;
    }

    public void setSnapRange(double value) {
        this.snapRange = value;
    }

    public boolean isLockedX() {
        return this.lockedX;
    }

    public void setLockedX(boolean value) {
        this.lockedX = value;
    }

    public boolean isShowingGuides() {
        return this.showingGuides;
    }

    public void setShowingGuides(boolean value) {
        this.showingGuides = value;
    }

    public boolean isDragging() {
        return this.dragging;
    }

    public void setDragging(boolean value) {
        this.dragging = value;
    }

    public boolean isEdgeVisible() {
        return this.edgeVisible;
    }

    public void setEdgeVisible(boolean value) {
        this.edgeVisible = value;
    }

    public boolean isLockedY() {
        return this.lockedY;
    }

    public void setLockedY(boolean value) {
        this.lockedY = value;
    }

    public boolean isPageSnap() {
        return this.pageSnap;
    }

    public void setPageSnap(boolean value) {
        this.pageSnap = value;
    }

    public boolean isSnapEnabled() {
        return this.snapEnabled;
    }

    public void setSnapEnabled(boolean value) {
        this.snapEnabled = value;
    }

    public double getAlignTolerance() {
        return this.alignTolerance;
    }

    public void setAlignTolerance(double value) {
        this.alignTolerance = value;
    }

    public double getGuideOffset() {
        return this.guideOffset;
    }

    public void setGuideOffset(double value) {
        this.guideOffset = value;
    }

    public double getGuideRange() {
        return this.guideRange;
    }

    public void setGuideRange(double value) {
        this.guideRange = value;
    }

    public boolean isGuideActive() {
        return this.guideActive;
    }

    public void setGuideActive(boolean value) {
        this.guideActive = value;
    }

    public boolean isAutoSnap() {
        return this.autoSnap;
    }

    public void setAutoSnap(boolean value) {
        this.autoSnap = value;
    }

    public boolean isSnapY() {
        return this.snapY;
    }

    public void setSnapY(boolean value) {
        this.snapY = value;
    }

    public double getGridStep() {
        return this.gridStep;
    }

    public void setGridStep(double value) {
        this.gridStep = value;
    }

    @Override
    public void reset() {
        // initialized is cleared first, so adjustPoint passes points through again. addEdgeGuide
        // must not be called until the next initLayout, because edgeGuides becomes null.
        super.reset();
        this.initialized = false;
        this.movedNodes = null;
        this.movedBends = null;
        this.boundsMap = null;
        this.movedBendPoints = null;
        this.movedPortPoints = null;
        this.nodeSnapLines = null;
        this.segmentSnapLines = null;
        this.otherNodes = null;
        this.edgeGuides = null;
        this.ySnapHelper = null;
        this.xSnapHelper = null;
    }


    /**
     * Despite the name, this fills both xSnapHelper and ySnapHelper, and only while dragging is
     * set.
     */
    private void buildHorizontalSnaps() {
        if (this.dragging) {
            Set edges = new HashSet(Math.min(32, this.movedBends.size()));
            HashMap bendPoints = new HashMap(this.movedBends.size());
            HashMap portPoints = new HashMap(this.movedPortPoints.size());
            // Collects the edges touched by the drag: those of moved bends, every edge at a moved
            // node, and edges whose port point is free in at least one axis.
            this.indexItems(bendPoints, portPoints, edges);
            ViewGraph graph = this.getView().getGraph();
            Iterator edgeIterator = edges.iterator();

            while (edgeIterator.hasNext()) {
                EdgeRealizer path = graph.getEdgeRealizer((Edge) edgeIterator.next());
                // The array runs from the source port through each bend to the target port. Bends
                // and ports that are not moved get MODE_0 points at their current location.
                SnapPoint[] points = this.pathPoints(path, bendPoints, portPoints);

                SnapPoint previous;
                SnapPoint current;

                // each point against its predecessor
                for (int index = 1; index < points.length; ++index) {
                    previous = points[index - 1];
                    current = points[index];
                    // Example: with origin x 100, a fixed predecessor at x 50 and a moving point
                    // at x 80, deltaX is -30 and the stored value is 70. A drag to x 70 shifts the
                    // moving point by -30 onto x 50.
                    double deltaX = previous.getLocation().x - current.getLocation().x;
                    double deltaY = previous.getLocation().y - current.getLocation().y;
                    // A snap is added only where the current point moves along this axis and its
                    // predecessor does not. A pair that moves together keeps its offset and would
                    // gain nothing.
                    if (!current.isFixedX() && previous.isFixedX()) {
                        this.xSnapHelper.insert(new CoordinateSnap(this.getOrigin().x + deltaX, previous, current));
                    }

                    if (!current.isFixedY() && previous.isFixedY()) {
                        this.ySnapHelper.insert(new CoordinateSnap(this.getOrigin().y + deltaY, previous, current));
                    }
                }

                // each inner bend against its successor
                for (int index = points.length - 2; index >= 1; --index) {
                    current = points[index + 1];
                    BendPoint bend = (BendPoint) points[index];
                    // Mirror of the forward pass: the value is the drag position at which this
                    // bend meets the fixed successor on that axis.
                    double deltaX = current.getLocation().x - bend.getLocation().x;
                    double deltaY = current.getLocation().y - bend.getLocation().y;
                    if (!bend.isFixedX() && current.isFixedX()) {
                        this.xSnapHelper.insert(new CoordinateSnap(this.getOrigin().x + deltaX, current, bend));
                    }

                    if (!bend.isFixedY() && current.isFixedY()) {
                        this.ySnapHelper.insert(new CoordinateSnap(this.getOrigin().y + deltaY, current, bend));
                    }
                }
            }
        }
    }

    /**
     * A port gets mode 3 when its edge's node at that end is not in otherNodes. Otherwise the
     * port uses the PortPoint from portPoints, or a new mode 0 point when there is none.
     */
    private SnapPoint pointFor(EdgePort port, Map portPoints) {
        // ports at moved nodes move along with the drag
        if (port == port.getEdgeRealizer().getSourcePort()) {
            // Checks the source node against otherNodes, not against movedNodes.
            if (!this.otherNodes.contains(port.getEdgeRealizer().getEdge().source())) {
                return new PortPoint(port, port.getLocation(), MODE_3);
            } else if (!portPoints.isEmpty()) {
                SnapPoint point = (SnapPoint) portPoints.get(port);
                // A port that is not in the moved set is given a fresh MODE_0 point at its current
                // location.
                return point != null ? point : new PortPoint(port, port.getLocation(), MODE_0);
            } else {
                return new PortPoint(port, port.getLocation(), MODE_0);
            }
        } else if (!this.otherNodes.contains(port.getEdgeRealizer().getEdge().target())) {
            return new PortPoint(port, port.getLocation(), MODE_3);
        } else if (!portPoints.isEmpty()) {
            SnapPoint point = (SnapPoint) portPoints.get(port);
            return point != null ? point : new PortPoint(port, port.getLocation(), MODE_0);
        } else {
            return new PortPoint(port, port.getLocation(), MODE_0);
        }
    }

    /**
     * edgeGuides is replaced even when guides are not shown. After initLayout, adjustPoint and
     * addEdgeGuide therefore always find a list.
     */
    private void buildVerticalSnaps() {
        // The list is rebuilt on every call, and old guides added through addEdgeGuide are
        // dropped.
        this.edgeGuides = new ArrayList();
        if (this.showingGuides) {
            HashMap bendPoints = new HashMap(this.movedBends.size());
            HashMap portPoints = new HashMap(this.movedPortPoints.size());
            HashSet edges = new HashSet(Math.min(32, this.movedBends.size()));
            // Uses the same edge selection as buildHorizontalSnaps. Both methods build their own
            // maps, so neither depends on the other having run.
            this.indexItems(bendPoints, portPoints, edges);
            ViewGraph graph = this.getView().getGraph();
            Iterator edgeIterator = edges.iterator();

            while (edgeIterator.hasNext()) {
                EdgeRealizer path = graph.getEdgeRealizer((Edge) edgeIterator.next());
                SnapPoint[] points = this.pathPoints(path, bendPoints, portPoints);

                for (int index = 1; index < points.length; ++index) {
                    SnapPoint previous = points[index - 1];
                    SnapPoint current = points[index];
                    double deltaX = previous.getLocation().x - current.getLocation().x;
                    double deltaY = previous.getLocation().y - current.getLocation().y;
                    // vertical segments that move in x, horizontal segments that move in y
                    if (deltaX == 0.0D && (deltaY != 0.0D || previous.isFixedY() != current.isFixedY())) {
                        if (!previous.isFixedX() && !current.isFixedX()) {
                            this.edgeGuides.add(new SegmentGuide(previous, current));
                        }
                    } else if (deltaY == 0.0D && (deltaX != 0.0D || previous.isFixedX() != current.isFixedX())
                            && !previous.isFixedY() && !current.isFixedY()) {
                        SegmentGuide guide = new SegmentGuide(previous, current);
                        this.edgeGuides.add(guide);
                    }
                }
            }
        }
    }

    /**
     * bendPoints and portPoints are always filled. Edge collection is skipped when edges is null,
     * which addPageGuides uses to get just the two maps.
     */
    private void indexItems(Map bendPoints, Map portPoints, Set edges) {
        Iterator bendIterator = this.movedBendPoints.iterator();

        while (bendIterator.hasNext()) {
            BendPoint bendPoint = (BendPoint) bendIterator.next();
            bendPoints.put(bendPoint.getBend(), bendPoint);
            // Without an edge set only the map entry is needed.
            if (edges == null) {
                continue;
            }

            edges.add(bendPoint.getBend().getEdge());
        }

        if (edges != null) {
            Iterator nodeIterator = this.movedNodes.iterator();

            while (nodeIterator.hasNext()) {
                Node node = (Node) nodeIterator.next();

                // Every edge at a moved node is affected, including edges whose far end is also
                // moved.
                for (Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
                    edges.add(edge);
                }

                for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                    edges.add(edge);
                }
            }
        }

        Iterator portIterator = this.movedPortPoints.iterator();

        while (portIterator.hasNext()) {
            PortPoint portPoint = (PortPoint) portIterator.next();
            // A port point fixed in both axes adds no edge. It still goes into portPoints, so
            // pathPoints uses it instead of a MODE_0 point.
            if ((!portPoint.isFixedX() || !portPoint.isFixedY()) && edges != null) {
                edges.add(portPoint.getPort().getEdgeRealizer().getEdge());
            }

            portPoints.put(portPoint.getPort(), portPoint);
        }
    }

    private SnapPoint[] pathPoints(EdgeRealizer link, Map bendPoints, Map portPoints) {
        // A path with n bends yields n + 2 points. For example, 2 bends give 4 points: source
        // port, bend, bend, target port.
        SnapPoint[] pts = new SnapPoint[link.bendCount() + 2];
        pts[0] = this.pointFor(link.getSourcePort(), portPoints);
        int ptIdx = 1;

        BendPoint cornerBox;
        for (BendCursor bendCursor = link.bends(); bendCursor.ok(); bendCursor.next()) {
            Bend corner = bendCursor.bend();
            cornerBox = (BendPoint) bendPoints.get(corner);

            // Bends not being dragged get a MODE_0 point with a copy of their coordinates.
            if (cornerBox == null) {
                cornerBox = new BendPoint(corner, new Point(corner.getX(), corner.getY()), MODE_0);
            }

            pts[ptIdx++] = cornerBox;
        }

        pts[pts.length - 1] = this.pointFor(link.getTargetPort(), portPoints);
        return pts;
    }

    /**
     * Package-private readers of private settings, for code in the same package.
     */
    static double snapRangeOf(GuideAligner aligner) {
        return aligner.snapRange;
    }

    static boolean autoSnapOf(GuideAligner aligner) {
        return aligner.autoSnap;
    }

    static boolean guideActiveOf(GuideAligner aligner) {
        return aligner.guideActive;
    }

    public void addEdgeGuide(SegmentGuide guide) {
        // Requires initLayout to have run, since edgeGuides is null before that and after reset.
        this.edgeGuides.add(guide);
    }

    /**
     * This applies the same rule as buildVerticalSnaps and returns null when the segment does not
     * qualify. It needs initLayout to have run, since it adds to edgeGuides.
     */
    public SegmentGuide createEdge(SnapPoint start, SnapPoint end) {
        double deltaX = end.getLocation().x - start.getLocation().x;
        double deltaY = end.getLocation().y - start.getLocation().y;
        SegmentGuide edge = null;

        // Example: start (10,10) and end (10,40), both free in x, give deltaX 0 and deltaY 30, so
        // a vertical guide is added. The same points with start fixed in x return null.
        if (deltaX == 0.0D && (deltaY != 0.0D || start.isFixedY() != end.isFixedY())) {
            if (!start.isFixedX() && !end.isFixedX()) {
                edge = new SegmentGuide(start, end);
                this.edgeGuides.add(edge);
            }
        } else if (deltaY == 0.0D && (deltaX != 0.0D || start.isFixedX() != end.isFixedX())
                && !start.isFixedY() && !end.isFixedY()) {
            edge = new SegmentGuide(start, end);
            this.edgeGuides.add(edge);
        }

        return edge;
    }

    public void removeEdgeGuide(SegmentGuide edge) {
        // Does nothing for null or after reset. ArrayList.remove drops only the first matching
        // entry.
        if (edge != null && this.edgeGuides != null) {
            this.edgeGuides.remove(edge);
        }
    }

    /**
     * Despite the name, this adds coordinate snaps, and only while lockedX is set. Each edge at a
     * moved node gets a snap pairing the moving end port with the nearest point that stays put.
     */
    private void buildEdgeGuides() {
        if (this.lockedX) {
            ViewGraph model = this.getView().getGraph();
            Iterator itemIterator = this.movedNodes.iterator();

            while (itemIterator.hasNext()) {
                Node node = (Node) itemIterator.next();

                // incoming edges: the point before the target port is the reference
                for (Edge edge = node.firstInEdge(); edge != null; edge = edge.nextInEdge()) {
                    EdgeRealizer path = model.getEdgeRealizer(edge);
                    SnapPoint sourcePoint = null;
                    // A straight edge uses the far port only when its node stays put. Otherwise
                    // both ends move together and no snap is added.
                    if (path.bendCount() == 0) {
                        if (this.otherNodes.contains(edge.source())) {
                            sourcePoint = new PortPoint(path.getSourcePort(), model.getSourcePoint(edge), MODE_0);
                        }
                    } else {
                        Bend lastBend = path.lastBend();
                        // A moved last bend is left out here, because buildHorizontalSnaps already
                        // pairs moved bends with their neighbours.
                        if (!this.movedBends.contains(lastBend)) {
                            sourcePoint = new BendPoint(lastBend, lastBend.getLocation(), MODE_0);
                        }
                    }

                    if (sourcePoint != null) {
                        Point targetCoordinates = model.getTargetPoint(edge);
                        // The end at the moved node is always created as MODE_3 at its current
                        // target point, whatever movedPortPoints holds for it.
                        PortPoint targetPort = new PortPoint(path.getTargetPort(), targetCoordinates, MODE_3);
                        // Unlike buildHorizontalSnaps, no fixed-axis check is made, so both axes
                        // always get a snap for this pair.
                        this.xSnapHelper.insert(new CoordinateSnap(this.getOrigin().x + (sourcePoint.getLocation().x - targetCoordinates.x), sourcePoint, targetPort));
                        this.ySnapHelper.insert(new CoordinateSnap(this.getOrigin().y + (sourcePoint.getLocation().y - targetCoordinates.y), sourcePoint, targetPort));
                    }
                }

                // outgoing edges: the point after the source port is the reference
                for (Edge edge = node.firstOutEdge(); edge != null; edge = edge.nextOutEdge()) {
                    EdgeRealizer path = model.getEdgeRealizer(edge);
                    SnapPoint targetPoint = null;
                    if (path.bendCount() == 0) {
                        if (this.otherNodes.contains(edge.target())) {
                            targetPoint = new PortPoint(path.getTargetPort(), model.getTargetPoint(edge), MODE_0);
                        }
                    } else {
                        Bend firstBend = path.firstBend();
                        if (!this.movedBends.contains(firstBend)) {
                            targetPoint = new BendPoint(firstBend, firstBend.getLocation(), MODE_0);
                        }
                    }

                    if (targetPoint != null) {
                        Point sourceCoordinates = model.getSourcePoint(edge);
                        PortPoint sourcePort = new PortPoint(path.getSourcePort(), sourceCoordinates, MODE_3);
                        this.xSnapHelper.insert(new CoordinateSnap(this.getOrigin().x + (targetPoint.getLocation().x - sourceCoordinates.x), targetPoint, sourcePort));
                        this.ySnapHelper.insert(new CoordinateSnap(this.getOrigin().y + (targetPoint.getLocation().y - sourceCoordinates.y), targetPoint, sourcePort));
                    }
                }
            }
        }

    }

    public Point adjustPoint(Point point) {
        if (!initialized) {
            return point;
        }

        List stack = new ArrayList();
        // The snap distance is converted from view to graph units. A distance of 10 at zoom 2
        // gives 5.
        double snapDistance = getSnapDistance() / getView().getZoom();

        // coordinates of fixed neighbours along the edges
        collectAxisSnaps(snapDistance, xSnapHelper, point.x, stack, true);
        collectAxisSnaps(snapDistance, ySnapHelper, point.y, stack, false);

        // The drag delta since initLayout. Every moved item is matched at its start position plus
        // this offset.
        double deltaX = point.x - getOrigin().x;
        double deltaY = point.y - getOrigin().y;
        Iterator itemIterator;

        // moving edge segments
        for (Iterator edgeIterator = edgeGuides.iterator(); edgeIterator.hasNext(); ) {
            SegmentGuide edge = (SegmentGuide) edgeIterator.next();
            for (Iterator guideIterator = segmentSnapLines.iterator(); guideIterator.hasNext(); ) {
                addSnapFor(edge, deltaX, deltaY, snapDistance, stack, (SnapLine) guideIterator.next());
            }

            // Extra snap lines come from getExtraSnapLines and are matched in addition to
            // segmentSnapLines.
            if (getExtraSnapLines().isEmpty()) continue;

            for (Iterator guideIterator = getExtraSnapLines().iterator(); guideIterator.hasNext(); ) {
                addSnapFor(edge, deltaX, deltaY, snapDistance, stack, (SnapLine) guideIterator.next());
            }
        }

        // borders and centers of the moved nodes
        itemIterator = movedNodes.iterator();
        while (itemIterator.hasNext()) {
            Node modelItem = (Node) itemIterator.next();
            Rectangle2D.Double geometry;
            try {
                // A node is skipped when its bounds entry is missing or not a Rectangle2D.Double,
                // or when the lookup throws, so one bad entry does not stop the others.
                geometry = (Rectangle2D.Double) boundsMap.get(modelItem);
            } catch (Exception e) {
                continue;
            }
            if (geometry == null) continue;

            // Example: bounds at (100,50), size 40 by 20, and a drag delta of (5,-3) give a box
            // from 105 to 145 in x and 47 to 67 in y.
            double adjustedLeft = geometry.getX() + deltaX;
            double adjustedRight = adjustedLeft + geometry.getWidth();
            double adjustedTop = geometry.getY() + deltaY;
            double adjustedBottom = adjustedTop + geometry.getHeight();

            NodeRealizer shape = getView().getGraph().getNodeRealizer(modelItem);
            // The wrapper comes from the node's current realizer. collectBoxSnap passes it only to
            // AdaptiveSnapLine.forBounds, while the coordinates come from the shifted boundsMap
            // rectangle.
            NodeBounds wrapper = new NodeBounds(shape);

            for (int index = 0; index < nodeSnapLines.size(); index++) {
                collectBoxSnap((SnapLine) nodeSnapLines.get(index), wrapper, point, adjustedLeft, adjustedTop, adjustedRight, adjustedBottom, snapDistance, stack);
            }

            if (!getExtraSnapLines().isEmpty()) {
                Iterator extraIter = getExtraSnapLines().iterator();
                while (extraIter.hasNext()) {
                    SnapLine guide = (SnapLine) extraIter.next();
                    collectBoxSnap(guide, wrapper, point, adjustedLeft, adjustedTop, adjustedRight, adjustedBottom, snapDistance, stack);
                }
            }
        }

        // moved bends
        if (edgeVisible) {
            itemIterator = movedBendPoints.iterator();
            while (itemIterator.hasNext()) {
                SnapPoint bendPoint = (SnapPoint) itemIterator.next();
                Point bendCoords = bendPoint.getLocation();
                boolean fixedX = bendPoint.isFixedX();
                // A bend axis that is fixed keeps its start coordinate. Only free axes follow the
                // drag delta.
                double alignedX = fixedX ? bendCoords.x : bendCoords.x + deltaX;
                boolean fixedY = bendPoint.isFixedY();
                double alignedY = fixedY ? bendCoords.y : bendCoords.y + deltaY;

                for (int index = 0; index < segmentSnapLines.size(); index++) {
                    collectSnap((SnapLine) segmentSnapLines.get(index), point, fixedX, fixedY, alignedX, alignedY, stack);
                }

                if (getExtraSnapLines().isEmpty()) continue;

                Iterator extraIter = getExtraSnapLines().iterator();
                while (extraIter.hasNext()) {
                    SnapLine guide = (SnapLine) extraIter.next();
                    collectSnap(guide, point, fixedX, fixedY, alignedX, alignedY, stack);
                }
            }
        }

        // orthogonal movement: keep the start x or y for a nearly straight drag
        if (lockedY) {
            // Example: with a delta of (2,50) and a snapDistance of 5, the drag is mostly vertical
            // and its x drift is under 5, so a weight 10 result keeps x. A tie in size takes the
            // else branch and checks y.
            if (Math.abs(deltaX) < Math.abs(deltaY)) {
                if (Math.abs(deltaX) < snapDistance) {
                    stack.add(new KeepXResult(this, 10.0D, new KeepXMove(this, point)));
                }
            } else if (Math.abs(deltaY) < snapDistance) {
                stack.add(new KeepYResult(this, 10.0D, new KeepYMove(this, point)));
            }
        }

        // Conflicts between the collected results are settled by applySnapResults, not here.
        return this.applySnapResults(stack, point);

    }

    private void collectSnap(SnapLine guide, Point point, boolean fixedX, boolean fixedY, double targetX, double targetY, List collector) {
        // Orientation 0 lines set y. They apply when the bend moves in y and its x lies within the
        // line's extent, ends included.
        if (guide.getOrientation() == 0) {
            if (fixedY || !(guide.getMin() <= targetX) || !(guide.getMax() >= targetX)) return;

            double diffY = guide.getAnchor().y - targetY;
            // A fixed window of 5 units is used here instead of snapDistance, and every bend match
            // gets the low weight 0.1.
            if (!(Math.abs(diffY) < 5.0D)) return;

            // The flag is false where the result sets y and true where it sets x, as in every
            // SnapResult call in this class.
            collector.add(SnapResult.create(0.1D, guide, false, point.y + diffY));
            return;
        }

        if (!fixedX && guide.getMin() <= targetY && guide.getMax() >= targetY) {
            double diffX = guide.getAnchor().x - targetX;
            if (Math.abs(diffX) < 5.0D) {
                collector.add(SnapResult.create(0.1D, guide, true, point.x + diffX));
            }
        }
    }

    private void collectBoxSnap(SnapLine guide, Rectangle2D box, Point point,
                                double boxMinX, double boxMinY, double boxMaxX, double boxMaxY,
                                double snapDistance, List collector) {
        // The type picks which box edge meets the anchor: 1 is the top, 2 the bottom, 4 the left,
        // 8 the right, and 16 the center. Other types add nothing.
        switch (guide.getType()) {
            case 1: { // against the top border
                // The box's x range must overlap the line's extent, with strict comparisons on
                // both ends, so boxes that only touch it are ignored.
                if (!(boxMinX < guide.getMax()) || !(boxMaxX > guide.getMin())) {
                    return;
                }
                double diffY = guide.getAnchor().y - boxMinY;
                double distance = Math.abs(diffY);
                if (!(distance < snapDistance)) {
                    return;
                }
                // A closer box scores higher. Example: a snapDistance of 8 and a top 3 units below
                // the anchor give importance 5, times a weight of 0.9 gives 4.5, and the result
                // moves y by -3.
                double importance = snapDistance - distance;
                // An AdaptiveSnapLine can supply a target fitted to this box. Other lines are
                // their own target.
                SnapElement target = guide instanceof AdaptiveSnapLine ? ((AdaptiveSnapLine) guide).forBounds(box) : guide;
                collector.add(SnapResult.createWithTag(importance * guide.getWeight(), target, false, point.y + diffY, guide.getTag()));
                return;
            }
            case 2: { // against the bottom border
                if (!(boxMinX < guide.getMax()) || !(boxMaxX > guide.getMin())) {
                    return;
                }
                double diffY = guide.getAnchor().y - boxMaxY;
                double distance = Math.abs(diffY);
                if (!(distance < snapDistance)) {
                    return;
                }
                double importance = snapDistance - distance;
                SnapElement target = guide instanceof AdaptiveSnapLine ? ((AdaptiveSnapLine) guide).forBounds(box) : guide;
                collector.add(SnapResult.createWithTag(importance * guide.getWeight(), target, false, point.y + diffY, guide.getTag()));
                return;
            }
            case 4: { // against the left border
                if (boxMinY < guide.getMax() && boxMaxY > guide.getMin()) {
                    double diffX = guide.getAnchor().x - boxMinX;
                    double distance = Math.abs(diffX);
                    if (distance < snapDistance) {
                        double importance = snapDistance - distance;
                        SnapElement target = guide instanceof AdaptiveSnapLine ? ((AdaptiveSnapLine) guide).forBounds(box) : guide;
                        collector.add(SnapResult.createWithTag(importance * guide.getWeight(), target, true, point.x + diffX, guide.getTag()));
                    }
                }
                return;
            }
            case 8: { // against the right border
                if (!(boxMinY < guide.getMax()) || !(boxMaxY > guide.getMin())) {
                    return;
                }
                double diffX = guide.getAnchor().x - boxMaxX;
                double distance = Math.abs(diffX);
                if (!(distance < snapDistance)) {
                    return;
                }
                double importance = snapDistance - distance;
                SnapElement target = guide instanceof AdaptiveSnapLine ? ((AdaptiveSnapLine) guide).forBounds(box) : guide;
                collector.add(SnapResult.createWithTag(importance * guide.getWeight(), target, true, point.x + diffX, guide.getTag()));
                return;
            }
            case 16: { // against the center
                // Orientation 1 means a vertical line, so the box's horizontal center is matched
                // in x. Otherwise the vertical center is matched in y.
                if (guide.getOrientation() == 1) {
                    if (!(boxMinY < guide.getMax()) || !(boxMaxY > guide.getMin())) {
                        return;
                    }
                    // Example: a box from x 100 to 140 has its center at 120. An anchor at 123
                    // gives diffX 3.
                    double diffX = guide.getAnchor().x - (boxMinX + boxMaxX) * 0.5D;
                    double distance = Math.abs(diffX);
                    if (!(distance < snapDistance)) {
                        return;
                    }
                    double importance = snapDistance - distance;
                    SnapElement target = guide instanceof AdaptiveSnapLine ? ((AdaptiveSnapLine) guide).forBounds(box) : guide;
                    collector.add(SnapResult.createWithTag(importance * guide.getWeight(), target, true, point.x + diffX, guide.getTag()));
                    return;
                }

                if (boxMinX < guide.getMax() && boxMaxX > guide.getMin()) {
                    double diffY = guide.getAnchor().y - (boxMinY + boxMaxY) * 0.5D;
                    double distance = Math.abs(diffY);
                    if (distance < snapDistance) {
                        double importance = snapDistance - distance;
                        SnapElement target = guide instanceof AdaptiveSnapLine ? ((AdaptiveSnapLine) guide).forBounds(box) : guide;
                        collector.add(SnapResult.createWithTag(importance * guide.getWeight(), target, false, point.y + diffY, guide.getTag()));
                    }
                }
                return;
            }
            default:
                return;
        }
    }

    private void collectAxisSnaps(double snapDistance, SortedSequence helper, double coordinate, List stack, boolean horizontal) {
        if (helper.size() == 0) {
            return;
        }

        // The probe carries only the coordinate. neg is its floor entry and pos the entry after
        // it, or the first entry when there is no floor.
        SequenceNode neg = helper.floor(new CoordinateSnap(coordinate, null, null));
        SequenceNode pos = neg != null ? neg.next() : helper.firstNode();

        // A missing side becomes infinity, so its distance never passes the snapDistance test.
        double negVal = neg != null ? ((CoordinateSnap) neg.getValue()).value : Double.POSITIVE_INFINITY;
        double posVal = pos != null ? ((CoordinateSnap) pos.getValue()).value : Double.POSITIVE_INFINITY;
        double negDiff = negVal - coordinate;
        double posDiff = posVal - coordinate;

        CoordinateSnap nearest;

        // Example: coordinate 100 with neighbours 97 and 104 and a snapDistance of 5 picks 97.
        // Equal distances also favour the lower side.
        if (Math.abs(negDiff) < snapDistance) {
            if (Math.abs(posDiff) < Math.abs(negDiff)) {
                nearest = (CoordinateSnap) pos.getValue();
            } else {
                nearest = (CoordinateSnap) neg.getValue();
            }
        } else if (Math.abs(posDiff) < snapDistance) {
            nearest = (CoordinateSnap) pos.getValue();
        } else {
            nearest = null;
        }

        if (nearest != null) {
            // every snap sharing the nearest value, upwards
            while (pos != null && ((CoordinateSnap) pos.getValue()).value == nearest.value) {
                stack.add(((CoordinateSnap) pos.getValue()).toSnapResult(horizontal));
                pos = pos.next();
            }

            // and downwards
            while (neg != null && ((CoordinateSnap) neg.getValue()).value == nearest.value) {
                stack.add(((CoordinateSnap) neg.getValue()).toSnapResult(horizontal));
                neg = neg.prev();
            }
        }
    }

    /**
     * The order matters. Each source adds to both lists, and addSnapGuides runs last so it can
     * clip the lines added before it.
     */
    protected void addGuides(Collection nodeLines, Collection segmentLines) {
        ViewGraph graph = this.getView().getGraph();
        if (this.snapEnabled) {
            this.addPageGuides(nodeLines, segmentLines);
        }

        if (this.pageSnap) {
            this.addItemGuides(nodeLines, segmentLines);
        }

        // Spacing and gap collectors scan otherNodes inside the visible rectangle. The boolean
        // argument differs between the two calls.
        if (this.guideActive || this.autoSnap) {
            SpacingGuideCollector spacingCollector = new SpacingGuideCollector(this, graph, nodeLines, segmentLines);
            spacingCollector.collect(graph, this.otherNodes, this.getView().getVisibleRect().getBounds2D(), true);
            GapGuideCollector gapCollector = new GapGuideCollector(this, graph, nodeLines, segmentLines);
            gapCollector.collect(graph, this.otherNodes, this.getView().getVisibleRect().getBounds2D(), false);
        }

        if (this.snapGuidesEnabled) {
            this.addSnapGuides(nodeLines, segmentLines);
        }

    }

    private void addItemGuides(Collection nodeLines, Collection segmentLines) {
        ViewGraph graph = this.getView().getGraph();
        Iterator nodeIterator = this.otherNodes.iterator();

        while (nodeIterator.hasNext()) {
            Node node = (Node) nodeIterator.next();
            NodeRealizer shape = graph.getNodeRealizer(node);
            // Unsnappable nodes are skipped here, and collectGuides checks the same test again.
            if (this.isNodeSnappable(shape)) {
                this.collectGuides(node, nodeLines, segmentLines);
            }
        }

    }

    private void addSnapGuides(Collection nodeLines, Collection segmentLines) {
        // Without lines or without other nodes there is nothing to clip.
        if (nodeLines.isEmpty() && segmentLines.isEmpty() || this.otherNodes.isEmpty()) {
            return;
        }

        ViewGraph graph = this.getView().getGraph();
        List verticalSides = new ArrayList();
        List horizontalSides = new ArrayList();
        Iterator nodeIterator = this.otherNodes.iterator();

        while (nodeIterator.hasNext()) {
            Node node = (Node) nodeIterator.next();
            NodeRealizer shape = graph.getNodeRealizer(node);
            if (this.isNodeSnappable(shape)) {
                // Each node becomes two vertical sides (left as start, right as end) spanning its
                // y range, and two horizontal sides (top as start, bottom as end) spanning its x
                // range.
                verticalSides.add(new NodeSideEvent(shape.getX(), shape.getY(), shape.getY() + shape.getHeight(), true));
                verticalSides.add(new NodeSideEvent(shape.getX() + shape.getWidth(), shape.getY(), shape.getY() + shape.getHeight(), false));
                horizontalSides.add(new NodeSideEvent(shape.getY(), shape.getX(), shape.getX() + shape.getWidth(), true));
                horizontalSides.add(new NodeSideEvent(shape.getY() + shape.getHeight(), shape.getX(), shape.getX() + shape.getWidth(), false));
            }
        }

        // Center lines sit in both lists as the same objects. The set ensures each line gets only
        // one start and end event pair and is clipped only once.
        HashSet lines = new HashSet();
        lines.addAll(nodeLines);
        lines.addAll(segmentLines);
        this.addMarkers(verticalSides, horizontalSides, lines);
        this.sweepLines(verticalSides);
        this.sweepLines(horizontalSides);
    }

    // sweeps over the node sides and clips the snap lines where a node blocks them
    private void sweepLines(List events) {
        Sorting.sort(events, null);
        // The active set holds lines that are currently open, ordered by LineEventComparator on
        // their cross position, so a node side can look up the lines across its span.
        SortedSequence activeLines = new SortedSequence(new LineEventComparator(this));
        Iterator eventIterator = events.iterator();

        while (eventIterator.hasNext()) {
            SweepEvent event = (SweepEvent) eventIterator.next();
            if (event instanceof NodeSideEvent) {
                NodeSideEvent side = (NodeSideEvent) event;
                // These keys carry only a cross position, for bounding lookups against the active
                // lines.
                LineEvent lowerKey = new LineEvent(null, 0.0D, side.lower, 0.0D, null);
                LineEvent upperKey = new LineEvent(null, 0.0D, side.upper, 0.0D, null);
                if (activeLines.size() == 0) {
                    continue;
                }

                // The lines strictly between the floor of the lower end and the ceiling of the
                // upper end are the ones this node side crosses. A null end runs to the last
                // active line.
                SequenceNode end = activeLines.ceiling(upperKey);
                SequenceNode current = activeLines.floor(lowerKey);
                if (current == null) {
                    current = activeLines.firstNode();
                } else {
                    current = current.next();
                }

                while (current != end) {
                    LineEvent lineEvent = (LineEvent) current.getValue();
                    // Advancing before any removal keeps the walk valid when the current line is
                    // taken out of the sequence.
                    current = current.next();
                    if (side.isStart) {
                        // A node starting beyond the line's anchor blocks the line from there on.
                        // The line ends at that side and is dropped from the active set, so later
                        // nodes no longer clip it.
                        if (side.position > lineEvent.anchor) {
                            lineEvent.snapLine.setMax(side.position);
                            activeLines.remove(lineEvent.handle);
                            lineEvent.handle = null;
                        }
                    } else if (side.position < lineEvent.anchor) {
                        lineEvent.snapLine.setMin(side.position);
                    }
                }
            } else {
                LineEvent lineEvent = (LineEvent) event;
                // A start event opens the line. An end event removes it unless a node side has
                // already closed it, and the null handle prevents a second removal.
                if (lineEvent.startEvent == null) {
                    lineEvent.handle = activeLines.insert(lineEvent);
                } else if (lineEvent.startEvent.handle != null) {
                    activeLines.remove(lineEvent.startEvent.handle);
                    lineEvent.startEvent.handle = null;
                }
            }
        }

    }

    private void addMarkers(List verticalEvents, List horizontalEvents, Collection lines) {
        Iterator lineIterator = lines.iterator();

        while (lineIterator.hasNext()) {
            SnapLine line = (SnapLine) lineIterator.next();
            Point anchor = line.getAnchor();
            // A horizontal line goes into the vertical-side sweep with its x extent as event
            // positions and its y as cross position. Vertical lines are handled the other way
            // round.
            if (line.getOrientation() == 0) {
                LineEvent startEvent = new LineEvent(line, line.getMin(), anchor.y, anchor.x, null);
                verticalEvents.add(startEvent);
                verticalEvents.add(new LineEvent(line, line.getMax(), anchor.y, anchor.x, startEvent));
            } else {
                LineEvent startEvent = new LineEvent(line, line.getMin(), anchor.x, anchor.y, null);
                horizontalEvents.add(startEvent);
                horizontalEvents.add(new LineEvent(line, line.getMax(), anchor.x, anchor.y, startEvent));
            }
        }

    }

    private void addPageGuides(Collection nodeLines, Collection segmentLines) {
        ViewGraph graph = this.getView().getGraph();
        HashMap bendPoints = new HashMap(this.movedBends.size());
        HashMap portPoints = new HashMap(this.movedPortPoints.size());
        // Passing null for edges skips edge collection. Only the two maps are needed so that moved
        // bends and ports keep their own points.
        this.indexItems(bendPoints, portPoints, null);
        EdgeCursor edgeCursor = graph.edges();

        while (edgeCursor.ok()) {
            EdgeRealizer path = graph.getEdgeRealizer(edgeCursor.edge());
            SnapPoint[] points = this.pathPoints(path, bendPoints, portPoints);

            for (int index = 1; index < points.length; ++index) {
                SnapPoint start = points[index - 1];
                SnapPoint end = points[index];
                // A segment counts as fixed in an axis only when both its ends are fixed in it.
                boolean fixedX = start.isFixedX() && end.isFixedX();
                boolean fixedY = start.isFixedY() && end.isFixedY();
                this.collectGuidesBetween(nodeLines, segmentLines, path, start.getLocation(), end.getLocation(), fixedX, fixedY);
            }

            edgeCursor.next();
        }

    }

    private void collectGuidesBetween(Collection nodeLines, Collection segmentLines, EdgeRealizer path, Point start, Point end, boolean fixedX, boolean fixedY) {
        Point center;
        double range = this.guideRange;
        double tolerance = this.alignTolerance;
        // A segment with equal x that is fixed in x never reaches the horizontal branch, even when
        // it is rejected, so a zero-length segment yields vertical lines at most.
        if (start.x == end.x && fixedX) {
            if (!this.isSegmentSnappable(path, start, end)) {
                return;
            }

            Object key = PairKey.of(path.getEdge(), Boolean.TRUE);
            center = new Point(start.x, (end.y + start.y) * 0.5D);
            // Example: a segment spanning y 100..200 with snapRange 40 gives distance lines over
            // 60..240.
            double from = Math.min(start.y, end.y);
            double to = Math.max(start.y, end.y);
            from -= this.snapRange;
            to += this.snapRange;
            double weight = 0.2D;
            // Types 4 and 8 at the segment's x let a moved segment or bend on either side line up
            // with this segment.
            segmentLines.add(new SimpleSnapLine((byte) 1, (byte) 4, center, key, weight));
            segmentLines.add(new SimpleSnapLine((byte) 1, (byte) 8, center, key, weight));
            if (range > 0.0D) {
                // A type 4 line at x + range makes a moved box's left border land range units
                // right of the segment, and the type 8 line at x - range does the same for the
                // right border on the left.
                nodeLines.add(new DistanceSnapLine((byte) 1, (byte) 4, new Point(center.x + range, center.y), from, to, key, 0.4D, range));
                nodeLines.add(new DistanceSnapLine((byte) 1, (byte) 8, new Point(center.x - range, center.y), from, to, key, 0.4D, range));
            }

            if (!(tolerance > 0.0D)) {
                return;
            }

            // Same offsets with alignTolerance, but these go into segmentLines, so moving segments
            // rather than node boxes keep the distance.
            segmentLines.add(new DistanceSnapLine((byte) 1, (byte) 4, new Point(center.x + tolerance, center.y), from, to, key, 0.4D, tolerance));
            segmentLines.add(new DistanceSnapLine((byte) 1, (byte) 8, new Point(center.x - tolerance, center.y), from, to, key, 0.4D, tolerance));
            return;
        }

        if (start.y == end.y && fixedY && this.isSegmentSnappable(path, start, end)) {
            Object key = PairKey.of(path.getEdge(), Boolean.FALSE);
            center = new Point((start.x + end.x) * 0.5D, end.y);
            double from = Math.min(start.x, end.x);
            double to = Math.max(start.x, end.x);
            from -= this.snapRange;
            to += this.snapRange;
            double weight = 0.2D;
            // Horizontal counterpart: types 1 and 2 at the segment's y with the extent along x,
            // keyed with FALSE.
            segmentLines.add(new SimpleSnapLine((byte) 0, (byte) 1, center, key, weight));
            segmentLines.add(new SimpleSnapLine((byte) 0, (byte) 2, center, key, weight));
            if (range > 0.0D) {
                nodeLines.add(new DistanceSnapLine((byte) 0, (byte) 1, new Point(center.x, center.y + range), from, to, key, 0.4D, range));
                nodeLines.add(new DistanceSnapLine((byte) 0, (byte) 2, new Point(center.x, center.y - range), from, to, key, 0.4D, range));
            }

            if (tolerance > 0.0D) {
                segmentLines.add(new DistanceSnapLine((byte) 0, (byte) 1, new Point(center.x, center.y + tolerance), from, to, key, 0.4D, tolerance));
                segmentLines.add(new DistanceSnapLine((byte) 0, (byte) 2, new Point(center.x, center.y - tolerance), from, to, key, 0.4D, tolerance));
            }
        }

    }

    protected void collectGuides(Node node, Collection nodeLines, Collection segmentLines) {
        ViewGraph graph = this.getView().getGraph();
        NodeRealizer shape = graph.getNodeRealizer(node);
        // Nodes failing isNodeSnappable give no lines at all, not even table lines.
        if (this.isNodeSnappable(shape)) {
            this.collectItemGuides(node, shape, nodeLines, segmentLines);
        }

    }

    protected void collectItemGuides(Node node, NodeRealizer shape, Collection nodeLines, Collection segmentLines) {
        // Table nodes get their row and column center lines in addition to the normal box lines
        // below.
        if (shape instanceof TableNodeShape) {
            this.collectBoxGuides(node, (TableNodeShape) shape, nodeLines, segmentLines);
        }

        double centerX = shape.getCenterX();
        double centerY = shape.getCenterY();
        double x = shape.getX();
        double width = shape.getWidth();
        double y = shape.getY();
        double height = shape.getHeight();
        double right = x + width;
        double bottom = y + height;
        double borderWeight = 0.9D;
        // All lines from one node share these two keys, one for vertical lines and one for
        // horizontal lines.
        Object verticalKey = PairKey.of(node, Boolean.TRUE);
        Object horizontalKey = PairKey.of(node, Boolean.FALSE);
        double margin = this.snapRange;
        // The border lines pair opposite sides. A type 2 (bottom) line at this node's top makes a
        // moved box's bottom meet it, and a type 8 (right) line at x makes a moved box's right
        // border meet its left. The extent is widened by snapRange on both ends.
        nodeLines.add(new SimpleSnapLine((byte) 0, (byte) 2, new Point(centerX, y), x - margin, right + margin, horizontalKey, borderWeight));
        nodeLines.add(new SimpleSnapLine((byte) 0, (byte) 1, new Point(centerX, bottom), x - margin, right + margin, horizontalKey, borderWeight));
        nodeLines.add(new SimpleSnapLine((byte) 1, (byte) 8, new Point(x, centerY), y - margin, bottom + margin, verticalKey, borderWeight));
        nodeLines.add(new SimpleSnapLine((byte) 1, (byte) 4, new Point(right, centerY), y - margin, bottom + margin, verticalKey, borderWeight));
        // Example: with guideOffset 20 and a node top at y 100, a type 2 line at y 80 makes a
        // moved box's bottom stop 20 units above this node. The weight of 0.95 ranks it above the
        // plain border lines.
        double offset = this.guideOffset;
        if (offset > 0.0D) {
            nodeLines.add(new DistanceSnapLine((byte) 0, (byte) 2, new Point(centerX, y - offset), x - margin, right + margin, horizontalKey, 0.95D, offset));
            nodeLines.add(new DistanceSnapLine((byte) 0, (byte) 1, new Point(centerX, bottom + offset), x - margin, right + margin, horizontalKey, 0.95D, offset));
            nodeLines.add(new DistanceSnapLine((byte) 1, (byte) 8, new Point(x - offset, centerY), y - margin, bottom + margin, verticalKey, 0.95D, offset));
            nodeLines.add(new DistanceSnapLine((byte) 1, (byte) 4, new Point(right + offset, centerY), y - margin, bottom + margin, verticalKey, 0.95D, offset));
        }

        double range = this.guideRange;
        // A value of 0 already adds lines here, and they coincide with the borders. These lines go
        // to segmentLines, so they space moving segments from the node.
        if (range >= 0.0D) {
            segmentLines.add(new DistanceSnapLine((byte) 0, (byte) 2, new Point(centerX, y - range), x - margin, right + margin, horizontalKey, 0.95D, range));
            segmentLines.add(new DistanceSnapLine((byte) 0, (byte) 1, new Point(centerX, bottom + range), x - margin, right + margin, horizontalKey, 0.95D, range));
            segmentLines.add(new DistanceSnapLine((byte) 1, (byte) 8, new Point(x - range, centerY), y - margin, bottom + margin, verticalKey, 0.95D, range));
            segmentLines.add(new DistanceSnapLine((byte) 1, (byte) 4, new Point(right + range, centerY), y - margin, bottom + margin, verticalKey, 0.95D, range));
        }

        SimpleSnapLine horizontalCenter = new SimpleSnapLine((byte) 0, (byte) 16, new Point(centerX, centerY), horizontalKey, 1.0D);
        SimpleSnapLine verticalCenter = new SimpleSnapLine((byte) 1, (byte) 16, new Point(centerX, centerY), verticalKey, 1.0D);
        nodeLines.add(horizontalCenter);
        nodeLines.add(verticalCenter);
        // The same center line objects go into both lists, with weight 1.0 as the strongest node
        // line.
        segmentLines.add(horizontalCenter);
        segmentLines.add(verticalCenter);
        // Same-side lines with weight 0.5 and no extent arguments: a moved box's top, bottom, left
        // or right meets the matching side of this node.
        nodeLines.add(new SimpleSnapLine((byte) 0, (byte) 1, new Point(centerX, y), horizontalKey, 0.5D));
        nodeLines.add(new SimpleSnapLine((byte) 0, (byte) 2, new Point(centerX, bottom), horizontalKey, 0.5D));
        nodeLines.add(new SimpleSnapLine((byte) 1, (byte) 4, new Point(x, centerY), verticalKey, 0.5D));
        nodeLines.add(new SimpleSnapLine((byte) 1, (byte) 8, new Point(right, centerY), verticalKey, 0.5D));

    }

    // center lines of the innermost rows and columns of a table node
    protected void collectBoxGuides(Node node, TableNodeShape table, Collection nodeLines, Collection segmentLines) {
        Object verticalKey = PairKey.of(node, Boolean.TRUE);
        Object horizontalKey = PairKey.of(node, Boolean.FALSE);
        ArrayList rows = new ArrayList();
        rows.addAll(table.getTable().getRows());

        // Breadth-first walk. A row with sub-rows is replaced by its children, so only innermost
        // rows get a line.
        while (!rows.isEmpty()) {
            TableRow row = (TableRow) rows.remove(0);
            if (row.getRows().isEmpty()) {
                Rectangle2D bounds = row.getBounds();
                // The line's extent is the row's own x range, not widened by snapRange.
                nodeLines.add(new SnapLine((byte) 0, (byte) 16, new Point(bounds.getX(), bounds.getCenterY()), bounds.getX(), bounds.getMaxX(), horizontalKey, 0.9D));
                continue;
            }

            rows.addAll(row.getRows());
        }

        ArrayList columns = new ArrayList();
        columns.addAll(table.getTable().getColumns());

        while (!columns.isEmpty()) {
            TableColumn column = (TableColumn) columns.remove(0);
            if (column.getColumns().isEmpty()) {
                Rectangle2D bounds = column.getBounds();
                // Columns mirror the rows: a vertical line at each innermost column's center x,
                // spanning its y range.
                nodeLines.add(new SnapLine((byte) 1, (byte) 16, new Point(bounds.getCenterX(), bounds.getY()), bounds.getY(), bounds.getMaxY(), verticalKey,
                        0.9D));
                continue;
            }

            columns.addAll(column.getColumns());
        }
    }

    private void addSnapFor(SegmentGuide guide, double deltaX, double deltaY, double snapDistance, List results, SnapLine line) {
        // snapTo gets the origin and drag delta and decides itself whether the shifted segment
        // lies within snapDistance of the line.
        SnapResult result = guide.snapTo(line, this.getOrigin(), deltaX, deltaY, snapDistance);
        // NONE is compared by identity, so only that shared instance is taken to mean no snap.
        if (result != SnapResult.NONE) {
            results.add(result);
        }
    }
}
