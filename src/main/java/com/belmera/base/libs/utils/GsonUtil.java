package com.belmera.base.libs.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Gson helpers of the host: a bean, or a map of a JSON object's keys. Malformed JSON gives null.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Returns null on malformed JSON; a null or empty input also gives null, as Gson returns null
     * for both.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> Map<String, T> GsonToMaps(String json) {
        try {
            // T is erased at runtime, so values come back as Gson's default types (numbers as
            // Double), not as T.
            return GSON.fromJson(json, new TypeToken<Map<String, T>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
