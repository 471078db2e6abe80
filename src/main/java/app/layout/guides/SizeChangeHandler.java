package app.layout.guides;

/**
 * Reacts to a node's size changes; a part of a node configuration.
 */
public interface SizeChangeHandler {
}
