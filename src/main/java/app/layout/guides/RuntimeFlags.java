package app.layout.guides;

/**
 * Switches of alternative code paths; both are off.
 */
public final class RuntimeFlags {

    /**
     * Selects the alternative branches of some helpers.
     */
    public static boolean alternate = false;

    /**
     * Selects the alternative geometry of some painters.
     */
    public static boolean alternateMode = false;

    private RuntimeFlags() {
    }
}
