package com.welvilio.sdk.event;

/**
 * Told when a counted stream ends, normally or with an error.
 */
public interface EventListener {
    /**
     * Called when a counted stream ends normally.
     */
    void streamComplete(CountEvent event);

    /**
     * The counterpart of streamComplete, for a stream that ends with an error.
     */
    void streamError(CountEvent event);
}
