// Outside-named type: the label layout part of a node configuration (RealizerConfigurations).
package graphkit.view.support;

/**
 * Lays out the labels of a node; a part of a node configuration.
 */
public interface LabelLayoutHandler {
}
