package app.layout.guides;

/**
 * The snap that keeps the drag's start y.
 */
class KeepYResult extends SnapResult {

    KeepYResult(DiagramBase base, double weight, KeepYMove feedback) {
        super(weight, feedback, false, base.getOrigin().y, null);
    }
}
