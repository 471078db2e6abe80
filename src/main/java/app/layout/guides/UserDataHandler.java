package app.layout.guides;

/**
 * Copies and stores a node's user data; a part of a node configuration.
 */
public interface UserDataHandler {
}
