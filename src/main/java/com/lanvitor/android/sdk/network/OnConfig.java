package com.lanvitor.android.sdk.network;

import okhttp3.OkHttpClient;

/**
 * Configures the shared OkHttpClient when {@link NetworkSdk} builds it; registered with
 * {@link NetworkSdk#addConfiguration(OnConfig)}.
 */
public interface OnConfig {
    /**
     * Called with the builder before the client is built, so what is set here applies to every
     * request.
     */
    void onOkHttpConfig(OkHttpClient.Builder builder);
}
