// Outside-named type: the route handler of a router settings object. ConnectionRegistry loads
// it by the name "z.m.MC" (Diagram.loadClass) and keys it as Diagram.routeHandlerClass.
package z.m;

/**
 * The route handler of a router settings object.
 */
public interface MC {
}
