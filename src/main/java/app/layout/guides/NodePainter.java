package app.layout.guides;

/**
 * Paints a node; the painter part of a node configuration.
 */
public interface NodePainter {
}
