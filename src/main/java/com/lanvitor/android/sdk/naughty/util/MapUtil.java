/*
 * Converts bridge maps to plain Java maps, and Java maps with nested maps and lists into writable
 * bridge maps by recursion, with toWritableMap and toWritableArray calling each other at each
 * nesting level.
 */
package com.lanvitor.android.sdk.naughty.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts between RN's maps and Java maps.
 */
public class MapUtil {

    public static Map<String, Object> toMap(ReadableMap readableMap) {
        if (readableMap == null) {
            // A null map gives an empty mutable map, so callers need no null check.
            return new HashMap<>();
        }
        return readableMap.toHashMap();
    }

    public static WritableMap toWritableMap(Map<String, Object> map) {
        WritableMap writableMap = Arguments.createMap();
        if (map == null) {
            return writableMap;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value == null) {
                writableMap.putNull(key);
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                // Every Number, whatever its class, is put as a double: Integer 3 reaches
                // JavaScript as 3, and a Long above 2^53 loses precision.
                writableMap.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                // Nested maps and lists recurse, so depth is limited only by the stack.
                writableMap.putMap(key, toWritableMap((Map<String, Object>) value));
            } else if (value instanceof List) {
                writableMap.putArray(key, toWritableArray((List<Object>) value));
            } else {
                // Any other value, such as a String or an enum, is sent as its toString.
                writableMap.putString(key, value.toString());
            }
        }
        return writableMap;
    }

    private static WritableArray toWritableArray(List<Object> list) {
        WritableArray array = Arguments.createArray();
        // It has no null guard; toWritableMap only passes it non-null lists.
        for (Object value : list) {
            if (value == null) {
                array.pushNull();
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof Map) {
                array.pushMap(toWritableMap((Map<String, Object>) value));
            } else if (value instanceof List) {
                array.pushArray(toWritableArray((List<Object>) value));
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }
}
