/*
 * Converts router parameter values to a target type, adding JSON handling before the inherited
 * conversion runs. A Map or List bound for a String becomes JSON text, and a List bound for
 * String[] is serialized one element at a time. A Map, or a string wrapped in braces, is
 * deserialized by Gson into any target that is neither String nor a Collection. A List, or a
 * string wrapped in brackets, is deserialized into Collection or array targets. Any exception, or
 * a case no branch handles, falls back to super.convert.
 */
package com.lanvitor.android.router.param.parse;

import com.welvilio.sdk.agent.engine.external.GsonInstrumentation;
import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 在 {@link com.lanvitor.android.router.core.Router.DefaultParamParser} 的基础上
 * 增加对 Json 格式的支持
 */
@Instrumented
@NBSInstrumented
public class RouterParamJsonAdditionalSupport extends Router.DefaultParamParser {

    /**
     * Single Gson instance used for all serialization and deserialization in this converter.
     */
    private final Gson gson;

    public RouterParamJsonAdditionalSupport() {
        // Uses a Gson with default settings.
        this(new Gson());
    }

    public RouterParamJsonAdditionalSupport(Gson gson) {
        this.gson = gson;
    }

    /**
     * Only the first and last characters are checked, so "[a] [b]" passes; a bad parse later is
     * caught in convert. An empty string returns false.
     */
    private static boolean isLikelyJsonArray(String str) {
        return str.startsWith("[") && str.endsWith("]");
    }

    private static boolean isLikelyJsonObject(String str) {
        return str.startsWith("{") && str.endsWith("}");
    }

    /**
     * A String is returned unchanged so text that is already JSON is not quoted again; null maps
     * to null, and any other value is serialized by Gson.
     */
    private static String toJsonString(Gson gson, Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value == null) {
            return null;
        }

        return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, value) : gson instanceof Gson ? GsonInstrumentation.toJson(gson, value) : gson.toJson(value);
    }

    @Override
    public Object convert(Type type, String originalParam, Object paramValue) {
        try {
            // Example: a Map {a=1} bound for a String parameter becomes the text {"a":1}.
            if (type == String.class && (paramValue instanceof Map || paramValue instanceof List)) {
                Gson gson = this.gson;
                return gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, paramValue) : gson instanceof Gson ? GsonInstrumentation.toJson(gson, paramValue) : gson.toJson(paramValue);
            } else if (type == String[].class && paramValue instanceof List) {
                List<?> list = (List<?>) paramValue;
                String[] strings = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    strings[i] = toJsonString(gson, list.get(i));
                }
                return strings;
            }

            // The raw class of the target type decides which of the branches below may
            // deserialize.
            Class<?> rawType = getRawType(type);
            if ((paramValue instanceof String && isLikelyJsonObject((String) paramValue))
                    || paramValue instanceof Map) {
                // Object-shaped input is not deserialized into String or Collection targets; those
                // cases fall through to super.convert.
                if (rawType != String.class && !Collection.class.isAssignableFrom(rawType)) {
                    Gson gson = this.gson;
                    String string = toJsonString(gson, paramValue);
                    return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, string, type) : gson instanceof Gson ? GsonInstrumentation.fromJson(gson, string, type) : gson.fromJson(string, type);
                }
            } else if ((paramValue instanceof String && isLikelyJsonArray((String) paramValue))
                    || paramValue instanceof List) {
                // Array-shaped input is deserialized only for Collection or array targets.
                if (Collection.class.isAssignableFrom(rawType) || rawType.isArray()) {
                    Gson gson = this.gson;
                    String string = toJsonString(gson, paramValue);
                    return gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, string, type) : gson instanceof Gson ? GsonInstrumentation.fromJson(gson, string, type) : gson.fromJson(string, type);
                }
            }
        } catch (Exception e) {
            // ignored
        }

        // Reached when no branch returned or when an exception such as malformed JSON was
        // swallowed above.
        return super.convert(type, originalParam, paramValue);
    }
}
