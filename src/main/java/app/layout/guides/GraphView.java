package app.layout.guides;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

/**
 * A component that shows a ViewGraph at a zoom and paints the snap feedback it is given.
 */
public class GraphView extends JComponent {

    private final ViewGraph graph;
    private double zoom = 1d;
    private List feedback = new ArrayList();

    public GraphView(ViewGraph graph) {
        this.graph = graph;
        graph.getViews().add(this);
    }

    public ViewGraph getGraph() {
        return graph;
    }

    public double getZoom() {
        return zoom;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
        repaint();
    }

    /**
     * The visible part of the view in graph coordinates.
     */
    public Rectangle getVisibleRect() {
        Rectangle r = super.getVisibleRect();
        int x = (int) Math.floor(r.x / zoom);
        int y = (int) Math.floor(r.y / zoom);
        return new Rectangle(x, y, (int) Math.ceil((r.x + r.width) / zoom) - x, (int) Math.ceil((r.y + r.height) / zoom) - y);
    }

    /**
     * Shows the given SnapElements until other ones are given; null shows none.
     */
    public void setSnapFeedback(Collection elements) {
        feedback = elements == null ? new ArrayList() : new ArrayList(elements);
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.scale(zoom, zoom);
        for (int i = 0; i < feedback.size(); i++) {
            ((SnapElement) feedback.get(i)).paint(g2);
        }
        g2.dispose();
    }
}
