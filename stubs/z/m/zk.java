// Outside-named type: the spacing of a router settings object. ConnectionRegistry loads
// it by the name "z.m.zk" (Diagram.loadClass) and keys it as Diagram.spacingClass.
package z.m;

/**
 * The spacing of a router settings object.
 */
public interface zk {
}
