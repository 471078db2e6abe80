package app.layout.guides;

/**
 * Finds the resize handle at a point; a part of a node configuration.
 */
public interface HotSpotHitTest {
}
