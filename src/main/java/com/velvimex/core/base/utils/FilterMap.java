package com.velvimex.core.base.utils;

import java.util.HashMap;

/**
 * A HashMap that keeps no null keys or values: putting null leaves the map unchanged.
 */
public class FilterMap<K, V> extends HashMap<K, V> {
    @Override
    public V put(K key, V value) {
        if (key == null || value == null) {
            // Leaves the map untouched and returns the key's current value, as a put that changed
            // nothing would.
            return get(key);
        }
        return super.put(key, value);
    }
}
