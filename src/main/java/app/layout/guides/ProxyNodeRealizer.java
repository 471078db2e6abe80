package app.layout.guides;

import app.base.Node;

/**
 * Shows one of its realizers at a time: geometry and visibility are those of the shown one.
 */
public class ProxyNodeRealizer extends NodeRealizer {

    private final NodeRealizer[] realizers;
    private NodeRealizer shown;

    /**
     * A proxy over realizer 0 and realizer 1 that shows realizer 0.
     */
    public ProxyNodeRealizer(NodeRealizer first, NodeRealizer second) {
        realizers = new NodeRealizer[]{first, second};
        shown = first;
    }

    public NodeRealizer getRealizer(int index) {
        return realizers[index];
    }

    /**
     * Shows the given realizer.
     */
    public void setRealizer(NodeRealizer realizer) {
        shown = realizer;
    }

    public double getX() {
        return shown.getX();
    }

    public double getY() {
        return shown.getY();
    }

    public double getWidth() {
        return shown.getWidth();
    }

    public double getHeight() {
        return shown.getHeight();
    }

    public void setLocation(double x, double y) {
        shown.setLocation(x, y);
    }

    public void setSize(double width, double height) {
        shown.setSize(width, height);
    }

    public boolean isVisible() {
        return shown.isVisible();
    }

    public void setVisible(boolean visible) {
        shown.setVisible(visible);
    }

    void attach(ViewGraph graph, Node node) {
        super.attach(graph, node);
        for (int i = 0; i < realizers.length; i++) {
            realizers[i].attach(graph, node);
        }
    }
}
