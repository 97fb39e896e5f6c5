/*
 * Wraps one preference entry. get reads its text on first use, turns it into a value through the
 * serializer and caches it. commit replaces the cache and writes the serialized text back. Both
 * wait on the Future that opens the preferences. Both are synchronized on the object, so the cache
 * and the writes stay in step.
 */
package com.lanvitor.android.sdk.alltrack.lib.data.persistent;

import android.content.SharedPreferences;

import com.lanvitor.android.sdk.alltrack.lib.SALog;

import java.util.concurrent.Future;

/**
 * One value kept in the all-track preferences under a key, read and written as text through its
 * serializer; an absent value is the serializer's default.
 */
public abstract class PersistentIdentity<T> {

    private final Future<SharedPreferences> loadStoredPreferences;
    private final String persistentKey;
    private final PersistentSerializer<T> serializer;
    /**
     * Cached value. Null means it hasn't been read yet, so if load or create returns null, the
     * next get reads again.
     */
    private T item;

    PersistentIdentity(Future<SharedPreferences> loadStoredPreferences, String persistentKey, PersistentSerializer<T> serializer) {
        this.loadStoredPreferences = loadStoredPreferences;
        this.persistentKey = persistentKey;
        this.serializer = serializer;
    }

    public synchronized T get() {
        if (item == null) {
            String data = null;
            try {
                data = loadStoredPreferences.get().getString(persistentKey, null);
            } catch (Exception e) {
                SALog.printStackTrace(e);
            }
            // An absent key gives create()'s default. Stored text goes through load().
            item = data == null ? serializer.create() : serializer.load(data);
        }
        return item;
    }

    public synchronized void commit(T item) {
        // The cache is set before the write, so get on this object returns the new value even when
        // the write fails.
        this.item = item;
        try {
            // apply() saves in the background without reporting failure.
            loadStoredPreferences.get().edit().putString(persistentKey, serializer.save(item)).apply();
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
    }

    interface PersistentSerializer<T> {
        T load(String value);

        String save(T item);

        T create();
    }
}
