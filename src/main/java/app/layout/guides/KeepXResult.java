package app.layout.guides;

/**
 * The snap that keeps the drag's start x.
 */
class KeepXResult extends SnapResult {

    KeepXResult(DiagramBase base, double weight, KeepXMove feedback) {
        super(weight, feedback, true, base.getOrigin().x, null);
    }
}
