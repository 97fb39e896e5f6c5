package com.lanvitor.android.sdk.dataupload.upload;

/**
 * Handed to a plugin when it is triggered: what it collects goes to the store and upload queue.
 */
public interface CollectBehavior<T> {

    /**
     * Hands the data over and returns; the data is stored and uploaded later.
     */
    void submit(T data);
}
