package com.welvilio.sdk.trace;

import com.welvilio.sdk.core.Clock;

/**
 * The time span of one traced transfer: when it started and when it was last active.
 */
public class Span {
    /**
     * Volatile so a time written on one thread is seen whole on another, since plain long writes
     * may tear.
     */
    private volatile long startTime;
    private volatile long lastActivityTime;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Stamps the current time each time the transfer shows activity.
     */
    public void markActivity() {
        lastActivityTime = Clock.now();
    }

    public long getLastActivityTime() {
        return lastActivityTime;
    }
}
