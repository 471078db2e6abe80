// Outside-named type: the layout options of a router settings object. ConnectionRegistry loads
// it by the name "z.m.e" (Diagram.loadClass) and keys it as Diagram.layoutOptionsClass.
package z.m;

/**
 * The layout options of a router settings object.
 */
public interface e {
}
