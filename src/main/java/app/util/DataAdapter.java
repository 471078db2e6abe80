package app.util;

import app.base.DataMap;

/**
 * A DataMap that holds nothing: subclasses override what they provide.
 */
public abstract class DataAdapter implements DataMap {

    public Object get(Object key) {
        return null;
    }

    public boolean getBool(Object key) {
        return false;
    }
}
