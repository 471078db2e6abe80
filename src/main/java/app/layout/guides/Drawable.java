package app.layout.guides;

import java.awt.Graphics2D;

import z.geom.Outline;

/**
 * Every method takes the Vertex to draw, so one Drawable instance can serve many vertices.
 */
public interface Drawable {

	/**
	 * Draws the shape of the Drawable.
	 */
	void draw(Vertex vertex, Graphics2D graphics);

	/**
	 * Draws the shape in the specified box.
	 */
	void drawInBox(Vertex vertex, Graphics2D graphics, double x, double y,
			double width, double height);

	/**
	 * Paints the shape in the specified box.
	 */
	void paintInBox(Vertex vertex, Graphics2D graphics, double x, double y,
			double width, double height);

	/**
	 * Returns the shape of the Drawable.
	 */
	Outline getHitShape(Vertex vertex);

	/**
	 * Returns the bounding box of the Drawable.
	 */
	Outline getBoxShape(Vertex vertex);

}
