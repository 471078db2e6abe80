package app.layout.guides;

/**
 * Offers the places where edges may end at a node; a part of a node configuration.
 */
public interface PortCandidateProvider {
}
