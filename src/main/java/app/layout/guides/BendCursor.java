package app.layout.guides;

/**
 * Walks the bends of an edge.
 */
public interface BendCursor {

    boolean ok();

    void next();

    Bend bend();
}
