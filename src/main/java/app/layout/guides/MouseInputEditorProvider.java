package app.layout.guides;

/**
 * Offers mouse editors for a node; a part of a node configuration.
 */
public interface MouseInputEditorProvider {
}
