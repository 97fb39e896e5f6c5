/*
 * Converts Java maps, collections and arrays into React Native bridge WritableMap and
 * WritableArray values, recursing into nested containers. putValue and pushValue test types in the
 * same order, so a value converts the same way inside a map as inside an array. Anything no branch
 * matches is serialized with Gson and stored as a JSON string.
 */
package com.lanvitor.app.yizhihuan.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

@NBSInstrumented
public final class ReactNativeUtil {
    private ReactNativeUtil() {
        throw new UnsupportedOperationException();
    }

    public static WritableMap toWritableMap(Map<String, ?> map) {
        WritableMap writableMap = Arguments.createMap();
        // A null map throws here, while null values inside the map become putNull.
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            final String key = entry.getKey();
            Object value = entry.getValue();
            putValue(writableMap, key, value);
        }
        return writableMap;
    }

    public static WritableArray toWritableArray(Collection<?> collection) {
        WritableArray writableArray = Arguments.createArray();
        for (Object value : collection) {
            pushValue(writableArray, value);
        }
        return writableArray;
    }

    private static void putValue(WritableMap map, String key, Object value) {
        // The instanceof tests are false for null, so null reaches its own branch before getClass
        // would throw on it.
        if (value instanceof CharSequence) {
            map.putString(key, value.toString());
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            //直接toDouble转换可能抛异常?
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Integer) {
            map.putInt(key, (int) value);
        } else if (value instanceof Long) {
            map.putString(key, value.toString());
        } else if (value == null) {
            map.putNull(key);
        } else if (value.getClass().isArray()) {
            WritableArray writableArray = Arguments.createArray();
            for (int i = 0, length = Array.getLength(value); i < length; i++) {
                pushValue(writableArray, Array.get(value, i));
            }
            map.putArray(key, writableArray);
        } else if (value instanceof Collection) {
            WritableArray writableArray = toWritableArray((Collection) value);
            map.putArray(key, writableArray);
        } else if (value instanceof Map) {
            WritableMap writableMap = toWritableMap((Map) value);
            map.putMap(key, writableMap);
        } else {
            // Fallback for every other type: a Short 5 becomes the string "5", a Character becomes
            // a quoted JSON string, and a plain object becomes its JSON object text.
            Gson gson = new Gson();
            map.putString(key, gson.toJson(value));
        }
    }

    private static void pushValue(WritableArray map, Object value) {
        if (value instanceof CharSequence) {
            map.pushString(value.toString());
        } else if (value instanceof Boolean) {
            map.pushBoolean((boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            //直接toDouble转换可能抛异常?
            map.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof Integer) {
            map.pushInt((int) value);
        } else if (value instanceof Long) {
            map.pushString(value.toString());
        } else if (value == null) {
            map.pushNull();
        } else if (value.getClass().isArray()) {
            WritableArray writableArray = Arguments.createArray();
            for (int i = 0, length = Array.getLength(value); i < length; i++) {
                pushValue(writableArray, Array.get(value, i));
            }
            map.pushArray(writableArray);
        } else if (value instanceof Collection) {
            WritableArray writableArray = toWritableArray((Collection) value);
            map.pushArray(writableArray);
        } else if (value instanceof Map) {
            WritableMap writableMap = toWritableMap((Map) value);
            map.pushMap(writableMap);
        } else {
            Gson gson = new Gson();
            map.pushString(gson.toJson(value));
        }
    }
}
