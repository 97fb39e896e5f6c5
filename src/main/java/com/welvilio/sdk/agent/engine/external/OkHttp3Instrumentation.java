/*
 * Forwards client building, call creation and TLS set-up to OkHttp with the same arguments and
 * returns OkHttp's result, so a hooked call site behaves as the plain call.
 */
package com.welvilio.sdk.agent.engine.external;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Wraps OkHttp's set-up and calls: each returns what OkHttp returns.
 */
public final class OkHttp3Instrumentation {
    private OkHttp3Instrumentation() {
    }

    /** Stands for {@code builder.build()}. */
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }

    /**
     * OkHttp expects the trust manager that the factory was built with;
     * X509TrustManagerBuilder.createSSLSocketFactory gives such a pair.
     */
    public static OkHttpClient.Builder sslSocketFactory(OkHttpClient.Builder builder, SSLSocketFactory factory,
                                                        X509TrustManager trustManager) {
        return builder.sslSocketFactory(factory, trustManager);
    }
}
