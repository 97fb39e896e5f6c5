/*
 * Stand-in for React Native's Java API (com.facebook.react), which no registry serves in a version
 * that has it; its JavaScript engine and native core can't run on this JVM. Plain stand-in: it keeps
 * hosts, packages, modules and root views working for the app's own code, and queues what would go
 * to JavaScript instead of running it.
 */
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A map held in Java: numbers are kept as doubles, as JavaScript has them. */
public class JavaOnlyMap implements WritableMap {
    private final Map<String, Object> mBackingMap = new LinkedHashMap<>();

    static ReadableType typeOf(Object value) {
        if (value == null) {
            return ReadableType.Null;
        } else if (value instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (value instanceof Number) {
            return ReadableType.Number;
        } else if (value instanceof String) {
            return ReadableType.String;
        } else if (value instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (value instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new IllegalArgumentException("Invalid value " + value);
    }

    static Object toJava(Object value) {
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        } else if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    @Override public boolean hasKey(String name) { return mBackingMap.containsKey(name); }
    @Override public boolean isNull(String name) { return mBackingMap.get(name) == null; }
    @Override public boolean getBoolean(String name) { return (Boolean) mBackingMap.get(name); }
    @Override public double getDouble(String name) { return ((Number) mBackingMap.get(name)).doubleValue(); }
    @Override public int getInt(String name) { return ((Number) mBackingMap.get(name)).intValue(); }
    @Override public String getString(String name) { return (String) mBackingMap.get(name); }
    @Override public ReadableArray getArray(String name) { return (ReadableArray) mBackingMap.get(name); }
    @Override public ReadableMap getMap(String name) { return (ReadableMap) mBackingMap.get(name); }
    @Override public ReadableType getType(String name) { return typeOf(mBackingMap.get(name)); }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        final Iterator<String> keys = new ArrayList<>(mBackingMap.keySet()).iterator();
        return new ReadableMapKeySetIterator() {
            @Override public boolean hasNextKey() { return keys.hasNext(); }
            @Override public String nextKey() { return keys.next(); }
        };
    }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : mBackingMap.entrySet()) {
            map.put(entry.getKey(), toJava(entry.getValue()));
        }
        return map;
    }

    @Override public void putNull(String key) { mBackingMap.put(key, null); }
    @Override public void putBoolean(String key, boolean value) { mBackingMap.put(key, value); }
    @Override public void putDouble(String key, double value) { mBackingMap.put(key, value); }
    @Override public void putInt(String key, int value) { mBackingMap.put(key, (double) value); }
    @Override public void putString(String key, String value) { mBackingMap.put(key, value); }
    @Override public void putArray(String key, WritableArray value) { mBackingMap.put(key, value); }
    @Override public void putMap(String key, WritableMap value) { mBackingMap.put(key, value); }

    @Override
    public void merge(ReadableMap source) {
        ReadableMapKeySetIterator it = source.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            mBackingMap.put(key, source instanceof JavaOnlyMap ? ((JavaOnlyMap) source).mBackingMap.get(key)
                    : source.toHashMap().get(key));
        }
    }

    @Override
    public String toString() {
        return mBackingMap.toString();
    }
}
