package app.layout.guides;

/**
 * Puts a node in a drawing layer; a part of a node configuration.
 */
public interface LayerHandler {
}
