/*
 * Lazily creates one OkHttpClient shared by share image downloads, with 15-second connect and
 * 30-second read timeouts.
 */
package com.lanvitor.android.sdk.shareaction.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one OkHttpClient that downloads share images.
 */
public class ShareOkHttpClient {
    private static volatile OkHttpClient sClient;

    public static OkHttpClient getOkHttpClientInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two racing first calls from each building a client.
        if (sClient == null) {
            synchronized (ShareOkHttpClient.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sClient;
    }
}
