package app.layout.guides.table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The top-level rows and columns of a table node.
 */
public class Table {

    final TableNodeShape node;
    final List rows = new ArrayList();
    final List columns = new ArrayList();

    Table(TableNodeShape node) {
        this.node = node;
    }

    /**
     * The top-level rows, from top to bottom.
     */
    public List getRows() {
        return Collections.unmodifiableList(rows);
    }

    /**
     * The top-level columns, from left to right.
     */
    public List getColumns() {
        return Collections.unmodifiableList(columns);
    }

    /**
     * Appends a row below the others and returns it.
     */
    public TableRow addRow(TableRow row) {
        row.table = this;
        rows.add(row);
        return row;
    }

    /**
     * Appends a column right of the others and returns it.
     */
    public TableColumn addColumn(TableColumn column) {
        column.table = this;
        columns.add(column);
        return column;
    }
}
