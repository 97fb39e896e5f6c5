/*
 * Hands out one shared Gson and one shared OkHttpClient, each created lazily the first time its
 * getter runs and reused by every later caller.
 */
package com.lanvitor.android.sdk.network.util;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

/**
 * Process-wide instances that are costly to build: one Gson and one OkHttpClient, each made on
 * first use.
 */
public final class SingleInstanceUtils {
    /**
     * Volatile so that a caller skipping the lock in the getter sees the fully built instance
     * published by the thread that created it.
     */
    private static volatile Gson sGson;
    private static volatile OkHttpClient sOkHttpClient;

    private SingleInstanceUtils() {
    }

    public static Gson getGsonInstance() {
        if (sGson == null) {
            synchronized (SingleInstanceUtils.class) {
                if (sGson == null) {
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }

    public static OkHttpClient getOkhttpClientInstance() {
        if (sOkHttpClient == null) {
            synchronized (SingleInstanceUtils.class) {
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient();
                }
            }
        }
        return sOkHttpClient;
    }
}
