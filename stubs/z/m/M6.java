// Outside-named type: the edge handler of a router settings object. ConnectionRegistry loads
// it by the name "z.m.M6" (Diagram.loadClass) and keys it as Diagram.edgeHandlerClass.
package z.m;

/**
 * The edge handler of a router settings object.
 */
public interface M6 {
}
