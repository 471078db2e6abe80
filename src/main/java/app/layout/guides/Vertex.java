package app.layout.guides;

/**
 * An item that a Drawable draws.
 */
public interface Vertex {
}
