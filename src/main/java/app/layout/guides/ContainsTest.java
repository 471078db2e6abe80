package app.layout.guides;

/**
 * Tells whether a point lies in a node; a part of a node configuration.
 */
public interface ContainsTest {
}
