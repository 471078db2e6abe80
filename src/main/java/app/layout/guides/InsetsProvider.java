package app.layout.guides;

/**
 * Gives the insets of a node; a part of a node configuration.
 */
public interface InsetsProvider {
}
