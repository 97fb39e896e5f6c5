/*
 * Holds the capture lifecycle as one of five integer codes in an AtomicInteger and passes events
 * to registered OnPanoramicStateCallback listeners in registration order. A failure records its
 * code, readable later through getFailedRet, and moves the state to failed. Completion moves the
 * state back to unused, not to completed. Progress, starting and delete only notify listeners.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PanoramicStateManager {
    public static final int STATUS_UNUSED = 0;
    public static final int STATUS_FILMING = 1;
    public static final int STATUS_PROCESSING = 2;
    public static final int STATUS_COMPLETED = 3;
    public static final int STATUS_FAILED = 4;

    /**
     * The last code passed to onFailed; it keeps its value after the state leaves failed.
     */
    private int failedRet;

    private volatile AtomicInteger state = new AtomicInteger(0);
    private List<IPanoramicManager.OnPanoramicStateCallback> callbacks = new ArrayList<>();

    /**
     * Changes state only if it currently equals expect, so a caller can claim a transition, for
     * example unused to filming, exactly once.
     */
    public boolean compareAndSet(int expect, int newUpdate) {
        return state.compareAndSet(expect, newUpdate);
    }

    public void set(int newValue) {
        state.set(newValue);
    }

    public boolean isUnused() {
        return state.get() == STATUS_UNUSED;
    }

    public boolean isProcessing() {
        return state.get() == STATUS_PROCESSING;
    }

    public boolean isCompleted() {
        return state.get() == STATUS_COMPLETED;
    }

    public boolean isFailed() {
        return state.get() == STATUS_FAILED;
    }

    public int getFailedRet() {
        return failedRet;
    }

    public boolean isFilming() {
        return state.get() == STATUS_FILMING;
    }

    public void onProgressChange(int progress) {
        for (IPanoramicManager.OnPanoramicStateCallback callback : callbacks) {
            callback.onProgress(progress);
        }
    }

    public void onFailed(final int ret) {
        set(STATUS_FAILED);
        failedRet = ret;

        for (IPanoramicManager.OnPanoramicStateCallback callback : callbacks) {
            callback.onFailed(ret);
        }
    }

    public void onStarting() {
        for (IPanoramicManager.OnPanoramicStateCallback callback : callbacks) {
            callback.onStarting();
        }
    }

    public void onCompleted(String taskId) {
        set(STATUS_UNUSED);
        for (IPanoramicManager.OnPanoramicStateCallback callback : callbacks) {
            callback.onCompleted(taskId);
        }
    }

    public void onDelete() {
        for (IPanoramicManager.OnPanoramicStateCallback callback : callbacks) {
            callback.onDelete();
        }
    }

    public void registerPanoramicStateCallback(IPanoramicManager.OnPanoramicStateCallback callback) {
        // Duplicates are not checked; a callback registered twice is notified twice.
        callbacks.add(callback);
    }

    public void unregisterPanoramicStateCallback(IPanoramicManager.OnPanoramicStateCallback callback) {
        callbacks.remove(callback);
    }

    public void unregisterAllCallback() {
        callbacks.clear();
    }
}
