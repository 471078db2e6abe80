// Outside-named type: the path calculator of a router settings object. ConnectionRegistry loads
// it by the name "z.m.mu" (Diagram.loadClass) and keys it as Diagram.pathCalculatorClass.
package z.m;

/**
 * The path calculator (required in every registered settings) of a router settings object.
 */
public interface mu {
}
