package app.base;

import java.util.HashMap;
import java.util.Map;

/**
 * A DataMap that values can be set in.
 */
public class NodeMap implements DataMap {

    private final Map values = new HashMap();

    public Object get(Object key) {
        return values.get(key);
    }

    public boolean getBool(Object key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    /**
     * Stores the value for the key; null removes it.
     */
    public void set(Object key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }
}
