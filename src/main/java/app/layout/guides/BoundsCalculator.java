package app.layout.guides;

/**
 * Computes the bounds a node covers when drawn; a part of a node configuration.
 */
public interface BoundsCalculator {
}
