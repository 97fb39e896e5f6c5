/*
 * Process-wide registry of named HandlerThreads, reached through a lazily created holder
 * singleton. getLooper2 looks a name up and, if it is missing, starts a new HandlerThread and
 * stores it. Threads that are no longer alive are pruned before lookups. quitThread stops live
 * threads by name and drops them from the map, and isHandlerReady checks that a name maps to a
 * live thread with a prepared Looper.
 */
package com.welvilio.sdk.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.welvilio.sdk.ax.SafeMap;

import java.util.Iterator;
import java.util.Map;

public class ThreadManager {
    private final Map<String, HandlerThread> threads;

    public static final class InstanceHolder {
        /**
         * Built through the byte constructor, which only delegates to the private one.
         */
        private static final ThreadManager instance = new ThreadManager((byte) 0);

        private InstanceHolder() {
        }

        public static ThreadManager getInstance() {
            return instance;
        }
    }

    /**
     * The byte argument is ignored; it exists to reach the private constructor.
     */
    public ThreadManager(byte b) {
        this();
    }

    /**
     * Starts the thread before storing it, so a stored thread has always been started once.
     */
    private HandlerThread obtainThread(String threadName) {
        removeDeadThreads();
        HandlerThread handlerThread = this.threads.get(threadName);
        if (handlerThread == null) {
            handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            synchronized (this.threads) {
                this.threads.put(threadName, handlerThread);
            }
        }
        return handlerThread;
    }

    private void removeDeadThreads() {
        Iterator<Map.Entry<String, HandlerThread>> it = this.threads.entrySet().iterator();
        while (it.hasNext()) {
            HandlerThread value = it.next().getValue();
            // Null entries are kept; only threads that have finished are removed.
            if (value != null && !value.isAlive()) {
                it.remove();
            }
        }
    }

    private ThreadManager() {
        this.threads = new SafeMap<>();
    }

    public static ThreadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * HandlerThread.getLooper waits until the started thread has prepared its Looper.
     */
    public final Looper getLooper2(String threadName) {
        removeDeadThreads();
        HandlerThread handlerThread = this.threads.get(threadName);
        if (handlerThread == null) {
            handlerThread = obtainThread(threadName);
        }
        return handlerThread.getLooper();
    }

    public final void quitAll() {
        for (String threadName : this.threads.keySet()) {
            quitThread(threadName);
        }
    }

    /**
     * Matches on the thread's own name rather than the map key; a thread with that name that is no
     * longer alive stays in the map until removeDeadThreads runs.
     */
    public final void quitThread(String threadName) {
        Iterator<Map.Entry<String, HandlerThread>> it = this.threads.entrySet().iterator();
        while (it.hasNext()) {
            HandlerThread value = it.next().getValue();
            if (value != null && value.getName().equals(threadName) && value.isAlive()) {
                value.quit();
                it.remove();
            }
        }
    }

    /**
     * The handler's Looper only has to be non-null; it need not belong to the named thread. Any
     * exception yields false.
     */
    public final boolean isHandlerReady(String threadName, Handler handler) {
        if (handler == null) {
            return false;
        }
        try {
            HandlerThread handlerThread = this.threads.get(threadName);
            if (handlerThread != null && handlerThread.getLooper() != null && handler.getLooper() != null && handlerThread.isAlive()) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }
}
