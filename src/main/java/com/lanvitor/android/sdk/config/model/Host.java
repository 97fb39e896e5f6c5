package com.lanvitor.android.sdk.config.model;

/**
 * One host entry of an environment: the host's key and its address.
 */
public class Host {
    /**
     * Filled by Gson; both stay null when the reply lacks them.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
