/*
 * Draws another Figure rotated about a center point by the angle of a direction vector. The center
 * starts at the middle of the delegate's bounds. `getBounds` and `drawRotated` both take the angle
 * from `computeAngle`, so the box they report matches what is painted. The rotation is applied to
 * the Graphics2D and then undone.
 */
package app.layout.guides;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import z.geom.Geometry;
import z.points.MutablePoint;
import z.points.PointView;
import z.points.Points;

final class RotatedFigure implements Figure {

	private static final double HALF_PI = Math.PI * 0.5;

	private final Figure delegate;
	private final boolean alignToAxis;
	/**
	 * Reused by `getBounds`, so each call returns this same Rectangle, overwritten on the next
	 * call.
	 */
	private final Rectangle bounds;

	private MutablePoint center;
	private MutablePoint direction;

	RotatedFigure(final Figure delegate, final boolean alignToAxis) {
		this.delegate = delegate;
		this.alignToAxis = alignToAxis;

		Rectangle tmp = delegate.getBounds();

		center = Points.create(tmp.getCenterX(), tmp
				.getCenterY());
		direction = Points.create();
		bounds = new Rectangle(tmp);
	}

	public Rectangle getBounds() {
		Rectangle db = delegate.getBounds();
		// Rounding up keeps the whole delegate inside the box, so a width of 10.2 counts as 11.
		double bw = Math.ceil(db.getWidth());
		double bh = Math.ceil(db.getHeight());
		double centerX = center.getX();
		double centerY = center.getY();
		AffineTransform transform = new AffineTransform();

		// Translate, rotate, translate back turns the box about the center rather than about the
		// origin.
		transform.translate(centerX, centerY);
		transform.rotate(computeAngle());
		transform.translate(-centerX, -centerY);

		Geometry.transformedBounds(centerX - (bw * 0.5),
				centerY - (bh * 0.5), bw, bh, transform, bounds);
		return bounds;
	}

	public void paint(final Graphics2D graphics) {
		drawRotated(graphics, false);
	}

	public void drawTransformed(final Graphics2D graphics) {
		drawRotated(graphics, true);
	}

	private void drawRotated(final Graphics2D graphics,
			final boolean transformed) {
		AffineTransform at = graphics.getTransform();
		Rectangle db = delegate.getBounds();

		graphics.translate(center.getX(), center.getY());
		graphics.rotate(computeAngle());
		// Puts the middle of the delegate's bounds at the origin, which the earlier translate and
		// rotate carry onto the center.
		graphics.translate(-db.x - (db.getWidth() * 0.5), -db.y
				- (db.getHeight() * 0.5));
		if (transformed) {
			delegate.drawTransformed(graphics);
			if (RuntimeFlags.alternate)
				delegate.paint(graphics);
		} else
			delegate.paint(graphics);

		// Restores the caller's transform so the rotation does not affect later drawing.
		graphics.setTransform(at);
	}

	PointView getCenter() {
		return center;
	}

	PointView getDirection() {
		return direction;
	}

	// angle of the direction vector, folded into [-PI/2, PI/2] when aligned to the axis
	private double computeAngle() {
		double theta = Math.atan2(direction.getY(), direction.getX());

		if (alignToAxis) {
			// Folding keeps aligned shapes upright; for example, a direction pointing left (theta
			// = PI) becomes 0.
			if (theta < -HALF_PI) {
				theta += Math.PI;
				if (!RuntimeFlags.alternate)
					return theta;
			}
			if (theta > HALF_PI) {
				theta -= Math.PI;
			}
		}
		return theta;
	}

}
