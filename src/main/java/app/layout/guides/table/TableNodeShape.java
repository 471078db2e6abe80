package app.layout.guides.table;

import app.layout.guides.NodeRealizer;

/**
 * A node realizer that draws a table: rows stacked from the node's top and columns side by side
 * from its left, each possibly split into nested ones.
 */
public class TableNodeShape extends NodeRealizer {

    private final Table table = new Table(this);

    /**
     * The table shown in this node.
     */
    public Table getTable() {
        return table;
    }
}
