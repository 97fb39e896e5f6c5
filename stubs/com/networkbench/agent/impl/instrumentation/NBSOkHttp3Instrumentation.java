/*
 * Stand-in for the Tingyun APM agent (com.networkbench), which no registry serves here: the
 * build rewrote app calls into these hooks. Pass-through: a wrapper returns what the wrapped
 * call returns; a trace hook records nothing.
 */
package com.networkbench.agent.impl.instrumentation;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class NBSOkHttp3Instrumentation {
    private NBSOkHttp3Instrumentation() {
    }

    /** Stands for {@code new OkHttpClient()}. */
    public static OkHttpClient init() {
        return new OkHttpClient();
    }

    /** Stands for {@code new OkHttpClient.Builder()}. */
    public static OkHttpClient.Builder builderInit() {
        return new OkHttpClient.Builder();
    }

    /** Stands for {@code builder.build()}. */
    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }

    public static Call newCall(OkHttpClient client, Request request) {
        return client.newCall(request);
    }
}
