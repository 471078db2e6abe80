package app.layout.guides;

import app.base.Node;

import java.util.List;

/**
 * Holds the bounds and visibility with which a node is drawn, and the node configuration it uses.
 */
public class NodeRealizer {

    private static final RealizerConfigurations configurations = new RealizerConfigurations();

    private double x;
    private double y;
    private double width = 30d;
    private double height = 30d;
    private boolean visible = true;
    private ViewGraph graph;
    private Node node;

    /**
     * The node configuration in use.
     */
    RealizerConfig configuration = getConfigurations().getDefault();

    /**
     * The registry of named node configurations shared by all realizers.
     */
    public static RealizerConfigurations getConfigurations() {
        return configurations;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        return getX() + getWidth() / 2d;
    }

    public double getCenterY() {
        return getY() + getHeight() / 2d;
    }

    /**
     * Moves the upper left corner.
     */
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The node this realizer draws, null before it is set on one.
     */
    public Node getNode() {
        return node;
    }

    /**
     * Tells the views of the graph that their layout is out of date.
     */
    public void invalidate() {
        List views = graph == null ? null : graph.getViews();
        for (int i = 0; views != null && i < views.size(); i++) {
            ((GraphView) views.get(i)).invalidate();
        }
    }

    /**
     * Repaints the views of the graph.
     */
    public void repaint() {
        List views = graph == null ? null : graph.getViews();
        for (int i = 0; views != null && i < views.size(); i++) {
            ((GraphView) views.get(i)).repaint();
        }
    }

    void attach(ViewGraph graph, Node node) {
        this.graph = graph;
        this.node = node;
    }
}
