package app.base;

/**
 * Read access to values stored for keys such as nodes.
 */
public interface DataMap {

    /**
     * The value of the key, null when there is none.
     */
    Object get(Object key);

    /**
     * The value of the key as a boolean.
     */
    boolean getBool(Object key);
}
