/*
 * Runs background tasks on one static ThreadPoolExecutor with 5 core threads, up to 100 threads
 * and a bounded queue of 10. execute hands a task to whichever pool is current, and a forwards to
 * it unchanged. cance swaps both the queue and the executor fields, so callers must always go
 * through these methods rather than hold the pool. The single thread factory and its counter
 * outlive every rebuild, so thread numbers keep rising across pools.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared pool for background tasks, built at class load and rebuilt after cancel shuts it down.
 */
public class ThreadPoolUtils {
    private ThreadPoolUtils() {
    }

    private static int CORE_POOL_SIZE = 5;                                                                                                           //核心线程数
    private static int MAX_POOL_SIZE = 100;                                                                                                         //最大线程数
    /**
     * Paired with TimeUnit.SECONDS below, so threads above the core count stay idle for 10000
     * seconds before ending.
     */
    private static int KEEP_ALIVE_TIME = 10 * 1000;                                                                                                //无效线程存活周期
    /**
     * With 5 core threads busy, up to 10 tasks wait here before extra threads start; past 110
     * outstanding tasks the default AbortPolicy throws RejectedExecutionException.
     */
    private static BlockingQueue<Runnable> workQueue = new ArrayBlockingQueue<Runnable>(10);                                                      //队列最大等待线程个数

    private static ThreadFactory threadFactory = new ThreadFactory() {                                                                              //自定义线程工厂
        private final AtomicInteger integer = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Names run "api thread:0", "api thread:1" and so on, with no reset.
            return new Thread(r, "api thread:" + integer.getAndIncrement());
        }
    };

    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
            CORE_POOL_SIZE,
            MAX_POOL_SIZE,
            KEEP_ALIVE_TIME,
            TimeUnit.SECONDS,
            workQueue,
            threadFactory
    );

    /**
     * 添加任务
     * @param runnable 要执行的任务
     */
    public static void execute(Runnable runnable) {
        // A task passed after shutdown is dropped without any error to the caller.
        if (!threadPool.isShutdown() && !threadPool.isTerminated()) {
            LogComUtil.i("dd", "threadPool.isShutdown() && !threadPool.isTerminated()");
            threadPool.execute(runnable);
        }
    }

    /**
     * 取消所有任务
     */
    public static void cance() {
        // With no running task, nothing is shut down; otherwise queued tasks are dropped and a
        // fresh pool takes later execute calls.
        if (threadPool.getActiveCount() > 0) {
            // Interrupts running tasks and discards those still waiting; none move to the new
            // pool.
            threadPool.shutdownNow();
            // The old queue belongs to the stopped executor, so the new pool needs its own.
            workQueue = new ArrayBlockingQueue<Runnable>(10);
            threadPool = new ThreadPoolExecutor(
                    CORE_POOL_SIZE,
                    MAX_POOL_SIZE,
                    KEEP_ALIVE_TIME,
                    TimeUnit.SECONDS,
                    workQueue,
                    threadFactory
            );
        }
    }

    public static void a(Runnable runnable) {
        execute(runnable);
    }
}
