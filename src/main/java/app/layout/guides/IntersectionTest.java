package app.layout.guides;

/**
 * Tells whether a node meets a box; a part of a node configuration.
 */
public interface IntersectionTest {
}
