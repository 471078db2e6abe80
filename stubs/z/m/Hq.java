// Outside-named type: the cost model of a router settings object. ConnectionRegistry loads
// it by the name "z.m.Hq" (Diagram.loadClass) and keys it as Diagram.costModelClass.
package z.m;

/**
 * The cost model of a router settings object.
 */
public interface Hq {
}
