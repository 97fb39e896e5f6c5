/*
 * Parses a JSON array into a list by having Gson build a typed array first.
 */
package com.lanvitor.android.sdk.morty.contact.util;

import com.welvilio.sdk.agent.engine.external.Instrumented;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Arrays;
import java.util.List;

@Instrumented
@NBSInstrumented
public class GsonUtil {
    public static <T> List<T> parseStringToList(String json, Class<T[]> clazz) {
        Gson gson = new Gson();
        T[] arr = NBSGsonInstrumentation.fromJson(gson, json, clazz);
        // Arrays.asList wraps the array, so the returned list has a fixed size and rejects add and
        // remove.
        return Arrays.asList(arr);
    }
}
