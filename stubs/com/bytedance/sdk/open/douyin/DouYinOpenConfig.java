package com.bytedance.sdk.open.douyin;

/** Stand-in for the Douyin open SDK (not served by a registry): the app's client key. */
public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
