/*
 * Holds stream listeners and hands them a single complete or error event, after which it stays
 * closed and sends nothing more.
 */
package com.welvilio.sdk.event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于注册监听器并调度事件
 */
public final class EventDispatcher2 {

    /**
     * 是否结束
     */
    private boolean closed = false;

    /**
     * Guarded by its own lock, separate from the lock on this that guards closed.
     */
    private ArrayList<EventListener> listeners;

    public EventDispatcher2(){
        listeners = new ArrayList<EventListener>();
    }

    /**
     * Take listeners.
     *
     * @return the list
     */
    private List<EventListener> takeListeners() {
        synchronized(listeners) {
            List<EventListener> copy = new ArrayList<EventListener>(listeners);
            // Listeners are copied and cleared under the lock, so callbacks run outside it, and
            // adding or removing listeners during a callback does not change the copy being
            // iterated.
            listeners.clear();
            return copy;
        }
    }

    /**
     * Checks if this event is already closed.
     *
     * @return <code>true</code> if the event has already been announced
     */
    public final boolean isClosed() {
        synchronized(this) {
            return closed;
        }
    }

    public final void removeListener(EventListener listener) {
        synchronized(listeners) {
            listeners.remove(listener);
        }
    }

    public final void addListener(EventListener listener) {
        synchronized(listeners) {
            listeners.add(listener);
        }
    }

    public final void notifyError(CountEvent event) {
        // Only the first notify call proceeds; every later complete or error call finds closed
        // already set.
        if (!markClosed()) {
            Iterator<EventListener> iterator = takeListeners().iterator();
            while (iterator.hasNext()) {
                EventListener listener = iterator.next();
                listener.streamError(event);
            }
        }
    }

    private boolean markClosed() {
        synchronized(this) {
            // Calls isClosed while holding the same lock, which Java allows because the lock is
            // reentrant.
            boolean wasClosed = isClosed();
            if(!wasClosed) {
                this.closed = true;
            }
            // Returns the state before this call, so false means this caller did the closing.
            return wasClosed;
        }
    }

    public final void notifyComplete(CountEvent event) {
        if(!markClosed()) {
            Iterator<EventListener> iterator = takeListeners().iterator();
            while (iterator.hasNext()) {
                EventListener eventListener = iterator.next();
                eventListener.streamComplete(event);
            }
        }
    }
}
