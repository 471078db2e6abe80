// Outside-named type: the path sorter of a router settings object. ConnectionRegistry loads
// it by the name "z.m.By" (Diagram.loadClass) and keys it as Diagram.pathSorterClass.
package z.m;

/**
 * The path sorter of a router settings object.
 */
public interface By {
}
