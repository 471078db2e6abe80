package app.layout.guides;

import graphkit.value.DoubleProperty;

/**
 * A DoubleProperty that returns the stored value multiplied by a fixed scale.
 */
final class ScaledDouble implements DoubleProperty
{
	private final double scale;
	private double value;
	
	public ScaledDouble(double scale)
	{
		this.scale = scale;
	}
	
	public double getValue()
	{
		// The value is stored raw and scaled on read. With scale 0.5, setValue(10) gives
		// getValue() == 5. Before any set, the result is 0.
		return value*scale;
	}

	public void setValue(double d)
	{
		value = d;
	}
}
