/*
 * Converts plain Java collections and maps into React Native bridge arrays and maps so they can be
 * passed to JavaScript. toWritableArray and toWritableMap create a bridge container and feed each
 * element to putIntoArray or putIntoMap. Those two share one type dispatch and recurse into nested
 * arrays, collections and maps. Types the bridge cannot carry directly are turned into strings.
 */
package com.belmera.project.host;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * ReactNative 相关工具类
 */

@Instrumented
@NBSInstrumented
public final class ReactNativeUtil {

    /**
     * Throws so the class is used only through its static methods, even via reflection.
     */
    private ReactNativeUtil() {
        throw new UnsupportedOperationException();
    }

    @SuppressWarnings("unchecked")
    private static void putIntoArray(WritableArray array, Object value) {
        // Order matters: the null check comes after the instanceof tests, which are false for
        // null, and must precede getClass(), which would throw on null.
        if (value instanceof CharSequence) {
            array.pushString(value.toString());
        } else if (value instanceof Boolean) {
            array.pushBoolean((boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            array.pushDouble(((Number) value).doubleValue());
        } else if (value instanceof Integer) {
            array.pushInt((int) value);
        } else if (value instanceof Long) {
            //一般来说 React-Native 不支持 Long 型, 统一转 String (不然会 Crash), 由 JS 端负责转换
            array.pushString(value.toString());
        } else if (value == null) {
            array.pushNull();
        } else if (value.getClass().isArray()) {
            WritableArray writableArray = Arguments.createArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                putIntoArray(writableArray, Array.get(value, i));
            }
            array.pushArray(writableArray);
        } else if (value instanceof Collection) {
            array.pushArray(toWritableArray((Collection<?>) value));
        } else if (value instanceof Map) {
            // The unchecked cast assumes String keys; a Map with other key types fails when
            // toWritableMap reads a key.
            array.pushMap(toWritableMap((Map<String, ?>) value));
        } else {
            //如果是未知类型, 默认按照特定的格式转成 JSON 字符串方便 JS 端处理
            array.pushString(new Gson().toJson(value));
        }
    }

    @SuppressWarnings("unchecked")
    private static void putIntoMap(WritableMap map, String key, Object value) {
        if (value instanceof CharSequence) {
            map.putString(key, value.toString());
        } else if (value instanceof Boolean) {
            map.putBoolean(key, (boolean) value);
        } else if (value instanceof Double || value instanceof Float) {
            map.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof Integer) {
            map.putInt(key, (int) value);
        } else if (value instanceof Long) {
            // Same Long-to-string rule as in putIntoArray: 12345678901L arrives in JS as the
            // string "12345678901".
            map.putString(key, value.toString());
        } else if (value == null) {
            map.putNull(key);
        } else if (value.getClass().isArray()) {
            WritableArray array = Arguments.createArray();
            int length = Array.getLength(value);
            for (int i = 0; i < length; i++) {
                putIntoArray(array, Array.get(value, i));
            }
            map.putArray(key, array);
        } else if (value instanceof Collection) {
            map.putArray(key, toWritableArray((Collection<?>) value));
        } else if (value instanceof Map) {
            map.putMap(key, toWritableMap((Map<String, ?>) value));
        } else {
            map.putString(key, new Gson().toJson(value));
        }
    }

    public static WritableArray toWritableArray(Collection<?> list) {
        WritableArray array = Arguments.createArray();
        for (Object element : list) {
            putIntoArray(array, element);
        }
        return array;
    }

    public static WritableMap toWritableMap(Map<String, ?> map) {
        WritableMap writableMap = Arguments.createMap();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            putIntoMap(writableMap, entry.getKey(), entry.getValue());
        }
        return writableMap;
    }

}
