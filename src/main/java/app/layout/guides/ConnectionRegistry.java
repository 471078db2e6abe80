package app.layout.guides;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import z.m.*;

/**
 * Stores named router settings and the handler objects that are used for
 * creating connections. A registry always holds a "DEFAULT" settings object
 * with a default bend handler and a default path calculator. Further settings
 * are added by calling {@link #register} and connected to a Diagram by
 * calling {@link #attach}.
 */
public final class ConnectionRegistry {

	/**
	 * This object is never put into settingsByName. So lookup, attach and getNames do not see
	 * "DEFAULT" unless a caller registers settings under that name.
	 */
	private final RouterSettings defaultSettings = new RouterSettings("DEFAULT");
	Map settingsByName;
	Set settingsNames;

	/**
	 * Each registry starts with a DEFAULT settings object holding only a bend handler and a path
	 * calculator. Every other handler field of that object stays null.
	 */
	private ConnectionRegistry() {
		defaultSettings.bendHandler = new DefaultBendHandler();
		defaultSettings.pathCalculator = new DefaultPathCalculator();

		settingsByName = new HashMap();
		// This is a live read-only view of the map's keys. Names added by register or removed by
		// unregister show up here at once, and callers cannot change the map through it.
		settingsNames = Collections.unmodifiableSet(settingsByName.keySet());
	}

	/**
	 * Returns a modifiable Map filled with default objects for creating routes,
	 * keyed by the handler classes. The Map can be extended and passed to
	 * {@link #register}.
	 */
	public Map createDefaultHandlers() {
		Map result = new HashMap();
		// Each class is loaded on first use and cached in a static Diagram field. Class equality
		// is identity, so register and lookup only match these exact Class objects as keys.
		result.put(
				Diagram.bendHandlerClass == null ? (Diagram.bendHandlerClass = Diagram
						.loadClass("z.m.WL"))
						: Diagram.bendHandlerClass,
				new DefaultBendHandler());
		result.put(
				Diagram.pathCalculatorClass == null ? (Diagram.pathCalculatorClass = Diagram
						.loadClass("z.m.mu"))
						: Diagram.pathCalculatorClass,
				new DefaultPathCalculator());
		return result;
	}

