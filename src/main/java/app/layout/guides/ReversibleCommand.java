package app.layout.guides;

/**
 * A change that can be applied and taken back.
 */
public interface ReversibleCommand {

    /**
     * Makes the change.
     */
    void apply();

    /**
     * Takes the change back.
     */
    void revert();
}
