// Outside-named type: the obstacle finder of a router settings object. ConnectionRegistry loads
// it by the name "z.m.aV" (Diagram.loadClass) and keys it as Diagram.obstacleFinderClass.
package z.m;

/**
 * The obstacle finder of a router settings object.
 */
public interface aV {
}
