package com.lanvitor.android.sdk.cuckoo.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Runs the queued log uploads one at a time: a task starts work that finishes elsewhere (the
 * archive), so the thread waits for its notifyFinish before it takes the next one, and sleeps
 * while the queue is empty until notifyRun.
 */
public class UploadLogThread extends Thread {

    /** How long one task may hold the thread if it never calls notifyFinish. */
    private static final long TASK_TIMEOUT_MS = 60 * 1000;

    private final ConcurrentLinkedQueue<AbstractCallBackRunnable> queue;
    /**
     * Used only to let notifyRun wake an idle thread.
     */
    private final Object lock = new Object();

    public UploadLogThread(ConcurrentLinkedQueue<AbstractCallBackRunnable> queue) {
        super("cuckoo-upload-log");
        this.queue = queue;
        setDaemon(true);
    }

    public void notifyRun() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            AbstractCallBackRunnable task = queue.poll();
            if (task == null) {
                synchronized (lock) {
                    // The queue is checked again under the lock, and notifyRun needs the same
                    // lock, so a task added before notifyRun is never missed. Callers must add to
                    // the queue first and then call notifyRun.
                    if (queue.isEmpty()) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            // Interrupting the thread while it is idle ends it.
                            return;
                        }
                    }
                }
                continue;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
                task.notifyFinish();
            }
            // When the timeout passes, the next task starts even if this one is still working.
            if (!task.await(TASK_TIMEOUT_MS)) {
                CommonUtils.log("日志上传任务超时");
            }
        }
    }

    public abstract class AbstractCallBackRunnable implements Runnable {
        /**
         * Guarded by this task's monitor. Once set it stays set, so a notifyFinish that comes
         * before await still counts.
         */
        private boolean finished;

        public void notifyFinish() {
            synchronized (this) {
                finished = true;
                notifyAll();
            }
        }

        synchronized boolean await(long timeoutMs) {
            // A fixed deadline keeps the total wait within timeoutMs across wakeups that come
            // early.
            long end = System.currentTimeMillis() + timeoutMs;
            while (!finished) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                try {
                    wait(left);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return true;
        }
    }
}
