/*
 * Builds the uniform result maps (code, success, message, data) that every photo router hands to
 * Router.invokeCallback. It also holds JSON helpers built on Gson. One flattens a nested "value"
 * entry, and one checks that a string is a JSON object.
 */
package com.lanvitor.android.sdk.morty.photo.util;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.sdk.morty.photo.constant.ResponseCode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 包装返回值的工具类
 *
 */
@Instrumented
@NBSInstrumented
public class DataUtil {

    /**
     * 封装返回值
     */
    public static Map<String, Object> generateResult(int code,String msg, Object result) {
        Map<String, Object> data= new HashMap<>(5);
        data.put("code",code);
        // Success is true only for a code exactly equal to SUCCESS (200); 2102 or 2107 give false.
        if(code != ResponseCode.SUCCESS) {
            data.put("success",false);
        } else {
            data.put("success",true);
        }
        data.put("message", msg);
        // A null result still creates a "data" key holding null.
        data.put("data", result);
        return data;
    }

    private static Map objToMap(Object value) {

        Gson gson = new Gson();
        // A round trip through JSON turns any object into a Map. Gson reads JSON numbers back as
        // Double.
        return NBSGsonInstrumentation.fromJson(gson, NBSGsonInstrumentation.toJson(gson, value), Map.class);
    }

    public static Map operationMap(Map map) {

        if (map == null) {
            return map;
        }

        Object value = map.get("value");
        if (value == null) {
            return map;
        }
        Map valueMap = objToMap(value);
        if (valueMap == null) {
            return map;
        }


        // Each pass overwrites "value", so the key that comes last in iteration order wins. For
        // example, {"value":{"k":"v"}} becomes {"value":"v"}, and the input map itself is changed
        // and returned.
        Set<?> set = valueMap.keySet();
        for (Object key : set) {
            map.put("value", valueMap.get(key));
        }
        return map;
    }

    /**
     * Returns true only for text that parses to a JSON object; parse errors, arrays and primitives
     * give false.
     */
    public static boolean validate(String json){
        JsonElement el;
        try {
            el = new JsonParser().parse(json);
        } catch (Exception ex) {
            return false;
        }
        if (el == null) {
            return false;
        }
        if (!el.isJsonObject()) {
            return false;
        }
        return true;
    }
}
