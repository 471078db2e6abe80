package app.layout.guides.table;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A column of a table, as high as the node; a column with nested columns is as wide as they are
 * together.
 */
public class TableColumn {

    private final double width;
    private final List columns = new ArrayList();
    Table table;
    private TableColumn parent;

    /**
     * A column of the given width (used while it has no nested columns).
     */
    public TableColumn(double width) {
        this.width = width;
    }

    /**
     * The nested columns, from left to right.
     */
    public List getColumns() {
        return Collections.unmodifiableList(columns);
    }

    /**
     * Appends a nested column right of the others and returns it.
     */
    public TableColumn addColumn(TableColumn column) {
        column.parent = this;
        columns.add(column);
        return column;
    }

    /**
     * The given width, or the sum of the nested columns' widths.
     */
    public double getWidth() {
        if (columns.isEmpty()) {
            return width;
        }
        double sum = 0d;
        for (int i = 0; i < columns.size(); i++) {
            sum += ((TableColumn) columns.get(i)).getWidth();
        }
        return sum;
    }

    /**
     * The column's bounds in graph coordinates; the column must belong to a table.
     */
    public Rectangle2D getBounds() {
        TableColumn top = this;
        while (top.parent != null) {
            top = top.parent;
        }
        TableNodeShape node = top.table.node;
        double x = parent != null ? parent.getBounds().getX() : node.getX();
        List siblings = parent != null ? parent.columns : top.table.columns;
        for (int i = 0; siblings.get(i) != this; i++) {
            x += ((TableColumn) siblings.get(i)).getWidth();
        }
        return new Rectangle2D.Double(x, node.getY(), getWidth(), node.getHeight());
    }
}
