/*
 * Measures elapsed time with SystemClock.elapsedRealtime, a count of milliseconds since boot that
 * keeps running in deep sleep and ignores changes to the wall clock. An instance records a start
 * point. interval reads the elapsed time, tillNow captures start and now as an immutable Interval,
 * and reset does the same while moving the start forward. run times a Runnable.
 */
package com.lanvitor.android.sdk.clocksync;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 *
 * Android 上单调时钟的通用抽象
 *
 */
public final class MonotonicClock {

    public static final class Interval {
        private final long start;
        private final long stop;

        public long interval() {
            return stop - start;
        }

        public long start() {
            return start;
        }

        public long stop() {
            return stop;
        }

        private Interval(long start, long stop) {
            this.start = start;
            this.stop = stop;
        }
    }

    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    public static TimeUnit timeUnit() {
        return TimeUnit.MILLISECONDS;
    }

    public static Interval run(Runnable runnable) {
        MonotonicClock clock = new MonotonicClock();
        runnable.run();
        return clock.tillNow();
    }

    /**
     * volatile so a start moved by reset on one thread is seen by readers on another.
     */
    private volatile long start;

    public MonotonicClock() {
        this.start = now();
    }

    public long interval() {
        return now() - start;
    }

    /**
     * Example: start 1000 and now 1500 returns Interval(1000, 1500), whose interval is 500, and
     * the next measurement starts from 1500.
     */
    public Interval reset() {
        long start = this.start;
        this.start = now();
        return new Interval(start, this.start);
    }

    public Interval tillNow() {
        return new Interval(start, now());
    }
}
