// Outside-named type: the shape type of a Drawable (getHitShape, getBoxShape).
package z.geom;

/**
 * The outline of something drawn.
 */
public interface Outline {
}
