package com.welvilio.sdk.core;

/**
 * The agent's wall clock. A negative time stands for an offset back from now, which
 * {@link #correct(long)} turns into a time.
 */
public final class Clock {
    private Clock() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long correct(long time) {
        // For -500 the result is now minus 500 ms; zero and positive times pass through.
        return time < 0L ? now() + time : time;
    }
}
