/*
 * Packs one key-value write into a Runnable so the write can be deferred until someone calls
 * run().
 */
package com.welvilio.sdk.userinfo;

public final class StoreTask implements Runnable {
    private StorageManager storageManager;
    private String key;
    private String value;

    public StoreTask(StorageManager storageManager, String key, String value) {
        this.storageManager = storageManager;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        StorageManager manager = this.storageManager;
        // The store is fetched from the manager when run() executes, not at construction, and
        // passed back into store with the key and value.
        StorageManager.store(manager, this.key, this.value, StorageManager.getStore(manager));
    }
}
