package app.layout.guides;

import java.awt.Color;

/**
 * Something drawn in a color that can be shown or hidden.
 */
public interface ColoredItem {

    /**
     * The color the item is drawn in.
     */
    Color getColor();

    /**
     * Sets the color the item is drawn in.
     */
    void setColor(Color color);

    /**
     * Whether the item is shown.
     */
    boolean isVisible();

    /**
     * Shows or hides the item.
     */
    void setVisible(boolean visible);
}
