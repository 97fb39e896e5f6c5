/*
 * Gson helpers: a lazily built shared Gson whose maps keep whole numbers as Long, recursive
 * in-place merging of JsonObjects, and parsing a JSON array string into a List. getGson registers
 * MapDeserializerDoubleAsIntFix for exactly Map<Object, Object> and Map<String, Object>, so only
 * those declared types get the Long/Double split while others keep Gson's defaults. The public
 * extendJsonObject applies each source to the target in order; the private overload recurses into
 * nested objects and index-matched array elements and hands other clashing keys to
 * handleMergeConflict, which acts by ConflictStrategy.
 */
package com.lanvitor.android.jarvis.webview.util;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Instrumented
@NBSInstrumented
public class GsonUtil {
    /**
     * Built on the first getGson call; the synchronized second check keeps two threads from each
     * building one.
     */
    private static Gson INSTANCE;

    /**
     * 返回一个Gson实例，其“常规”Map会根据数值将数字转换为double或long。
     * @return 返回Gson的实例
     */
    public static Gson getGson() {
        if (INSTANCE == null) {
            synchronized (GsonUtil.class) {
                if (INSTANCE == null) {
                    final GsonBuilder gsonBuilder = new GsonBuilder();
                    // Registered for both key types because Gson matches a registered adapter by
                    // exact generic type; a Map<String, Integer> field would not use this
                    // deserializer.
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<Object, Object>>(){}.getType(), new MapDeserializerDoubleAsIntFix());
                    gsonBuilder.registerTypeAdapter(new TypeToken<Map<String, Object>>(){}.getType(), new MapDeserializerDoubleAsIntFix());
                    INSTANCE = gsonBuilder.create();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 将“jsonObjIds”的字段合并到“jsonObjTarget”
     */
    public static void extendJsonObject(JsonObject jsonObjTarget, JsonObject... jsonObjIds)
            throws JsonObjectExtensionConflictException {
        // Sources are applied left to right with PREFER_NON_NULL, so a later source's non-null
        // scalar overwrites an earlier value for the same key.
        for (JsonObject jsonObjId : jsonObjIds) {
            extendJsonObject(jsonObjTarget, jsonObjId, ConflictStrategy.PREFER_NON_NULL);
        }
    }

    /**
     * 根据合并策略，将jsonObjId的字段合并到jsonObjTarget中
     */
    private static void extendJsonObject(JsonObject jsonObjTarget, JsonObject jsonObjId,
                                         ConflictStrategy conflictStrategy)
            throws JsonObjectExtensionConflictException {
        for (Map.Entry<String, JsonElement> v : jsonObjId.entrySet()) {
            String key = v.getKey();
            JsonElement vElement = v.getValue();
            // A key only in the source is added to the target as is; shared keys are merged by the
            // kinds of their two values.
            if (jsonObjTarget.has(key)) {
                JsonElement targetElement = jsonObjTarget.get(key);
                // Arrays merge by index, and the positions both arrays hold must contain JSON
                // objects, since each pair goes through getAsJsonObject. Example: target [a, b]
                // and source [c, d, e] merge a with c, b with d, then append e; when the target is
                // longer its extra elements stay untouched.
                if (targetElement.isJsonArray() && vElement.isJsonArray()) {
                    JsonArray targetArray = targetElement.getAsJsonArray();
                    JsonArray vArray = vElement.getAsJsonArray();

                    boolean isVBigger = false;
                    int maxSize = targetArray.size();
                    // 如果v的长度更长，那么选择遍历v 否则遍历jsonObjTarget
                    if (vArray.size() > maxSize) {
                        isVBigger = true;
                        maxSize = vArray.size();
                    }

                    for (int i = 0; i < maxSize; i++) {
                        if (i < targetArray.size()) {
                            if (i < vArray.size()) {
                                JsonElement target = targetArray.get(i);
                                JsonElement v2 = vArray.get(i);
                                extendJsonObject(target.getAsJsonObject(), v2.getAsJsonObject(), conflictStrategy);
                            }
                        } else if (i >= targetArray.size() && isVBigger) {
                            targetArray.add(vArray.get(i));
                        }
                    }
                } else if (targetElement.isJsonObject() && vElement.isJsonObject()) {
                    // Two objects recurse, so nested keys merge instead of the whole target object
                    // being replaced.
                    extendJsonObject(targetElement.getAsJsonObject(), vElement.getAsJsonObject(), conflictStrategy);
                } else {
                    // Any other pairing, such as two primitives or an object against an array,
                    // counts as a conflict for the strategy to resolve.
                    handleMergeConflict(key, jsonObjTarget, vElement, conflictStrategy);
                }
            } else {
                jsonObjTarget.add(key, vElement);
            }
        }
    }

    /**
     * 按合并策略处理冲突的键
     */
    private static void handleMergeConflict(String key, JsonObject target, JsonElement value,
                                            ConflictStrategy strategy) throws JsonObjectExtensionConflictException {
        switch (strategy) {
            case PREFER_FIRST_OBJ:
                break;
            case PREFER_SECOND_OBJ:
                target.add(key, value);
                break;
            case PREFER_NON_NULL:
                // A JSON null in the source never erases the target's value: target {a: 1} merged
                // with source {a: null} stays {a: 1}.
                if (!value.isJsonNull()) {
                    target.add(key, value);
                }
                break;
            case THROW_EXCEPTION:
                // The merge stops here, but keys merged before the clash stay in the target,
                // because merging mutates it in place.
                throw new JsonObjectExtensionConflictException("Key " + key +
                        " exists in both objects and the conflict resolution strategy is " + strategy);
            default:
                throw new UnsupportedOperationException("The conflict strategy " + strategy +
                        " is unknown and cannot be processed");
        }
    }

    /**
     * 将JSON数组字符串解析为对象类型数组，再转为List
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> parseStringToList(String json, Class<T[]> clazz) {
        // Uses a fresh plain Gson rather than getGson, so the map number handling does not apply;
        // the instrumentation wrapper performs the actual fromJson.
        Gson gson = new Gson();
        T[] result = NBSGsonInstrumentation.fromJson(gson, json, clazz);
        // Arrays.asList returns a fixed-size list backed by the parsed array: set works, while add
        // and remove throw.
        return Arrays.asList(result);
    }

    /**
     * 反序列化Map时，整数值转换为Long而不是Double，其余数字转换为Double；数组和对象递归转换为List和Map。
     */
    public static class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<Object, Object>> {

        @SuppressWarnings("unchecked")
        public Object read(JsonElement in) {

            // Arrays become ArrayList and objects become LinkedTreeMap, which keeps the JSON key
            // order; each element is converted by recursing into read.
            if (in.isJsonArray()) {
                List<Object> list = new ArrayList<>();
                JsonArray arr = in.getAsJsonArray();
                for (JsonElement anArr : arr) {
                    list.add(read(anArr));
                }
                return list;
            } else if (in.isJsonObject()) {
                Map<Object, Object> map = new LinkedTreeMap<>();
                JsonObject obj = in.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> entitySet = obj.entrySet();
                for (Map.Entry<String, JsonElement> entry : entitySet) {
                    map.put(entry.getKey(), read(entry.getValue()));
                }
                return map;
            } else if (in.isJsonPrimitive()) {
                JsonPrimitive prim = in.getAsJsonPrimitive();
                if (prim.isBoolean()) {
                    return prim.getAsBoolean();
                } else if (prim.isString()) {
                    return prim.getAsString();
                } else if (prim.isNumber()) {
                    Number num = prim.getAsNumber();
                    // A number counts as whole when its double value equals its long value: 3.0 becomes
                    // 3L, 2.5 stays 2.5. Values beyond long range fall back to double.
                    if (num.doubleValue() == num.longValue()) {
                        return num.longValue();
                    } else {
                        return num.doubleValue();
                    }
                }
            }
            // JSON null, and any element that fits none of the branches above, becomes null.
            return null;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Map<Object, Object> deserialize(JsonElement json, Type typeOfT,
                                               JsonDeserializationContext context) throws JsonParseException {
            // The cast expects the top-level element to be a JSON object; an array or primitive at
            // the top produces a ClassCastException here.
            return (Map<Object, Object>) read(json);
        }

    }

    public enum ConflictStrategy {
        THROW_EXCEPTION, // 合并具有重叠键的JsonObj会导致异常
        PREFER_FIRST_OBJ, // 在有冲突的情况下，选择第一个json obj的键，丢弃另一个
        PREFER_SECOND_OBJ, // 在有冲突的情况下，选择第二个json obj的键，丢弃另一个
        PREFER_NON_NULL, // 在有冲突的情况下，第二个json obj的值不为null时选择它，否则保留第一个
    }

    /**
     * Checked exception thrown only from handleMergeConflict under THROW_EXCEPTION.
     */
    public static class JsonObjectExtensionConflictException extends Exception {

        public JsonObjectExtensionConflictException(String message) {
            super(message);
        }
    }
}