	/**
	 * Creates a new {@link RouterSettings} object with the specified name from
	 * the handler objects in the Map and registers it. The handlers are looked
	 * up by their class objects; a handler that is missing from the Map stays
	 * null in the new settings.
	 * <p>
	 * <table border="3">
	 * <tr>
	 * <th>Key</th>
	 * <th>Value Type</th>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.routeStyleClass</td>
	 * <td>Wz</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.nodeHandlerClass</td>
	 * <td>mJ</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.edgeHandlerClass</td>
	 * <td>M6</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.routeHandlerClass</td>
	 * <td>MC</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.obstacleFinderClass</td>
	 * <td>aV</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.pathCalculatorClass</td>
	 * <td>mu (required)</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.routingGridClass</td>
	 * <td>Wd</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.routerClass</td>
	 * <td>jU</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.spacingClass</td>
	 * <td>zk</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.layoutOptionsClass</td>
	 * <td>e</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.bendHandlerClass</td>
	 * <td>WL (required)</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.costModelClass</td>
	 * <td>Hq</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.portHandlerClass</td>
	 * <td>HS</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.shapeHandlerClass</td>
	 * <td>HN</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.pathSorterClass</td>
	 * <td>By</td>
	 * </tr>
	 * 
	 * <tr>
	 * <td>Diagram.pathBuilderClass</td>
	 * <td>aO</td>
	 * </tr>
	 * 
	 * </table>
	 * 
	 * @throws IllegalArgumentException
	 *             if the Map holds no path calculator or no bend handler
	 */
	public void register(final String name, final Map handlers) {
		// All handlers are read before anything is checked or stored. If a cast or a required
		// check fails, the registry is left unchanged.
		final RouterSettings settings = new RouterSettings(name);

		// A value of the wrong type for its key makes this cast throw ClassCastException, which
		// happens before the required checks run.
		settings.style = (Wz) handlers.get(Diagram.routeStyleClass == null ? (Diagram.routeStyleClass = Diagram.loadClass("z.m.Wz"))
				: Diagram.routeStyleClass);
		settings.nodeHandler = (mJ) handlers.get(Diagram.nodeHandlerClass == null ? (Diagram.nodeHandlerClass = Diagram.loadClass("z.m.mJ"))
				: Diagram.nodeHandlerClass);
		settings.edgeHandler = (M6) handlers.get(Diagram.edgeHandlerClass == null ? (Diagram.edgeHandlerClass = Diagram.loadClass("z.m.M6"))
				: Diagram.edgeHandlerClass);
		settings.routeHandler = (MC) handlers.get(Diagram.routeHandlerClass == null ? (Diagram.routeHandlerClass = Diagram.loadClass("z.m.MC"))
				: Diagram.routeHandlerClass);
		settings.obstacleFinder = (aV) handlers.get(Diagram.obstacleFinderClass == null ? (Diagram.obstacleFinderClass = Diagram.loadClass("z.m.aV"))
				: Diagram.obstacleFinderClass);
		settings.pathCalculator = (mu) handlers.get(Diagram.pathCalculatorClass == null ? (Diagram.pathCalculatorClass = Diagram.loadClass("z.m.mu"))
				: Diagram.pathCalculatorClass);
		settings.routingGrid = (Wd) handlers.get(Diagram.routingGridClass == null ? (Diagram.routingGridClass = Diagram.loadClass("z.m.Wd"))
				: Diagram.routingGridClass);
		settings.router = (jU) handlers.get(Diagram.routerClass == null ? (Diagram.routerClass = Diagram.loadClass("z.m.jU"))
				: Diagram.routerClass);
		settings.spacing = (zk) handlers.get(Diagram.spacingClass == null ? (Diagram.spacingClass = Diagram.loadClass("z.m.zk"))
				: Diagram.spacingClass);
		settings.layoutOptions = (e) handlers
				.get(Diagram.layoutOptionsClass == null ? (Diagram.layoutOptionsClass = Diagram
						.loadClass("z.m.e"))
						: Diagram.layoutOptionsClass);
		settings.bendHandler = (WL) handlers.get(Diagram.bendHandlerClass == null ? (Diagram.bendHandlerClass = Diagram
				.loadClass("z.m.WL"))
				: Diagram.bendHandlerClass);
		settings.costModel = (Hq) handlers.get(Diagram.costModelClass == null ? (Diagram.costModelClass = Diagram.loadClass("z.m.Hq"))
				: Diagram.costModelClass);
		settings.portHandler = (HS) handlers.get(Diagram.portHandlerClass == null ? (Diagram.portHandlerClass = Diagram.loadClass("z.m.HS"))
				: Diagram.portHandlerClass);
		settings.shapeHandler = (HN) handlers.get(Diagram.shapeHandlerClass == null ? (Diagram.shapeHandlerClass = Diagram.loadClass("z.m.HN"))
				: Diagram.shapeHandlerClass);
		settings.pathSorter = (By) handlers.get(Diagram.pathSorterClass == null ? (Diagram.pathSorterClass = Diagram.loadClass("z.m.By"))
				: Diagram.pathSorterClass);
		settings.pathBuilder = (aO) handlers.get(Diagram.pathBuilderClass == null ? (Diagram.pathBuilderClass = Diagram.loadClass("z.m.aO"))
				: Diagram.pathBuilderClass);
		// The path calculator is checked first, so a Map that lacks both handlers reports the
		// missing PathCalculator.
		if (settings.pathCalculator == null)
			throw new IllegalArgumentException("Need PathCalculator instance!");
		if (settings.bendHandler == null)
			throw new IllegalArgumentException("Need BendHandler instance!");

		// This replaces any settings already registered under the same name. Diagrams attached
		// earlier keep the old settings object.
		settingsByName.put(name, settings);
	}

