/*
 * Forwards each conversion to the Gson instance it is given and returns Gson's result unchanged;
 * malformed JSON still throws JsonSyntaxException from Gson.
 */
package com.welvilio.sdk.agent.engine.external;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Wraps Gson's conversions: each call returns what Gson returns.
 */
public final class GsonInstrumentation {
    private GsonInstrumentation() {
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }

    /**
     * This overload takes a Type for generic targets such as List<Foo>, which a Class can't
     * express.
     */
    public static <T> T fromJson(Gson gson, String json, Type typeOfT) throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    public static String toJson(Gson gson, Object src) {
        return gson.toJson(src);
    }
}
