package app.layout.guides;

/**
 * Fades items out: their color becomes fully transparent while they stay visible.
 */
public class ColorFader {

    /**
     * Makes the item's color fully transparent and the item visible.
     *
     * @return the applied command; its revert() gives back the item's color and visibility
     */
    public ReversibleCommand fade(ColoredItem item) {
        ColorRestorer restorer = new ColorRestorer(this, item);
        restorer.apply();
        return restorer;
    }
}
