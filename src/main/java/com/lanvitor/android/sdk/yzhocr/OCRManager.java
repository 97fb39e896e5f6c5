/*
 * Holds the process-wide HTTP client and recognition base URL that OCRUtils reads on each request,
 * with init replacing both at once. getOkHttpClient builds and caches a client on first use when
 * init has not supplied one, while getRecognizeBaseUrl returns whatever was stored, possibly null.
 */
package com.lanvitor.android.sdk.yzhocr;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class OCRManager {
    private static final String TAG = OCRManager.class.getSimpleName();

    private static OkHttpClient sOkHttpClient;

    private static String sRecognizeBaseUrl;

    public static OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            new Throwable();
            // 未初始化时使用默认 client
            sOkHttpClient = NBSOkHttp3Instrumentation.init();
        }

        return sOkHttpClient;
    }

    public static String getRecognizeBaseUrl() {
        if (TextUtils.isEmpty(sRecognizeBaseUrl)) {
            new Throwable();
        }
        return sRecognizeBaseUrl;
    }

    /**
     * Passing a null client makes the next getOkHttpClient call build and cache a new one.
     */
    public static void init(OkHttpClient okHttpClient, String recognizeBaseUrl) {
        sOkHttpClient = okHttpClient;
        sRecognizeBaseUrl = recognizeBaseUrl;
    }
}
