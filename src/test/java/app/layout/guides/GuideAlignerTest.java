/*
 * Exercises GuideAligner the way a drag uses it: initLayout with the drag origin, the moved nodes
 * and bends and their start bounds, then adjustPoint for each pointer position, then reset. Each
 * test builds nodes, edges and bends in a fresh ViewGraph shown in a 1000 by 1000 GraphView, sets
 * aligner options, and checks where the pointer is moved to. Painted feedback is checked by
 * rendering the view and counting non-transparent pixels in boxes. The traced snap distance is 10
 * view pixels, so 10 graph units at zoom 1 and 5 at zoom 2.
 */
package app.layout.guides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.base.Edge;
import app.base.Node;
import app.base.NodeMap;
import app.geom.Point;
import app.util.DataAdapter;
import app.layout.guides.table.TableColumn;
import app.layout.guides.table.TableNodeShape;
import app.layout.guides.table.TableRow;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives GuideAligner as a drag does: initLayout, adjustPoint per mouse position, reset.
 */
public class GuideAlignerTest {

    private ViewGraph graph;
    private GraphView view;
    private GuideAligner aligner;

    /**
     * A fresh graph, view and aligner per test, so option setters do not carry over.
     */
    @Before
    public void setUp() {
        graph = new ViewGraph();
        view = new GraphView(graph);
        // The size matters: gapNeedsFreePairInView shrinks the view so that a node falls outside
        // it.
        view.setSize(1000, 1000);
        aligner = new GuideAligner(view);
    }

    /**
     * x and y are the top-left corner: node(100, 100, 50, 50) has its right border at 150.
     */
    private Node node(double x, double y, double w, double h) {
        Node n = graph.createNode();
        graph.getNodeRealizer(n).setLocation(x, y);
        graph.getNodeRealizer(n).setSize(w, h);
        return n;
    }

