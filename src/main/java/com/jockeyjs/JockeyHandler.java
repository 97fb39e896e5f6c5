/*
 * A handler may call the listener later. Each onCompleted call sends one answer to the page under
 * the event's id.
 */
package com.jockeyjs;

import java.util.Map;

/**
 * Handles one event type sent by the page; the listener sends the answer back to the page.
 */
public abstract class JockeyHandler {

    public interface OnCompletedListener {
        void onCompleted(String data);
    }

    public abstract void doPerform(Map<Object, Object> payload, OnCompletedListener listener);
}
