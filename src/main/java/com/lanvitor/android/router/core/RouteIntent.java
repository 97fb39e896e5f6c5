package com.lanvitor.android.router.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One route to call: a module, a method, and either typed params (a map) or raw params (the
 * names and values of a query string, parsed against the method's declared types).
 */
public final class RouteIntent {

    private final String mModuleName;
    private final String mMethodName;
    private final Map<String, Object> mParams;
    private final List<String> mRawParams;

    /**
     * Exactly one of params and rawParams is non-null, and isRawParams relies on that.
     */
    private RouteIntent(String moduleName, String methodName, Map<String, Object> params, List<String> rawParams) {
        mModuleName = moduleName;
        mMethodName = methodName;
        mParams = params;
        mRawParams = rawParams;
    }

    /**
     * The map is copied, so later changes by the caller don't show here; null becomes an empty
     * map.
     */
    public static RouteIntent createWithParams(String moduleName, String methodName, Map<String, ?> params) {
        return new RouteIntent(moduleName, methodName,
                params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params), null);
    }

    /**
     * keysAndValues alternates keys and values, e.g. {"errorInfo", error}.
     */
    public static RouteIntent createWithParams(String moduleName, String methodName, Object... keysAndValues) {
        // An odd count throws. Keys are cast to String, so any other key throws
        // ClassCastException, and a repeated key keeps its last value.
        if ((keysAndValues.length & 1) != 0) {
            throw new IllegalArgumentException("keys and values must come in pairs");
        }
        Map<String, Object> params = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RouteIntent(moduleName, methodName, params, null);
    }

    public static RouteIntent createWithRawParams(String moduleName, String methodName, List<String> rawParams) {
        // The list is copied; null becomes an empty list, and the intent still counts as raw.
        return new RouteIntent(moduleName, methodName, null,
                rawParams == null ? new ArrayList<String>() : new ArrayList<>(rawParams));
    }

    public String getModuleName() {
        return mModuleName;
    }

    public String getMethodName() {
        return mMethodName;
    }

    /**
     * Null for an intent with raw params.
     */
    public Map<String, Object> getParams() {
        return mParams;
    }

    /**
     * Null for an intent with typed params.
     */
    public List<String> getRawParams() {
        return mRawParams;
    }

    public boolean isRawParams() {
        return mRawParams != null;
    }

    public boolean hasParams() {
        // An empty raw list is still raw: isRawParams is true while hasParams is false.
        return isRawParams() ? !mRawParams.isEmpty() : !mParams.isEmpty();
    }

}
