// Outside-named type: the route style of a router settings object. ConnectionRegistry loads
// it by the name "z.m.Wz" (Diagram.loadClass) and keys it as Diagram.routeStyleClass.
package z.m;

/**
 * The route style of a router settings object.
 */
public interface Wz {
}
