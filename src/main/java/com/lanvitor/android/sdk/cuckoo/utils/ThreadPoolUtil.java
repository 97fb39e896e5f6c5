/*
 * Each enum constant owns one daemon thread that runs its tasks in submission order, either at
 * once or after a delay. Because the threads are daemons, the process can exit without shutting
 * the pools down.
 */
package com.lanvitor.android.sdk.cuckoo.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Cuckoo's worker pools; UPLOAD runs the file uploads one after another.
 */
public enum ThreadPoolUtil {
    UPLOAD;

    /**
     * The thread is named after the constant, so UPLOAD's thread is "cuckoo-upload".
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "cuckoo-" + name().toLowerCase());
        thread.setDaemon(true);
        return thread;
    });

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * A delayed task still shares the one thread, so it waits behind any task that is running when
     * its delay ends.
     */
    public void executeDelayed(Runnable runnable, long delayMillis) {
        executor.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
