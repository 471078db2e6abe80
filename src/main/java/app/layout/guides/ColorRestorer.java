package app.layout.guides;

/**
 * Restores the color and visibility the target had when this command was created.
 */
class ColorRestorer extends TransparentColorAction
{
	private final ColoredItem target;
	private final boolean restoreFlag;
	private final ColorFader owner;

	ColorRestorer(ColorFader owner, ColoredItem target)
	{
		super(owner, target);
		this.owner = owner;
		this.target = target;
		// Visibility is captured now, because apply() forces the target visible. revert() restores
		// this value together with the color saved by the superclass.
		this.restoreFlag = target.isVisible();
	}

	public void revert()
	{
		target.setColor(this.color);
		target.setVisible(restoreFlag);
	}
}
