// Outside-named type: the path builder of a router settings object. ConnectionRegistry loads
// it by the name "z.m.aO" (Diagram.loadClass) and keys it as Diagram.pathBuilderClass.
package z.m;

/**
 * The path builder of a router settings object.
 */
public interface aO {
}
