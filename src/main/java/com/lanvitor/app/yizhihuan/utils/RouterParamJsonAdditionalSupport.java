/*
 * Extends the router's default parameter parser in both directions: JSON-looking strings are
 * parsed into the expected type, and Map or List values become JSON text when a String is
 * expected. Anything not handled, and any conversion that throws, falls back to the default
 * parser.
 */
package com.lanvitor.app.yizhihuan.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class RouterParamJsonAdditionalSupport extends Router.DefaultParamParser {
    /**
     * Only the first and last characters are checked, so "{x}" passes here; Gson then throws and
     * the catch falls back to the default parser.
     */
    protected static boolean isLikelyJsonObject(String value) {
        return value.startsWith("{") && value.endsWith("}");
    }

    protected static boolean isLikelyJsonArray(String value) {
        return value.startsWith("[") && value.endsWith("]");
    }

    @Nullable
    @Override
    public Object convert(Type expectedType, String paramKey, @NonNull Object routerParameter) {
        try {
            if (expectedType == String.class &&
                    (routerParameter instanceof Map || routerParameter instanceof List)) {
                Gson gson = new Gson();
                return gson.toJson(routerParameter);
            }

            if (routerParameter instanceof String) {
                String jsonString = (String) routerParameter;
                Class targetClass = getRawType(expectedType);
                // A JSON object string is parsed for any non-String target, but a JSON array
                // string only for a List or array raw type, so "[1,2]" aimed at a Set goes to the
                // default parser.
                if (isLikelyJsonObject(jsonString) && targetClass != String.class) {

                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, expectedType);
                } else if (isLikelyJsonArray(jsonString) && (targetClass == List.class || targetClass.isArray())) {
                    Gson gson = new Gson();
                    return gson.fromJson(jsonString, expectedType);
                }
            }
        } catch (Exception e) {
        }
        // Reached when no branch matched or Gson threw, since the catch above discards the
        // exception.
        return super.convert(expectedType, paramKey, routerParameter);
    }
}
