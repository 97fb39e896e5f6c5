/*
 * Runs background tasks on one shared static pool. execute submits a task unless the pool is shut
 * down. cance interrupts running work and swaps in a fresh pool and queue that reuse the same
 * thread factory, so thread names keep counting up.
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolUtils {
    private static int CORE_POOL_SIZE = 5;
    private static int MAX_POOL_SIZE = 100;
    private static int KEEP_ALIVE_TIME = 10000;
    /**
     * Five core threads run first, further tasks wait in this 10-slot queue, and extra threads up
     * to 100 are added only once the queue is full.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<>(10);
    private static ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger integer = new AtomicInteger();

        public Thread newThread(Runnable r) {
            return new Thread(r, "api thread:" + integer.getAndIncrement());
        }
    };
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
            KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory);


    private ThreadPoolUtils() {

    }

    public static void execute(Runnable runnable) {
        if (!threadPool.isShutdown() && !threadPool.isTerminated()) {
            Log.i("dd", "threadPool.isShutdown() && !threadPool.isTerminated()");
            threadPool.execute(runnable);
        }
    }


    public static void cance() {
        if (threadPool.getActiveCount() > 0) {
            // This runs only while some task is active; shutdownNow interrupts the running threads
            // and drops the queued tasks.
            threadPool.shutdownNow();
            workQueue = new ArrayBlockingQueue<>(10);
            threadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME, TimeUnit.SECONDS, workQueue, threadFactory);
        }
    }
}
