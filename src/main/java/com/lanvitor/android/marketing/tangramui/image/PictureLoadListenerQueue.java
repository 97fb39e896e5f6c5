/*
 * Waits for a set of picture loads and fires one final callback when all of them have finished.
 * Each newListener call registers a callback that its owner fires when its picture is set. Firing
 * removes that callback from the list, and when the list becomes empty the final callback runs and
 * is cleared, so it fires at most once. All listeners must be created before the first one fires,
 * or the list can empty early.
 */
package com.lanvitor.android.marketing.tangramui.image;

import java.util.ArrayList;
import java.util.List;

public class PictureLoadListenerQueue {
    private boolean isFailed;
    private PictureStateCallBack finalCallback;
    private final List<PictureStateCallBack> listeners = new ArrayList<>();

    public PictureLoadListenerQueue(PictureStateCallBack finalCallback) {
        this.finalCallback = finalCallback;
    }

    public static void notifyCallback(PictureLoadListenerQueue l, PictureStateCallBack callBack) {
        l.callback(
                callBack
        );
    }

    /**
     * Synchronized so that two listeners finishing at the same time cannot both see an empty list
     * and run the final callback twice. Removing a callback that was already removed changes
     * nothing. Example: with two listeners, the first call leaves one and does nothing; the second
     * empties the list and fires the final callback.
     */
    private synchronized void callback(PictureStateCallBack callBack) {
        listeners.remove(callBack);
        if (listeners.size() == 0) {
            if (finalCallback != null) {
                finalCallback.onPictureSetFinished();
                // Nulling the field makes later calls on an empty list do nothing, for example a
                // repeated onPictureSetFinished.
                finalCallback = null;
            }
        }
    }

    public List<PictureStateCallBack> getListeners() {
        // Returns the live list rather than a copy, so a caller's changes affect when the final
        // callback fires.
        return listeners;
    }

    public PictureStateCallBack newListener() {
        PictureStateCallBack callBack = new PictureStateCallBack() {
            @Override
            public void onPictureSetFinished() {
                notifyCallback(
                        PictureLoadListenerQueue.this,
                        this
                );
            }
        };
        // Registered before it is returned, so the final callback cannot run until this listener
        // has fired.
        listeners.add(callBack);
        return callBack;
    }

    public interface PictureStateCallBack {
        void onPictureSetFinished();
    }
}
