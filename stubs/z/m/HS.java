// Outside-named type: the port handler of a router settings object. ConnectionRegistry loads
// it by the name "z.m.HS" (Diagram.loadClass) and keys it as Diagram.portHandlerClass.
package z.m;

/**
 * The port handler of a router settings object.
 */
public interface HS {
}
