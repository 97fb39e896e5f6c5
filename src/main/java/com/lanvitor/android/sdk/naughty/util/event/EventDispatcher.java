/*
 * Delivers named events to callbacks registered under that name, each identified by an integer
 * code returned from subscribe. Subscribers live in a per-event SparseArray keyed by code. publish
 * snapshots that array and calls every callback in it with the data. unsubscribe deletes the code
 * from all arrays. Each array is locked on itself while it is read or changed.
 */
package com.lanvitor.android.sdk.naughty.util.event;

import android.util.SparseArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件分发器
 */
public class EventDispatcher implements IPublisher {

    /**
     * Holder class: the JVM creates the shared dispatcher only when getInstance first touches this
     * class.
     */
    public static class EventDispatcherInstance {

        private final static EventDispatcher instance = new EventDispatcher();

        private EventDispatcherInstance() {

        }

    }

    public static EventDispatcher getInstance() {
        return EventDispatcherInstance.instance;
    }

    // <event_key, subscriber_code, subscriber>
    private Map<String, SparseArray<ISubscriber>> mSubscribers;
    private SubscriberCodeGenerator mSubscriberCodeGenerator;

    public EventDispatcher() {
        mSubscribers = new ConcurrentHashMap<>(8);
        mSubscriberCodeGenerator = new SubscriberCodeGenerator();
    }

    @Override
    public void publish(String event, Object data) {
        SparseArray<ISubscriber> subscribers = mSubscribers.get(event);
        if (subscribers != null) {
            synchronized (subscribers) {
                // Copying under the lock lets the callbacks run unlocked, so they can subscribe or
                // unsubscribe without disturbing this loop.
                subscribers = subscribers.clone();
            }
            for (int i = 0; i < subscribers.size(); i++) {
                subscribers.valueAt(i).subscribe(event, data);
            }
        }
    }

    /**
     * 订阅事件, 返回订阅码, 用于取消订阅
     */
    public int subscribe(String event, ISubscriber subscriber) {
        SparseArray<ISubscriber> subscribers = mSubscribers.get(event);
        if (subscribers == null) {
            subscribers = new SparseArray<>();
        }
        int code = mSubscriberCodeGenerator.product();
        synchronized (subscribers) {
            subscribers.put(code, subscriber);
        }
        mSubscribers.put(event, subscribers);
        return code;
    }

    public void unsubscribe(int code) {
        for (Map.Entry<String, SparseArray<ISubscriber>> entry : mSubscribers.entrySet()) {
            synchronized (entry.getValue()) {
                entry.getValue().delete(code);
            }
        }
    }

    public static class SubscriberCodeGenerator {

        private final static int MIN = 1 << 12;
        private final static int MAX = (1 << 16) - 1;

        private int mCurrent;

        private SubscriberCodeGenerator() {
            mCurrent = MIN;
        }

        /**
         * Returns the current code and then advances it; after 65535 it wraps to 4096, so 61440
         * consecutive calls give distinct codes.
         */
        public int product() {
            int ret = mCurrent;
            mCurrent++;
            if (mCurrent > MAX) {
                mCurrent = MIN;
            }
            return ret;
        }

    }

}
