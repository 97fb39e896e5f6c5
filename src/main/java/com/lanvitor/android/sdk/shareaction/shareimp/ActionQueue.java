/*
 * Holds share result callbacks in first-in, first-out order behind the shared INSTANCE. Callers
 * add with inQueue, then read the head with getFirstAction or take it with popQueue. Both reads
 * fall back to a new DefaultActionImp when the queue is empty, and that fallback is never stored
 * in the queue.
 */
package com.lanvitor.android.sdk.shareaction.shareimp;

import com.lanvitor.android.sdk.shareaction.interfaces.IShareActionCallBack;

import java.util.LinkedList;

public class ActionQueue {

    private LinkedList<IShareActionCallBack> containerQueue = new LinkedList<>();

    public static final ActionQueue INSTANCE = new ActionQueue();

    public void clearWorkingQueue() {
        containerQueue.clear();
    }

    public IShareActionCallBack getFirstAction() {
        if (!containerQueue.isEmpty()) {
            return containerQueue.getFirst();
        }

        return new DefaultActionImp();
    }

    public void inQueue(IShareActionCallBack callBack) {
        containerQueue.addLast(callBack);
    }

    public IShareActionCallBack popQueue() {
        if (!containerQueue.isEmpty()) {
            return containerQueue.removeFirst();
        }

        return new DefaultActionImp();
    }
}
