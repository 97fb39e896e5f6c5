package com.lanvitor.android.sdk.clocksync;

/**
 * A server that tells the current time, which {@link SyncedClock} synchronises to.
 */
public interface ClockSyncServer {

    /**
     * @return the server's current time in milliseconds, or null when it could not be had
     */
    Long currentTimeMillis();
}
