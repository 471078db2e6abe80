// Outside-named type: the router of a router settings object. ConnectionRegistry loads
// it by the name "z.m.jU" (Diagram.loadClass) and keys it as Diagram.routerClass.
package z.m;

/**
 * The router of a router settings object.
 */
public interface jU {
}
