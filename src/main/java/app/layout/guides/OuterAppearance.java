package app.layout.guides;

/**
 * Sets the outer appearance of a node; a part of a node configuration, applied whenever a
 * realizer gets that configuration.
 */
public interface OuterAppearance {

    /**
     * Gives the realizer this appearance; runs before the realizer is invalidated and repainted.
     */
    void applyTo(NodeRealizer realizer);
}
