package app.layout.guides.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A row of a table, as wide as the node; a row with nested rows is as high as they are together.
 */
public class TableRow {

    private final double height;
    private final List rows = new ArrayList();
    Table table;
    private TableRow parent;

    /**
     * A row of the given height (used while it has no nested rows).
     */
    public TableRow(double height) {
        this.height = height;
    }

    /**
     * The nested rows, from top to bottom.
     */
    public List getRows() {
        return Collections.unmodifiableList(rows);
    }

    /**
     * Appends a nested row below the others and returns it.
     */
    public TableRow addRow(TableRow row) {
        row.parent = this;
        rows.add(row);
        return row;
    }

    /**
     * The given height, or the sum of the nested rows' heights.
     */
    public double getHeight() {
        if (rows.isEmpty()) {
            return height;
        }
        double sum = 0d;
        for (int i = 0; i < rows.size(); i++) {
            sum += ((TableRow) rows.get(i)).getHeight();
        }
        return sum;
    }

    /**
     * The row's bounds in graph coordinates; the row must belong to a table.
     */
    public Rectangle2D getBounds() {
        TableRow top = this;
        while (top.parent != null) {
            top = top.parent;
        }
        TableNodeShape node = top.table.node;
        double y = parent != null ? parent.getBounds().getY() : node.getY();
        List siblings = parent != null ? parent.rows : top.table.rows;
        for (int i = 0; siblings.get(i) != this; i++) {
            y += ((TableRow) siblings.get(i)).getHeight();
        }
        return new Rectangle2D.Double(node.getX(), y, node.getWidth(), getHeight());
    }
}
