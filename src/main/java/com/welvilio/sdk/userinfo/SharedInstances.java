/*
 * Creates one StorageManager at class load and hands every caller that same object.
 */
package com.welvilio.sdk.userinfo;

public final class SharedInstances {
    private static final StorageManager instance = new StorageManager();

    private SharedInstances() {
    }

    public static StorageManager getInstance() {
        return instance;
    }
}
