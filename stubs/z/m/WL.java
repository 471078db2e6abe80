// Outside-named type: the bend handler of a router settings object. ConnectionRegistry loads
// it by the name "z.m.WL" (Diagram.loadClass) and keys it as Diagram.bendHandlerClass.
package z.m;

/**
 * The bend handler (required in every registered settings) of a router settings object.
 */
public interface WL {
}
