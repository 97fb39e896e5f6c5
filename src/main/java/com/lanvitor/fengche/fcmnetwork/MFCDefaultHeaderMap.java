/*
 * Gives static access to the single shared MHeaderMap that MHeaderInterceptor reads on every
 * request, and copies caller-supplied header pairs into it.
 */
package com.lanvitor.fengche.fcmnetwork;

import androidx.collection.ArrayMap;

import com.lanvitor.fengche.fcmnetwork.param.MHeaderMap;

/**
 * 不会动态改变的Header键值对
 */
public class MFCDefaultHeaderMap {


    /**
     * 共享的header引用
     */
    private static final MHeaderMap DEFAULT_MAP_HEADER = MHeaderMap.getInstance();

    public static MHeaderMap getDefaultHeaderMap() {
        return DEFAULT_MAP_HEADER;
    }

    /**
     * 添加默认的Header
     */
    public static void addHeaders(ArrayMap<String, String> map) {
        // Null or empty input is ignored; otherwise each pair goes to andValue on the shared map.
        if (map == null || map.isEmpty()) {
            return;
        }
        for (String k : map.keySet()) {
            getDefaultHeaderMap().andValue(k, map.get(k));
        }
    }


}
