package app.layout.guides;

import java.awt.Color;

/**
 * A command that makes the color of its target fully transparent.
 */
abstract class TransparentColorAction implements ReversibleCommand
{
	final Color color;
	private final ColoredItem target;
	private final ColorFader owner;

	TransparentColorAction(ColorFader owner, ColoredItem target)
	{
		this.owner = owner;
		this.target = target;
		// The color is captured at construction, so revert() restores the color the target had
		// then, not the transparent one.
		this.color = target.getColor();
	}

	public void apply()
	{
		// Keeps the RGB and sets alpha to 0, e.g. (255,0,0,255) becomes (255,0,0,0). The target is
		// made visible even though it draws nothing.
		target.setColor(new Color(this.color.getRed(), this.color.getGreen(), this.color.getBlue(), 0));
		target.setVisible(true);
	}
}
