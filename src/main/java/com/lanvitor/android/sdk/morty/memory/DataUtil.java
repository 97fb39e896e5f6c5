/*
 * Builds the standard response maps for the memory module and reshapes stored values coming back
 * from the router. operationMap turns the "value" entry into a map through a Gson round trip and
 * replaces it with one of that map's values. validate reports whether a string parses as a JSON
 * object. Gson serialization goes through NBSGsonInstrumentation wrappers instead of calling Gson
 * directly.
 */
package com.lanvitor.android.sdk.morty.memory;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@Instrumented
@NBSInstrumented
public class DataUtil {

    /**
     * "success" is true only when code equals SUCCESS (200). Codes 2102 to 2106 all yield false.
     */
    public static Map<String, Object> generateResult(int code, String message, Object data) {
        Map<String, Object> result = new HashMap<>(5);
        result.put("code", code);
        if (code != ResponseCode.SUCCESS) {
            result.put("success", false);
        } else {
            result.put("success", true);
        }
        result.put("message", message);
        result.put("data", data);
        return result;
    }

    /**
     * Serializes the value to JSON and parses that text back as a Map, so an object value comes
     * back as a map of its fields.
     */
    private static Map objToMap(Object value) {
        Gson gson = new Gson();
        String result = NBSGsonInstrumentation.toJson(gson, value);
        return NBSGsonInstrumentation.fromJson(gson, result, Map.class);
    }

    /**
     * 对map进行操作，并返回一个Map对象
     *
     * @param map 需要处理的Map对象
     */
    @SuppressWarnings("all")
    public static Map operationMap(Map map) {
        // Returns null for null input and the input unchanged when "value" is absent. Otherwise it
        // writes into the input map itself and returns it.
        if (map == null) return null;
        Map returnMap = map;
        Object value = map.get("value");
        if (value == null) return returnMap;
        Map mapValue = objToMap(value);
        if (mapValue == null) return map;
        // Each key overwrites "value" in turn, so the entry iterated last wins. With a single key,
        // a value of {"k":"v"} becomes "v".
        for (Object item : mapValue.keySet()) {
            map.put("value", mapValue.get(item));
        }
        return map;
    }

    /**
     * True only when parsing succeeds and the root is a JSON object. "{}" gives true, "[1]" gives
     * false, and any parse exception gives false.
     */
    public static boolean validate(String json) {
        JsonElement jsonElement;
        try {
            JsonParser jsonParser = new JsonParser();
            jsonElement = jsonParser.parse(json);
        } catch (Exception e) {
            return false;
        }
        if (jsonElement == null) return false;
        if (!jsonElement.isJsonObject()) return false;
        return true;
    }

}
