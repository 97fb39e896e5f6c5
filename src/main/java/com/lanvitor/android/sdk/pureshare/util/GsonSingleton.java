/*
 * Lazily creates one Gson instance, shared by all threads, using double-checked locking. The
 * volatile field makes sure other threads see the instance only once it is fully built.
 */
package com.lanvitor.android.sdk.pureshare.util;

import com.google.gson.Gson;

/**
 * 功能介绍:GsonSingleton
 * <p>
 */

public class GsonSingleton {

    private static volatile Gson sGsonInstance;

    private GsonSingleton(){}

    /**
     * 获取 Gson 单例对象的方法
     */
    public static Gson getGsonInstance(){
        // The check outside the lock skips synchronization once the instance exists. The check
        // inside it stops two threads that raced past the first check from both creating one.
        if (sGsonInstance == null) {

            synchronized (GsonSingleton.class) {
                // 再次判断
                if (sGsonInstance == null) {
                    sGsonInstance = new Gson();
                }

            }

        }
        return sGsonInstance;
    }
}
