package com.welvilio.sdk.agent.engine.external;

import com.alibaba.fastjson.JSON;

/**
 * Wraps fastjson's conversions: each call returns what fastjson returns.
 */
public final class FastJsonInstrumentation {
    private FastJsonInstrumentation() {
    }

    /**
     * Nothing is caught here; fastjson's parse errors reach the caller unchanged.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
