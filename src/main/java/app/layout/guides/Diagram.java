package app.layout.guides;

/**
 * An edge realizer that is routed with named settings of the shared ConnectionRegistry. A new
 * Diagram uses the registry's DEFAULT settings.
 */
public class Diagram extends EdgeRealizer {

    /**
     * Handler classes, each loaded by name on first use by the ConnectionRegistry.
     */
    public static Class routeStyleClass;
    public static Class nodeHandlerClass;
    public static Class edgeHandlerClass;
    public static Class routeHandlerClass;
    public static Class obstacleFinderClass;
    public static Class pathCalculatorClass;
    public static Class routingGridClass;
    public static Class routerClass;
    public static Class spacingClass;
    public static Class layoutOptionsClass;
    public static Class bendHandlerClass;
    public static Class costModelClass;
    public static Class portHandlerClass;
    public static Class shapeHandlerClass;
    public static Class pathSorterClass;
    public static Class pathBuilderClass;

    private static final ConnectionRegistry registry = new ConnectionRegistry((RegistryBuilder) null);

    private RouterSettings settings = registry.getDefaultSettings();

    /**
     * The registry that holds the named settings of all Diagrams.
     */
    public static ConnectionRegistry getRegistry() {
        return registry;
    }

    /**
     * Loads the class of the given name.
     *
     * @throws NoClassDefFoundError if there is no such class
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            NoClassDefFoundError error = new NoClassDefFoundError(ex.getMessage());
            error.initCause(ex);
            throw error;
        }
    }

    static RouterSettings getSettings(Diagram diagram) {
        return diagram.settings;
    }

    static void setSettings(Diagram diagram, RouterSettings settings) {
        diagram.settings = settings;
    }

    /**
     * Shows the Diagram anew after its settings changed: repaints the views of its graph.
     */
    public void refresh() {
        repaint();
    }
}
