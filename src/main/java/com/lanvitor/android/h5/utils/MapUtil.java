/*
 * Typed reads from untyped maps: each opt method returns the stored value only when it has the
 * expected runtime type and otherwise a fallback, and getMapForJson turns a JSON object string
 * into a map of its top-level entries.
 */
package com.lanvitor.android.h5.utils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class MapUtil {

    /**
     * Accepts any Number and truncates it, so 3.9 gives 3; a numeric String such as "5" still
     * yields fallback. A null map throws.
     */
    public static int optInt(Map map, String key, int fallback) {
        Object object = map.get(key);
        return object instanceof Number
                ? ((Number) object).intValue()
                : fallback;
    }

    public static double optDouble(Map map, String key, double fallback) {
        Object object = map.get(key);
        return object instanceof Number
                ? ((Number) object).doubleValue()
                : fallback;
    }


    public static String optString(Map map, String key, String fallback) {
        Object object = map.get(key);
        return object instanceof String
                ? (String) object
                : fallback;
    }

    /**
     * Returns a fresh empty array rather than null when the key is missing or holds another type.
     */
    public static String[] optStringArray(Map map, String key) {
        String[] fallback = new String[0];
        Object object = map.get(key);
        return (object == null || !(object instanceof String[]))
                ? fallback
                : (String[]) object;
    }

    public static ArrayList optArrayList(Map map, String key) {
        ArrayList fallback = new ArrayList(0);
        Object object = map.get(key);
        return (object == null || !(object instanceof ArrayList))
                ? fallback
                : (ArrayList) object;
    }

    public static boolean optBoolean(Map map, String key, boolean fallback) {
        Object object = map.get(key);
        return object == null || !(object instanceof Boolean)
                ? fallback
                : (boolean) ((Boolean) object);

    }

    /**
     * Unlike the array and list readers, a missing or non-Map value gives null, so callers must
     * check.
     */
    public static Map<Object, Object> optMap(Map map, String key) {
        Object object = map.get(key);
        return object == null || !(object instanceof Map)
                ? null
                : (Map) object;

    }

    /**
     * Only the top level is copied: nested objects and arrays stay as JSONObject and JSONArray
     * values. A new map is returned on each call, never null.
     */
    public static Map getMapForJson(String jsonStr) {
        Map<String, Object> map = new HashMap<>();
        JSONObject jsonObject;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(jsonStr);

            Iterator<String> iter = jsonObject.keys();
            String key;
            Object value;
            while (iter.hasNext()) {
                key = iter.next();
                value = jsonObject.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            // 解析失败时返回已解析的部分
        }
        return map;
    }
}