	/**
	 * Retrieves the handler of the given class from the settings registered
	 * under this identifier.
	 * 
	 * @param identifier
	 *            the identifier for the requested settings
	 * @return the handler or null if no settings exist or the class is not a
	 *         handler class
	 */
	public Object lookup(final String identifier, final Class clazz) {
		// A null result has several causes: an unknown identifier, a class that is not a handler
		// key, or a handler that was simply absent at registration.
		RouterSettings settings = (RouterSettings) settingsByName
				.get(identifier);

		if (settings == null)
			return null;
		// The class is matched by identity. A subclass or an implementing class of a handler type
		// does not match and falls through to null.
		if (clazz == (Diagram.routeStyleClass == null ? (Diagram.routeStyleClass = Diagram.loadClass("z.m.Wz"))
				: Diagram.routeStyleClass))
			return settings.style;
		if (clazz == (Diagram.nodeHandlerClass == null ? (Diagram.nodeHandlerClass = Diagram.loadClass("z.m.mJ"))
				: Diagram.nodeHandlerClass))
			return settings.nodeHandler;
		if (clazz == (Diagram.edgeHandlerClass == null ? (Diagram.edgeHandlerClass = Diagram.loadClass("z.m.M6"))
				: Diagram.edgeHandlerClass))
			return settings.edgeHandler;
		if (clazz == (Diagram.routeHandlerClass == null ? (Diagram.routeHandlerClass = Diagram.loadClass("z.m.MC"))
				: Diagram.routeHandlerClass))
			return settings.routeHandler;
		if (clazz == (Diagram.obstacleFinderClass == null ? (Diagram.obstacleFinderClass = Diagram.loadClass("z.m.aV"))
				: Diagram.obstacleFinderClass))
			return settings.obstacleFinder;
		if (clazz == (Diagram.pathCalculatorClass == null ? (Diagram.pathCalculatorClass = Diagram.loadClass("z.m.mu"))
				: Diagram.pathCalculatorClass))
			return settings.pathCalculator;
		if (clazz == (Diagram.routingGridClass == null ? (Diagram.routingGridClass = Diagram.loadClass("z.m.Wd"))
				: Diagram.routingGridClass))
			return settings.routingGrid;
		if (clazz == (Diagram.routerClass == null ? (Diagram.routerClass = Diagram.loadClass("z.m.jU"))
				: Diagram.routerClass))
			return settings.router;
		if (clazz == (Diagram.spacingClass == null ? (Diagram.spacingClass = Diagram.loadClass("z.m.zk"))
				: Diagram.spacingClass))
			return settings.spacing;
		if (clazz == (Diagram.layoutOptionsClass == null ? (Diagram.layoutOptionsClass = Diagram
				.loadClass("z.m.e"))
				: Diagram.layoutOptionsClass))
			return settings.layoutOptions;
		if (clazz == (Diagram.bendHandlerClass == null ? (Diagram.bendHandlerClass = Diagram.loadClass("z.m.WL"))
				: Diagram.bendHandlerClass))
			return settings.bendHandler;
		if (clazz == (Diagram.costModelClass == null ? (Diagram.costModelClass = Diagram.loadClass("z.m.Hq"))
				: Diagram.costModelClass))
			return settings.costModel;
		if (clazz == (Diagram.portHandlerClass == null ? (Diagram.portHandlerClass = Diagram.loadClass("z.m.HS"))
				: Diagram.portHandlerClass))
			return settings.portHandler;
		if (clazz == (Diagram.shapeHandlerClass == null ? (Diagram.shapeHandlerClass = Diagram.loadClass("z.m.HN"))
				: Diagram.shapeHandlerClass))
			return settings.shapeHandler;
		if (clazz == (Diagram.pathSorterClass == null ? (Diagram.pathSorterClass = Diagram.loadClass("z.m.By"))
				: Diagram.pathSorterClass))
			return settings.pathSorter;
		if (clazz == (Diagram.pathBuilderClass == null ? (Diagram.pathBuilderClass = Diagram.loadClass("z.m.aO"))
				: Diagram.pathBuilderClass))
			return settings.pathBuilder;
		return null;
	}

	// for internal use
	RouterSettings getDefaultSettings() {
		return defaultSettings;
	}

	/**
	 * Connects the specified settings with the specified Diagram instance.
	 * Nothing happens if the Diagram already uses these settings.
	 * 
	 * @param diagram
	 *            the Diagram
	 * @param identifier
	 *            the name of the settings object to be used
	 * @throws IllegalArgumentException
	 *             if the specified settings are not known
	 */
	public void attach(final Diagram diagram, final String identifier) {
		RouterSettings settings = (RouterSettings) settingsByName
				.get(identifier);

		if (settings == null)
			throw new IllegalArgumentException();
		// This is an identity check. Registering the same name again creates a new object, so a
		// later attach with that name applies it again.
		if (settings == Diagram.getSettings(diagram))
			return;

		// The settings are stored before the shape handler runs and before the refresh, so both
		// already see the new settings.
		Diagram.setSettings(diagram, settings);

		if (Diagram.getSettings(diagram).shapeHandler != null)
			Diagram.getSettings(diagram).shapeHandler.apply(diagram);

		diagram.refresh();
		if (RuntimeFlags.alternate)
			throw new IllegalArgumentException();
	}

	/**
	 * Returns the Collection of connection names that are registered at this
	 * registry instance.
	 */
	public Set getNames() {
		return settingsNames;
	}

	/**
	 * Removes all settings with this name.
	 */
	public void unregister(final String identifier) {
		// The map holds at most one settings object per name. Removing it does not detach Diagrams
		// that already use it, and an unknown name is ignored.
		settingsByName.remove(identifier);
	}

	ConnectionRegistry(RegistryBuilder builder) {
		this();
	}

}
