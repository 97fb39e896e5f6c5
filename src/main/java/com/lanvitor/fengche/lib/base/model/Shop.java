package com.lanvitor.fengche.lib.base.model;

/**
 * A shop of a city: its id (store) and name.
 */
public class Shop {
    /**
     * store holds the shop's id. Both fields stay null until set.
     */
    private String store;
    private String storeName;

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
