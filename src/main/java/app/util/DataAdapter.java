package app.util;

import app.base.DataMap;

/**
 * A DataMap whose getBool answers false: subclasses answer get and override what else they provide.
 */
public abstract class DataAdapter implements DataMap {

    public boolean getBool(Object key) {
        return false;
    }
}
