/*
 * Event sent to stream listeners, carrying the byte total at the moment of sending and, for error
 * events, the exception that caused it.
 */
package com.welvilio.sdk.event;

import java.util.EventObject;

/**
 * 计数事件
 */
public final class CountEvent extends EventObject {

    private static final long serialVersionUID = 1L;
    /**
     * 计数
     */
    private final long         count;

    /**
     * error
     */
    private final Exception    error;

    public CountEvent(Object source,
                      long count,
                      Exception error) {
        super(source);
        this.count = count;
        // Error is null for completion events.
        this.error = error;
    }

    public CountEvent(Object source,
                      long count){
        this(source,count,null);
    }

    private boolean hasError() {
        return error != null;
    }

    public final long getCount() {
        return count;
    }

    public final Exception getError() {
        return error;
    }
}
