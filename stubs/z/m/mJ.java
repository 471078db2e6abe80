// Outside-named type: the node handler of a router settings object. ConnectionRegistry loads
// it by the name "z.m.mJ" (Diagram.loadClass) and keys it as Diagram.nodeHandlerClass.
package z.m;

/**
 * The node handler of a router settings object.
 */
public interface mJ {
}
