package app.layout.guides;

/**
 * Walks the bends of an edge.
 */
public interface BendCursor {

    /**
     * Whether the cursor stands on a bend.
     */
    boolean ok();

    /**
     * Moves to the next bend.
     */
    void next();

    /**
     * The bend the cursor stands on.
     */
    Bend bend();
}
