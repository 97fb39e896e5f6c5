/*
 * Merges JSON objects into a base object in place, field by field and recursively. Extending
 * objects are applied in argument order, so each one sees the result of the earlier ones. A field
 * missing from the base is added as is. When both sides hold objects they are merged deeper, and
 * when both hold arrays they are merged by index. Any other clash is settled by a
 * ConflictStrategy.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

public class GsonUtil {

    public static class JsonObjectExtensionConflictException extends Exception {
        public JsonObjectExtensionConflictException(String message) {
            super(message);
        }
    }

    /**
     * Settles clashes other than object with object or array with array. For base {a:1} and
     * extending {a:2}, THROW_EXCEPTION throws, PREFER_FIRST_OBJ keeps 1, PREFER_SECOND_OBJ takes
     * 2, and PREFER_NON_NULL takes 2 unless the extending value is JSON null.
     */
    public enum ConflictStrategy {
        THROW_EXCEPTION,
        PREFER_FIRST_OBJ,
        PREFER_SECOND_OBJ,
        PREFER_NON_NULL
    }

    public static void extendJsonObject(JsonObject baseObj, ConflictStrategy strategy, JsonObject... extendingObjs) throws JsonObjectExtensionConflictException {
        for (JsonObject extendingObj : extendingObjs) {
            extendJsonObject(baseObj, extendingObj, strategy);
        }
    }

    /**
     * Uses PREFER_NON_NULL, so a JSON null in an extending object never erases an existing base
     * value.
     */
    public static void extendJsonObject(JsonObject baseObj, JsonObject... extendingObjs) throws JsonObjectExtensionConflictException{
        for (JsonObject extendingObj : extendingObjs) {
            extendJsonObject(baseObj, extendingObj, ConflictStrategy.PREFER_NON_NULL);
        }
    }


    private static void extendJsonObject(JsonObject baseObj,  JsonObject extendingObj, ConflictStrategy strategy) throws JsonObjectExtensionConflictException{
        Set<Map.Entry<String, JsonElement>> entrySet = extendingObj.entrySet();

        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String fieldName = entry.getKey();
            JsonElement fieldValue = entry.getValue();

            if (baseObj.has(fieldName)) {
                //两个对象都有这个属性的时候
                JsonElement baseValue = baseObj.get(fieldName);
                // Merges arrays by index. Shared positions must hold objects on both sides, since
                // getAsJsonObject throws otherwise. Extra extending items are appended and extra
                // base items stay, e.g. base [a,b] with extending [c,d,e] gives [a merged with c,
                // b merged with d, e].
                if (baseValue.isJsonArray() && fieldValue.isJsonArray()) {
                    JsonArray baseArray = baseValue.getAsJsonArray();
                    JsonArray valueArray = fieldValue.getAsJsonArray();

                    int clipper = baseArray.size();
                    boolean isLonger = false;
                    if (valueArray.size() > baseArray.size()) {
                        isLonger = true;
                        clipper = valueArray.size();
                    }

                    for (int index = 0; index < clipper; index ++) {
                        if (index < baseArray.size() && index < valueArray.size()) {
                            JsonElement element1 = baseArray.get(index);
                            JsonElement element2 = valueArray.get(index);
                            extendJsonObject(element1.getAsJsonObject(), element2.getAsJsonObject(), strategy);
                        } else if (index >= baseArray.size() && isLonger) {
                            // Each append grows baseArray by one, so index keeps matching its size
                            // and every remaining extra item is appended in turn.
                            baseArray.add(valueArray.get(index));
                        }
                    }
                } else {
                    if (baseValue.isJsonObject() && fieldValue.isJsonObject()) {
                        extendJsonObject(baseValue.getAsJsonObject(), fieldValue.getAsJsonObject(), strategy);
                    } else {
                        handleMergeConflict(fieldName, baseObj, fieldValue, strategy);
                    }
                }
            } else {
                // A new key is added even when its value is JSON null, because the strategy
                // applies only to keys present on both sides.
                baseObj.add(fieldName, fieldValue);
            }
        }
    }

    private static void handleMergeConflict(String fieldName, JsonObject baseObj, JsonElement fieldValue, ConflictStrategy strategy) throws JsonObjectExtensionConflictException{
        switch (strategy) {
            case PREFER_FIRST_OBJ:
                break;
            case PREFER_SECOND_OBJ:
                baseObj.add(fieldName, fieldValue);
                break;
            case PREFER_NON_NULL:
                if(!fieldValue.isJsonNull()) {
                    baseObj.add(fieldName, fieldValue);
                }
                break;
            case THROW_EXCEPTION:
                throw new JsonObjectExtensionConflictException("Key "+ fieldName+ " exists in both objects and the conflict resolution strategy is "+ strategy);
            default:
                throw new UnsupportedOperationException("The conflict strategy "+ strategy+ " is unknown and cannot be processed");
        }
    }
}
