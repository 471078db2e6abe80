// Outside-named type: the routing grid of a router settings object. ConnectionRegistry loads
// it by the name "z.m.Wd" (Diagram.loadClass) and keys it as Diagram.routingGridClass.
package z.m;

/**
 * The routing grid of a router settings object.
 */
public interface Wd {
}
