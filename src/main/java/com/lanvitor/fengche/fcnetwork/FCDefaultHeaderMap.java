/*
 * Keeps the single default HeaderMap that HeaderInterceptor copies onto every request, and lets
 * callers merge more key-value pairs into it.
 */
package com.lanvitor.fengche.fcnetwork;

import androidx.collection.ArrayMap;

import com.lanvitor.fengche.fcnetwork.param.HeaderMap;

public class FCDefaultHeaderMap {
    private static final HeaderMap DEFAULT_MAP_HEADER = HeaderMap.getInstance();

    public static HeaderMap getDefaultHeaderMap(){
        return DEFAULT_MAP_HEADER;
    }

    /**
     * 注册额外的默认Header头
     * @param headerMap  头部参数K-V
     */
    public static void registerHeaders(ArrayMap<String, String> headerMap) {
        // Null or empty input leaves the defaults unchanged.
        if (headerMap != null && !headerMap.isEmpty()) {
            for (String key : headerMap.keySet()) {
                getDefaultHeaderMap().andValue(key, headerMap.get(key));
            }
        }
    }
}
