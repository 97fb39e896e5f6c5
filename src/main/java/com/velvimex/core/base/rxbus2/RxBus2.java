/*
 * Keeps one shared map from registered objects to their annotated one-argument methods and calls
 * those methods by reflection. register scans the object's class chain, post moves the event onto
 * the main thread, and deliver invokes each method whose parameter type accepts the event. The map
 * is guarded by its own lock, while delivery runs over a copy of it.
 */
package com.velvimex.core.base.rxbus2;

import android.os.Handler;
import android.os.Looper;

import com.velvimex.core.base.rxbus2.annotation.Subscribe;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide event bus. register() collects the @Subscribe methods of an object; post() hands
 * an event to every registered method whose parameter type accepts it, on the main thread.
 */
public class RxBus2 {

    private static final RxBus2 INSTANCE = new RxBus2();

    /**
     * Insertion-ordered, so deliver visits subscribers in the order they first registered.
     * Registering the same object again replaces its method list but keeps its place.
     */
    private final Map<Object, List<Method>> subscribers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus2 get() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        // Walks from the runtime class up to, but not including, Object, so annotated methods of
        // superclasses, private ones included, are collected too.
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscribe.class) && m.getParameterTypes().length == 1) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        synchronized (subscribers) {
            subscribers.put(subscriber, methods);
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            subscribers.remove(subscriber);
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        // On the main thread the event is delivered before post returns; from any other thread it
        // is queued on the main looper and delivered later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event);
                }
            });
        }
    }

    private void deliver(Object event) {
        List<Map.Entry<Object, List<Method>>> targets;
        synchronized (subscribers) {
            // Copying under the lock lets a subscriber register or unregister while being called
            // without breaking this loop. Such changes only take effect for the next event.
            targets = new ArrayList<>(subscribers.entrySet());
        }
        for (Map.Entry<Object, List<Method>> entry : targets) {
            for (Method m : entry.getValue()) {
                // Matching uses isInstance, so a method taking a supertype also receives its
                // subtypes.
                if (!m.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                try {
                    m.invoke(entry.getKey(), event);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    // A subscriber's exception stops delivery to all remaining methods. Unchecked
                    // exceptions are rethrown as they are, and others are wrapped in
                    // IllegalStateException.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    throw new IllegalStateException(cause);
                }
            }
        }
    }
}
