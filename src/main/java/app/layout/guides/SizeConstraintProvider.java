package app.layout.guides;

/**
 * Gives the smallest and largest size of a node; a part of a node configuration.
 */
public interface SizeConstraintProvider {
}
