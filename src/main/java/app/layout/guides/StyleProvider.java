package app.layout.guides;

/**
 * Gives the style a node is drawn with; a part of a node configuration.
 */
public interface StyleProvider {
}
