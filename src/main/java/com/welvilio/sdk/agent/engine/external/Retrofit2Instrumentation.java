/*
 * Forwards Retrofit builder and call methods to Retrofit and returns its results unchanged.
 */
package com.welvilio.sdk.agent.engine.external;

import java.io.IOException;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Wraps Retrofit's set-up and calls: each returns what Retrofit returns.
 */
public final class Retrofit2Instrumentation {
    private Retrofit2Instrumentation() {
    }

    public static Retrofit.Builder client(Retrofit.Builder builder, OkHttpClient client) {
        return builder.client(client);
    }

    public static Retrofit build(Retrofit.Builder builder) {
        return builder.build();
    }

    /**
     * enqueue returns at once and reports to the callback later, while execute blocks and throws
     * IOException on a network failure; either way a Call runs only once.
     */
    public static <T> void enqueue(Call<T> call, Callback<T> callback) {
        call.enqueue(callback);
    }

    public static <T> Response<T> execute(Call<T> call) throws IOException {
        return call.execute();
    }
}
