package app.layout.guides;

/**
 * Paints a node's resize handles; a part of a node configuration.
 */
public interface HotSpotPainter {
}
