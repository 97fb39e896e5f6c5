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
     * Static helpers only; throwing here also blocks construction through reflection.
     */
    private ReactNativeUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * The Map cast is unchecked; a map with non-String keys fails with ClassCastException only
     * when a key is read.
     */
    @SuppressWarnings("unchecked")
    private static void putIntoArray(WritableArray array, Object obj) {
        // Check order matters: null must be tested before getClass, and specific types before the
        // Gson fallback.
        if (obj instanceof CharSequence) {
            array.pushString(obj.toString());
        } else if (obj instanceof Boolean) {
            array.pushBoolean((boolean) obj);
        } else if (obj instanceof Double || obj instanceof Float) {
            array.pushDouble(((Number) obj).doubleValue());
        } else if (obj instanceof Integer) {
            // Short and Byte do not match here and end up in the Gson fallback as JSON text.
            array.pushInt((int) obj);
        } else if (obj instanceof Long) {
            //一般来说 React-Native 不支持 Long 型, 统一转 String (不然会 Crash), 由 JS 端负责转换
            array.pushString(obj.toString());
        } else if (obj == null) {
            array.pushNull();
        } else if (obj.getClass().isArray()) {
            WritableArray writableArray = Arguments.createArray();
            int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                putIntoArray(writableArray, Array.get(obj, i));
            }
            array.pushArray(writableArray);
        } else if (obj instanceof Collection) {
            array.pushArray(toWritableArray((Collection<?>) obj));
        } else if (obj instanceof Map) {
            array.pushMap(toWritableMap((Map<String, ?>) obj));
        } else {
            //如果是未知类型, 默认按照特定的格式转成 JSON 字符串方便 JS 端处理
            array.pushString(new Gson().toJson(obj));
        }
    }

    /**
     * Mirrors putIntoArray branch for branch; keep both in step when adding types.
     */
    @SuppressWarnings("unchecked")
    private static void putIntoMap(WritableMap map, String key, Object obj) {
        if (obj instanceof CharSequence) {
            map.putString(key, obj.toString());
        } else if (obj instanceof Boolean) {
            map.putBoolean(key, (boolean) obj);
        } else if (obj instanceof Double || obj instanceof Float) {
            map.putDouble(key, ((Number) obj).doubleValue());
        } else if (obj instanceof Integer) {
            map.putInt(key, (int) obj);
        } else if (obj instanceof Long) {
            // Long becomes a string for the same reason as in putIntoArray, so JS sees "123", not
            // 123.
            map.putString(key, obj.toString());
        } else if (obj == null) {
            map.putNull(key);
        } else if (obj.getClass().isArray()) {
            WritableArray array = Arguments.createArray();
            int length = Array.getLength(obj);
            for (int i = 0; i < length; i++) {
                putIntoArray(array, Array.get(obj, i));
            }
            map.putArray(key, array);
        } else if (obj instanceof Collection) {
            map.putArray(key, toWritableArray((Collection<?>) obj));
        } else if (obj instanceof Map) {
            map.putMap(key, toWritableMap((Map<String, ?>) obj));
        } else {
            map.putString(key, new Gson().toJson(obj));
        }
    }

    /**
     * Recursion has no depth guard, so a collection that contains itself overflows the stack.
     */
    public static WritableArray toWritableArray(Collection<?> list) {
        WritableArray array = Arguments.createArray();
        for (Object obj : list) {
            putIntoArray(array, obj);
        }
        return array;
    }

    /**
     * A null value for a key becomes an explicit JS null rather than a missing key.
     */
    public static WritableMap toWritableMap(Map<String, ?> map) {
        WritableMap writableMap = Arguments.createMap();
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            putIntoMap(writableMap, entry.getKey(), entry.getValue());
        }
        return writableMap;
    }

}
