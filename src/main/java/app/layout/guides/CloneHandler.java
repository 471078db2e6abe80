package app.layout.guides;

/**
 * Copies a node's configuration state; a part of a node configuration.
 */
public interface CloneHandler {
}
