/*
 * Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves here: the
 * build rewrote app calls into these hooks. Pass-through: a wrapper returns what the wrapped
 * call returns; a trace hook records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public final class NBSJSONArrayInstrumentation {
    private NBSJSONArrayInstrumentation() {
    }

    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }

    public static String toString(JSONArray jsonArray, int indentSpaces) throws JSONException {
        return jsonArray.toString(indentSpaces);
    }
}
