/*
 * Combines, checks and deep-copies Gson JSON values; results are built from deep copies, so origin
 * and after stay unchanged and later edits to a result do not reach them.
 */
package com.lanvitor.android.sdk.storage;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

/**
 * Json操作
 */
public final class JsonHelper {


    //合并两个json对象，同时将可能有的冲突（原值）存入conflicts中，便于之后解决
    public static JsonObject merge(JsonObject origin, JsonObject after, JsonObject conflicts) {
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : origin.entrySet()) {
            result.add(entry.getKey(), entry.getValue().deepCopy());
        }

        for (Map.Entry<String, JsonElement> entry : after.entrySet()) {
            final String key = entry.getKey();
            JsonElement value = entry.getValue();
            // A key present in both inputs takes after's value and records origin's old value in
            // conflicts: origin {a:1,b:2} with after {b:3} gives {a:1,b:3} and adds b:2 to
            // conflicts, which is modified in place and must not be null.
            if (result.has(key)) {
                conflicts.add(key, result.get(key).deepCopy());
            }
            result.add(key, value.deepCopy());
        }
        return result;
    }

    public static boolean validateObj(String json) {
        // Empty or unparseable text gives false; otherwise the result is true only when the
        // top-level value is an object.
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        JsonElement object = null;
        try {
            object = new JsonParser().parse(json);
        } catch (Exception e) {
            return false;
        }

        if (object == null) {
            return false;
        } else {
            return object.isJsonObject();
        }
    }

    public static boolean validateArr(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        JsonElement object = null;
        try {
            object = new JsonParser().parse(json);
        } catch (Exception e) {
            return false;
        }

        if (object == null) {
            return false;
        } else {
            return object.isJsonArray();
        }
    }

    public static JsonObject copy(JsonObject origin) {
        return origin.deepCopy();
    }


    public static JsonArray merge(JsonArray origin, JsonArray after) {
        JsonArray result = new JsonArray();
        // Concatenates without removing duplicates: [1,2] merged with [2] gives [1,2,2].
        for (JsonElement e : origin) {
            result.add(e.deepCopy());
        }
        for (JsonElement e : after) {
            result.add(e.deepCopy());
        }
        return result;
    }


}
