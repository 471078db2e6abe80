/*
 * Holds fixed text that toString returns unchanged for display.
 */
package app.layout.guides;

final class NamedLabel
{
	private final String text;
	
	NamedLabel(String text)
	{
		this.text = text;
	}
	public String toString()
	{
		return text;
	}
}
