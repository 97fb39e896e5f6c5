/*
 * Shapes storage results for callers. generateResult wraps a code, message and payload into one
 * response map. operationMap flattens a stored "value" by round-tripping it through Gson into a
 * Map. validate reports whether a string parses as a JSON object.
 */
package com.lanvitor.android.sdk.morty.storage;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@Instrumented
@NBSInstrumented
public class DataUtil {

    /**
     * Same layout as the popup helper, but compared against this package's ResponseCode; for
     * example, code 2106 gives success false.
     */
    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("code", code);
        if (code != ResponseCode.SUCCESS) {
            map.put("success", Boolean.FALSE);
        } else {
            map.put("success", Boolean.TRUE);
        }
        map.put("message", message);
        map.put("data", data);
        return map;
    }

    /**
     * Serialises value to JSON and reads it back as a Map, with both Gson calls going through the
     * instrumentation wrapper.
     */
    private static Map objToMap(Object value) {
        Gson gson = new Gson();
        return NBSGsonInstrumentation.fromJson(gson, NBSGsonInstrumentation.toJson(gson, value), Map.class);
    }

    @SuppressWarnings("unchecked")
    public static Map operationMap(Map map) {
        if (map == null) {
            return null;
        }
        Object value = map.get("value");
        if (value != null) {
            Map objToMap = objToMap(value);
            if (objToMap == null) return map;
            Set<String> set = objToMap.keySet();
            // Each entry overwrites "value", so it ends holding the last entry seen; {"k":"v"}
            // leaves value "v", and an empty map leaves it unchanged.
            for (Object key : set) {
                map.put("value", objToMap.get(key));
            }
        }
        return map;
    }

    /**
     * Any parse failure returns false, and arrays and primitives are rejected as well.
     */
    public static boolean validate(String jsonStr) {
        JsonElement jsonElement;
        try {
            jsonElement = new JsonParser().parse(jsonStr);
        } catch (Exception e) {
            return false;
        }
        if (jsonElement == null) {
            return false;
        }
        if (!jsonElement.isJsonObject()) {
            return false;
        }
        return true;
    }

}
