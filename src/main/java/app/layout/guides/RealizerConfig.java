package app.layout.guides;

import graphkit.view.support.LabelLayoutHandler;

/**
 * A named node configuration: the parts a NodeRealizer is drawn and edited with. A part that was
 * not given is null.
 */
final class RealizerConfig {

    /**
     * The name the configuration was built under.
     */
    final String name;
    NodePainter painter;
    ContainsTest containsTest;
    IntersectionTest intersectionTest;
    HotSpotPainter hotSpotPainter;
    HotSpotHitTest hotSpotHitTest;
    BoundsCalculator boundsCalculator;
    PortCandidateProvider portCandidateProvider;
    SizeChangeHandler sizeChangeHandler;
    MouseInputEditorProvider mouseInputEditorProvider;
    LayerHandler layerHandler;
    UserDataHandler userDataHandler;
    LabelLayoutHandler labelLayoutHandler;
    SizeConstraintProvider sizeConstraintProvider;
    OuterAppearance outerAppearance;
    CloneHandler cloneHandler;
    StyleProvider styleProvider;
    InsetsProvider insetsProvider;

    RealizerConfig(String name) {
        this.name = name;
    }
}
