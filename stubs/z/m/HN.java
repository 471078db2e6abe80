// Outside-named type: the shape handler of a router settings object. ConnectionRegistry loads
// it by the name "z.m.HN" (Diagram.loadClass) and keys it as Diagram.shapeHandlerClass.
package z.m;

import app.layout.guides.Diagram;

/**
 * The shape handler of a router settings object.
 */
public interface HN {

    /**
     * Shapes the given Diagram; ConnectionRegistry.attach calls it once the Diagram has its new
     * settings, before the Diagram is refreshed.
     */
    void apply(Diagram diagram);
}