    /** Starts a drag of the given nodes and bends at origin. */
    private void start(double ox, double oy, Node[] moved, List bends) {
        // Records each moved node's box at drag start as Rectangle2D.Double; a plain Rectangle
        // gives no snapping, as nodesWithoutDoubleBoundsAreSkipped shows.
        NodeMap bounds = new NodeMap();
        for (int i = 0; i < moved.length; i++) {
            NodeRealizer r = graph.getNodeRealizer(moved[i]);
            bounds.set(moved[i], new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight()));
        }
        List nodes = new ArrayList();
        Collections.addAll(nodes, moved);
        aligner.initLayout(new Point(ox, oy), nodes, bends, new ArrayList(), bounds);
    }

    private void start(double ox, double oy, Node moved) {
        start(ox, oy, new Node[] {moved}, new ArrayList());
    }

    private Point at(double x, double y) {
        // adjustPoint returns the same Point instance when nothing snaps, as the assertSame checks
        // show.
        return aligner.adjustPoint(new Point(x, y));
    }

    private static void assertAt(double x, double y, Point p) {
        assertEquals("x", x, p.x, 1e-9);
        assertEquals("y", y, p.y, 1e-9);
    }

    /** A new bend of e at (x, y), as a point moving on the axes of mode. */
    private BendPoint bend(Edge e, double x, double y, int mode) {
        Bend b = graph.getEdgeRealizer(e).addBend();
        b.setLocation(x, y);
        return new BendPoint(b, b.getLocation(), (byte) mode);
    }

    /** Pixels that the view paints in the box (x, y, w, h), in graph units at zoom 1. */
    private int painted(int x, int y, int w, int h) {
        // The image is 600 square, smaller than the view, so every checked box must stay within 0
        // to 599.
        BufferedImage image = new BufferedImage(600, 600, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        int count = 0;
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                // The top byte of an ARGB pixel is alpha; any non-zero alpha counts as painted.
                count += image.getRGB(i, j) >>> 24 != 0 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void bordersMeetWithinSnapDistanceOverZoom() {
        node(100, 100, 50, 50);
        Node moved = node(300, 120, 40, 40);
        Point far = new Point(180, 140);
        // Before initLayout the point comes back untouched.
        assertSame(far, aligner.adjustPoint(far));
        // The pointer sits 20 right of the box's left border, so x 173 puts that border at 153.
        start(320, 140, moved);
        // left border 3 from the fixed node's right border 150
        assertAt(170, 140, at(173, 140));
        // 7 away snaps at zoom 1, not at zoom 2 (10 / 2 = 5)
        assertAt(170, 140, at(177, 140));
        view.setZoom(2);
        assertAt(177, 140, at(177, 140));
        // Left border 160 is 10 from 150, beyond 5 at zoom 2, so the same instance returns.
        assertSame(far, aligner.adjustPoint(far));
        // After reset the drag is over and 173 no longer snaps.
        aligner.reset();
        assertAt(173, 140, at(173, 140));
    }

    @Test
    public void heaviestResultWinsPerAxis() {
        node(100, 100, 50, 50);
        Node moved = node(300, 300, 40, 40);
        // The box is 40 square with the pointer at its centre: at (129, 171) it spans x 109 to 149
        // and y 151 to 191.
        start(320, 320, moved);
        // right border 1 from x 150 (9 * 0.5) loses to the centre 4 from x 125 (6 * 1.0);
        // on y the top meets the bottom border 150
        assertAt(125, 170, at(129, 171));
    }

    @Test
    public void guideOffsetKeepsGapAndRangeGivesSegmentLines() {
        node(100, 100, 50, 50);
        Node moved = node(300, 120, 40, 40);
        // The offset moves the line from the fixed border 150 to 170.
        aligner.setGuideOffset(20);
        start(320, 140, moved);
        // Left border 172 is 2 from 170, so x becomes 170 plus 20.
        assertAt(190, 140, at(192, 140));
        // the distance is painted between the border and the line
        assertTrue(painted(155, 124, 10, 3) > 0);
        aligner.reset();

        Node a = node(500, 0, 20, 20);
        Node b = node(500, 300, 20, 20);
        Edge e = graph.createEdge(a, b);
        List bends = new ArrayList();
        bends.add(bend(e, 300, 10, 1));
        bends.add(bend(e, 300, 310, 1));
        aligner.setShowingGuides(true);
        // Only the two bends move, so the vertical segment between them follows the pointer's x.
        start(300, 150, new Node[0], bends);
        // Without a guide range, x 183 is 33 from the border 150 and stays.
        assertAt(183, 150, at(183, 150));
        aligner.setGuideRange(30);
        start(300, 150, new Node[0], bends);
        // the moving vertical segment meets the line 30 right of the fixed node
        assertAt(180, 150, at(183, 150));
    }

    /** Issue 10: a distance line is painted at its anchor with its connector, not as a diagonal. */
    @Test
    public void linesArePaintedAtTheirAnchor() {
        List lines = new ArrayList();
        lines.add(new DistanceSnapLine((byte) 1, (byte) 4, new Point(320, 130), 60, 200, null, 1, 20));
        lines.add(new SnapLine((byte) 0, (byte) 1, new Point(0, 400), 10, 100, null, 1));
        // The lines are handed to the view directly, without any drag.
        view.setSnapFeedback(lines);
        // Checks a vertical run at x 320 through y 70 to 119, a connector at y 130 left of it, and
        // an empty corner between them where a diagonal would pass.
        assertTrue(painted(319, 70, 3, 50) >= 50);
        assertTrue(painted(305, 129, 10, 3) >= 10);
        assertEquals(0, painted(303, 90, 5, 10));
        // The plain SnapLine is horizontal at y 400 over x 10 to 100.
        assertTrue(painted(10, 399, 90, 3) >= 90);
    }

    @Test
    public void autoSnapCentresInGapWithBracket() {
        node(0, 0, 100, 100);
        node(300, 0, 100, 100);
        Node moved = node(500, 30, 40, 40);
        start(520, 50, moved);
        // The box centre follows the pointer; 203 is 3 from 200, the middle of the gap between
        // borders 100 and 300.
        assertAt(200, 50, at(203, 50));
        graph.getNodeRealizer(moved).setLocation(180, 30);
        // the bracket's lines at both facing borders below the box
        assertTrue(painted(99, 80, 3, 40) > 0);
        assertTrue(painted(299, 80, 3, 40) > 0);
        aligner.reset();
        // reset clears the painted bracket.
        assertEquals(0, painted(0, 0, 600, 600));
        aligner.setAutoSnap(false);
        start(520, 50, moved);
        // With auto snap off, the gap centre no longer attracts.
        assertAt(203, 50, at(203, 50));
    }

    @Test
    public void guideActiveRepeatsPairSpacing() {
        node(0, 0, 100, 100);
        node(200, 0, 100, 100);
        Node moved = node(600, 30, 40, 40);
        start(620, 50, moved);
        // Without guide activity nothing is near: left border 403, nearest fixed border 300.
        assertAt(423, 50, at(423, 50));
        aligner.setGuideActive(true);
        start(620, 50, moved);
        // left border one gap (100) right of the pair
        assertAt(420, 50, at(423, 50));
    }

    @Test
    public void innermostTableRowsAndColumnsGiveCentreLines() {
        Node n = graph.createNode();
        TableNodeShape table = new TableNodeShape();
        table.setSize(200, 90);
        graph.setNodeRealizer(n, table);
        table.getTable().addRow(new TableRow(30));
        TableRow outer = table.getTable().addRow(new TableRow(0));
        // The expected centres put the outer row at y 30 to 90, split into 30 to 50 and 50 to 90.
        outer.addRow(new TableRow(20));
        outer.addRow(new TableRow(40));
        table.getTable().addColumn(new TableColumn(80));
        table.getTable().addColumn(new TableColumn(120));
        Node moved = node(50, 300, 20, 20);
        // The 20 square box has its centre at the pointer, so centre lines act on the pointer
        // directly.
        start(60, 310, moved);
        // rows centre at 15, 40, 70; the outer row's centre 60 is no line
        assertAt(60, 40, at(60, 41));
        // 58 is 2 from the outer row's centre 60 but stays, and 70 is 12 away.
        assertAt(60, 58, at(60, 58));
        // columns centre at 40 and 140
        assertAt(140, 40, at(137, 41));
    }

    @Test
    public void portLinesUpWithNeighbouringBend() {
        Node fixed = node(0, 0, 40, 40);
        Node moved = node(200, 100, 40, 40);
        Edge e = graph.createEdge(fixed, moved);
        graph.getEdgeRealizer(e).addBend().setLocation(300, 20);
        // with dragging on, the path walk of buildHorizontalSnaps would add the same snap
        aligner.setDragging(false);
        start(220, 120, moved);
        // With the box centre at the pointer, x 303 is 3 from the bend's x 300; y 400 is far from
        // everything.
        assertAt(300, 400, at(303, 400));
        aligner.setLockedX(false);
        start(220, 120, moved);
        // With setLockedX(false), the bend no longer pulls x.
        assertAt(303, 400, at(303, 400));
    }

    @Test
    public void segmentsAndBendsSnapToLines() {
        Node p = node(0, 0, 20, 20);
        Node q = node(0, 200, 20, 20);
        Edge fixedEdge = graph.createEdge(p, q);
        // The fixed edge's two bends form a vertical segment at x 100.
        graph.getEdgeRealizer(fixedEdge).addBend().setLocation(100, 10);
        graph.getEdgeRealizer(fixedEdge).addBend().setLocation(100, 210);
        Node r = node(490, 40, 20, 20);
        Node s = node(490, 140, 20, 20);
        Edge e = graph.createEdge(r, s);
        List bends = new ArrayList();
        bends.add(bend(e, 300, 50, 1));
        bends.add(bend(e, 300, 150, 1));
        aligner.setShowingGuides(true);
        start(300, 100, new Node[0], bends);
        // With guides shown but snapping off, the segment keeps x 103.
        assertAt(103, 100, at(103, 100));
        aligner.setSnapEnabled(true);
        start(300, 100, new Node[0], bends);
        // the moving segment meets the fixed vertical segment
        assertAt(100, 100, at(103, 100));
        aligner.setShowingGuides(false);
        start(300, 100, new Node[0], bends);
        // Hiding the guides stops the segment snap again, so both settings are needed.
        assertAt(103, 100, at(103, 100));

        // a freely moved bend: x to p's centre line within 5, never on its fixed y
        Edge f = graph.createEdge(r, s);
        List one = new ArrayList();
        one.add(bend(f, 300, 300, 1));
        aligner.setEdgeVisible(true);
        start(300, 300, new Node[0], one);
        // p's centre x is 10; x 14 is 4 away and snaps, while y 300 stays.
        assertAt(10, 300, at(14, 300));
        aligner.setEdgeVisible(false);
        start(300, 300, new Node[0], one);
        // With edge visibility off, the bend keeps x 14.
        assertAt(14, 300, at(14, 300));
    }

    @Test
    public void gridAndKeepAxis() {
        Node moved = node(203, 207, 30, 30);
        aligner.setSnapY(true);
        start(218, 222, moved);
        // The box's top-left is the pointer minus 15: 203, 207 goes to 200, 210, the nearest
        // multiples of 10, so the pointer goes to 215, 225.
        assertAt(215, 225, at(218, 222));
        // Top-left 241.5, 232 becomes 240, 230.
        assertAt(255, 245, at(256.5, 247));
        aligner.reset();
        aligner.setSnapY(false);
        aligner.setLockedY(true);
        start(218, 222, moved);
        // Pointer x 3 off the start's 218 is held at 218 while y moves freely.
        assertAt(218, 300, at(221, 300));
        assertAt(300, 222, at(300, 226));
        // Off by 82 and 204 on the two axes, neither axis is held.
        assertAt(300, 426, at(300, 426));
    }

    @Test
    public void blockingNodeCutsLinesOnBothSides() {
        node(0, 100, 40, 40);
        node(100, 50, 40, 200);
        node(300, 180, 40, 40);
        Node moved = node(500, 500, 40, 40);
        start(520, 520, moved);
        // the blocker ends the left node's lines at x 100 and starts the right node's at x 140
        assertAt(520, 123, at(520, 123));
        // Only the right node's lines reach here, moving y 203 to 200.
        assertAt(520, 200, at(520, 203));
        // At x -180 the box lies left of everything, and y 203 stays.
        assertAt(-180, 203, at(-180, 203));
        // The left node's lines reach this side, moving y 123 to 120.
        assertAt(-180, 120, at(-180, 123));
    }

    @Test
    public void feedbackLastsUntilTheNextCallOrReset() {
        Node moved = node(200, 200, 40, 40);
        aligner.setLockedY(true);
        start(220, 220, moved);
        // With setLockedY(true), x 3 off the start is held at 220.
        assertAt(220, 400, at(223, 400));
        // The guide at x 220 is painted.
        assertTrue(painted(218, 250, 5, 100) > 0);
        assertAt(400, 400, at(400, 400));
        // A call that snaps nothing also clears the feedback.
        assertEquals(0, painted(0, 0, 600, 600));
        at(223, 400);
        aligner.reset();
        // reset clears the feedback left by the last call.
        assertEquals(0, painted(0, 0, 600, 600));
    }

    @Test
    public void nearestNeighbourSnapLowerOnTie() {
        Node f1 = node(0, 0, 40, 40);
        Node f2 = node(0, 100, 40, 40);
        Node moved = node(200, 500, 40, 40);
        // Source points are offsets from the fixed nodes' centre x 20, which places the ports at
        // 100 and 116.
        graph.getEdgeRealizer(graph.createEdge(f1, moved)).setSourcePoint(new Point(80, 0));
        graph.getEdgeRealizer(graph.createEdge(f2, moved)).setSourcePoint(new Point(96, 0));
        start(220, 520, moved);
        // ports at x 100 and 116
        assertAt(100, 520, at(108, 520));
        // 109 is 7 from 116 and 9 from 100.
        assertAt(116, 520, at(109, 520));
        // 127 is 11 from 116, beyond reach.
        assertAt(127, 520, at(127, 520));
    }

    @Test
    public void nodesWithoutDoubleBoundsAreSkipped() {
        node(100, 100, 50, 50);
        Node moved = node(300, 120, 40, 40);
        aligner.initLayout(new Point(320, 140), Collections.singletonList(moved), new ArrayList(), new ArrayList(),
                new DataAdapter() {
                    public Object get(Object key) {
                        return new Rectangle(300, 120, 40, 40);
                    }
                });
        assertAt(173, 140, at(173, 140));
    }

    @Test
    public void onlySnappableNodesGiveLinesWithPageSnap() {
        Node fixed = node(100, 100, 50, 50);
        Node moved = node(300, 120, 40, 40);
        aligner.setPageSnap(false);
        start(320, 140, moved);
        // With page snap off, the fixed node gives no line.
        assertAt(173, 140, at(173, 140));
        aligner.setPageSnap(true);
        graph.getNodeRealizer(fixed).setVisible(false);
        start(320, 140, moved);
        // With page snap on, a hidden node gives none either.
        assertAt(173, 140, at(173, 140));
    }

    @Test
    public void gridTakesBendsOnFreeAxesAndNeedsItems() {
        Edge e = graph.createEdge(node(0, 0, 20, 20), node(0, 300, 20, 20));
        List bends = new ArrayList();
        bends.add(bend(e, 203, 207, 1));
        aligner.setSnapY(true);
        start(203, 207, new Node[0], bends);
        assertAt(200, 207, at(203, 207));
        start(3, 7, new Node[0], new ArrayList());
        // With no nodes or bends moving, the grid is not applied, though 3, 7 is off grid.
        assertAt(3, 7, at(3, 7));
    }

    @Test
    public void fixedSegmentRangeActsOnBoxesToleranceOnSegments() {
        Edge fixedEdge = graph.createEdge(node(0, 0, 20, 20), node(0, 200, 20, 20));
        graph.getEdgeRealizer(fixedEdge).addBend().setLocation(100, 10);
        graph.getEdgeRealizer(fixedEdge).addBend().setLocation(100, 210);
        Node moved = node(500, 80, 40, 40);
        Edge e = graph.createEdge(node(600, 0, 20, 20), node(600, 200, 20, 20));
        List bends = new ArrayList();
        bends.add(bend(e, 300, 10, 1));
        bends.add(bend(e, 300, 210, 1));
        aligner.setSnapEnabled(true);
        aligner.setShowingGuides(true);
        aligner.setAlignTolerance(15);
        start(300, 100, new Node[0], bends);
        // The moving segment at 118 is 3 from 115.
        assertAt(115, 100, at(118, 100));
        start(520, 100, moved);
        // The box's left border 118 is also 3 from 115 yet stays, so that line does not act on
        // boxes.
        assertAt(138, 100, at(138, 100));
        aligner.setGuideRange(0);
        start(520, 100, moved);
        // With range 0, the left border 133 finds no line.
        assertAt(153, 100, at(153, 100));
        aligner.setGuideRange(30);
        start(520, 100, moved);
        // Range 30 puts a line at 130 for boxes; left border 133 snaps, moving x to 150.
        assertAt(150, 100, at(153, 100));
    }

    @Test
    public void gapNeedsFreePairInView() {
        node(0, 0, 100, 100);
        node(300, 0, 100, 100);
        Node blocker = node(150, 40, 10, 10);
        Node moved = node(500, 30, 40, 40);
        start(520, 50, moved);
        // The blocker in the gap stops the centring that autoSnapCentresInGapWithBracket shows on
        // the same layout.
        assertAt(203, 50, at(203, 50));
        graph.removeNode(blocker);
        // Without the blocker but with the view 250 wide, the right node at x 300 lies outside the
        // view, and the gap again gives no centring.
        view.setSize(250, 1000);
        start(520, 50, moved);
        assertAt(203, 50, at(203, 50));
    }

    @Test
    public void createdEdgeGuidesSnapUntilRemoved() {
        node(0, 0, 20, 20);
        Edge e = graph.createEdge(node(600, 0, 20, 20), node(600, 300, 20, 20));
        BendPoint b1 = bend(e, 300, 10, 1);
        start(300, 100, new Node[0], new ArrayList());
        // createEdge returns null for this pair; only the next call, with two bends of e, gives a
        // guide.
        assertNull(aligner.createEdge(b1, new BendPoint(null, new Point(320, 40), (byte) 1)));
        SegmentGuide guide = aligner.createEdge(b1, bend(e, 300, 310, 1));
        // With the guide in place, x 13 snaps to the fixed node's centre x 10.
        assertAt(10, 100, at(13, 100));
        aligner.removeEdgeGuide(guide);
        assertAt(13, 100, at(13, 100));
        aligner.reset();
        // A second removal after reset is expected to pass without an exception.
        aligner.removeEdgeGuide(guide);
    }
}
