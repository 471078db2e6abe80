package app.layout.guides;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import graphkit.view.support.LabelLayoutHandler;

/**
 * Container for named configurations of preset parts for a GenericNodeRealizer.
 */
public final class RealizerConfigurations
{
	//the configuration returned by getDefault(); it is not one of the registered configurations
	private final RealizerConfig defaultConfig = new RealizerConfig( "DEFAULT" );
	/**
	 * Maps each registered name to the RealizerConfig built for it by register().
	 */
	Map configurations;
	Set configurationNames;

	RealizerConfigurations()
	{
		this.configurations = new HashMap();
		// Live read-only view of the map's keys, so getNames() reflects later register() and
		// remove() calls without being rebuilt.
		this.configurationNames = Collections.unmodifiableSet(configurations.keySet());
	}

	/**
	 * Returns a new empty map for each call. build() looks parts up with the part interface's
	 * Class object as the key.
	 */
	public Map createMap()
	{
		return new HashMap();
	}

	/**
	 * Registering a name that already exists replaces its entry. Realizers that already hold the
	 * old instance keep it until apply() is called again.
	 */
	public void register(String config, Map map)
	{
		// The parts are copied out of the map here, so changing the map afterwards does not affect
		// the registered configuration.
		RealizerConfig c = build(config, map);
		configurations.put(config,c);
	}

	/**
	 * Returns null for an unknown name, for an unset part, or for a type that is not one of the
	 * part interfaces below. Types are compared by identity, so passing an implementing class also
	 * yields null.
	 */
	public Object get(String name, Class type)
	{
		RealizerConfig c = (RealizerConfig) configurations.get(name);
		if (c == null)
			return null;

		if (type == NodePainter.class)
		{
			return c.painter;
		}
		else if (type == ContainsTest.class)
		{
			return c.containsTest;
		}
		else if (type == IntersectionTest.class)
		{
			return c.intersectionTest;
		}
		else if (type == HotSpotPainter.class)
		{
			return c.hotSpotPainter;
		}
		else if (type == HotSpotHitTest.class)
		{
			return c.hotSpotHitTest;
		}
		else if (type == BoundsCalculator.class)
		{
			return c.boundsCalculator;
		}
		else if (type == PortCandidateProvider.class)
		{
			return c.portCandidateProvider;
		}
		else if (type == SizeChangeHandler.class)
		{
			return c.sizeChangeHandler;
		}
		else if (type == MouseInputEditorProvider.class)
		{
			return c.mouseInputEditorProvider;
		}
		else if (type == LayerHandler.class)
		{
			return c.layerHandler;
		}
		else if (type == UserDataHandler.class)
		{
			return c.userDataHandler;
		}
		else if (type == LabelLayoutHandler.class)
		{
			return c.labelLayoutHandler;
		}
		else if (type == SizeConstraintProvider.class)
		{
			return c.sizeConstraintProvider;
		}
		else if (type == OuterAppearance.class)
		{
			return c.outerAppearance;
		}
		else if (type == CloneHandler.class)
		{
			return c.cloneHandler;
		}
		else if (type == StyleProvider.class)
		{
			return c.styleProvider;
		}
		else if (type == InsetsProvider.class)
		{
			return c.insetsProvider;
		}
		return null;
	}

	/**
	 * Returns the internal configuration named "DEFAULT".
	 * @return the default configuration
	 */
	RealizerConfig getDefault()
	{
		// This instance is not in the map, so it is absent from getNames() and is not found by
		// require() or get().
		return defaultConfig;
	}

	/**
	 * Returns a contained configuration with the specified name.
	 * @throws IllegalArgumentException if a configuration with the specified name has not been registered so far
	 */
	RealizerConfig require(String configurationName)
	{
		RealizerConfig realizerConfig = (RealizerConfig) configurations.get(configurationName);
		if (realizerConfig == null)
		{
			throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + configurationName + "\"");
		}
		return realizerConfig;
	}

	/**
	 * Sets the configuration of the specified realizer.
	 * @param realizer node realizer instance
	 * @param config name of a registered configuration
	 * @see RealizerConfigurations#register(String, Map)
	 */
	public void apply(NodeRealizer realizer, String config)
	{
		RealizerConfig configuration = require(config);
		// Comparison is by identity. Re-applying the same instance skips the refresh, while a
		// re-registered name holds a new instance and does trigger it.
		if (realizer.configuration != configuration)
		{
			realizer.configuration = configuration;
			refresh(realizer);
		}
	}
	
	/**
	 * Returns an unmodifiable Set of all registered configurations.
	 * @return an unmodifiable Set of all registered configurations.
	 * @see RealizerConfigurations#register(String, Map)
	 */
	public Set getNames()
	{
		return configurationNames;
	}

	/**
	 * Removes the specified configuration. The DEFAULT configuration can not be
	 * removed.
	 * @param config the name of a registered configuration
	 */
	public void remove(String config)
	{
		// An unregistered name leaves the map unchanged.
		configurations.remove(config);
	}

	static void refresh(NodeRealizer realizer)
	{
		// The outer appearance is applied before invalidate() and repaint(), so both see the
		// updated realizer.
		OuterAppearance outerAppearance = realizer.configuration.outerAppearance;
		if (outerAppearance != null)
		{
			outerAppearance.applyTo(realizer);
		}
		realizer.invalidate();
		realizer.repaint();
	}

	static void configure(NodeRealizer realizer, String config, Map map)
	{
		// Gives the realizer its own configuration that is never registered, so getNames(), get()
		// and require() cannot reach it. The refresh always runs.
		realizer.configuration = build(config, map);
		refresh(realizer);
	}

	private static RealizerConfig build(String config, Map map)
	{
		// A part missing from the map stays null. A value of the wrong type throws
		// ClassCastException here, when the configuration is built.
		RealizerConfig toReturn = new RealizerConfig(config);
		toReturn.painter = (NodePainter) map.get(NodePainter.class);
		toReturn.containsTest = (ContainsTest) map.get(ContainsTest.class);
		toReturn.intersectionTest = (IntersectionTest) map.get(IntersectionTest.class);
		toReturn.hotSpotPainter = (HotSpotPainter) map.get(HotSpotPainter.class);
		toReturn.hotSpotHitTest = (HotSpotHitTest) map.get(HotSpotHitTest.class);
		toReturn.boundsCalculator = (BoundsCalculator) map.get(BoundsCalculator.class);
		toReturn.portCandidateProvider = (PortCandidateProvider) map.get(PortCandidateProvider.class);
		toReturn.sizeChangeHandler = (SizeChangeHandler) map.get(SizeChangeHandler.class);
		toReturn.mouseInputEditorProvider = (MouseInputEditorProvider) map.get(MouseInputEditorProvider.class);
		toReturn.layerHandler = (LayerHandler) map.get(LayerHandler.class);
		toReturn.userDataHandler = (UserDataHandler) map.get(UserDataHandler.class);
		toReturn.labelLayoutHandler = (LabelLayoutHandler) map.get(LabelLayoutHandler.class);
		toReturn.sizeConstraintProvider = (SizeConstraintProvider) map.get(SizeConstraintProvider.class);
		toReturn.outerAppearance = (OuterAppearance) map.get(OuterAppearance.class);
		toReturn.cloneHandler = (CloneHandler) map.get(CloneHandler.class);
		toReturn.styleProvider = (StyleProvider) map.get(StyleProvider.class);
		toReturn.insetsProvider = (InsetsProvider) map.get(InsetsProvider.class);

		return toReturn;
	}

}
