/*
 * Daemon thread that checks every timeoutInterval ms whether the main thread has run the ticker
 * posted to it. tick counts the ms since the ticker was posted, and the ticker resets it to zero
 * on the main thread. reported keeps one blocked stretch from being reported twice.
 */
package com.lanvitor.android.anrwatchdog;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts a tick to the main thread and, if the main thread has not run it within the timeout,
 * reports an {@link ANRError} to the listener, once for each blocked stretch.
 */
public class ANRWatchDog extends Thread {

    public interface ANRListener {
        void onAppNotResponding(ANRError error);
    }

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final int timeoutInterval;
    private ANRListener anrListener;
    private volatile long tick;
    private volatile boolean reported;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            tick = 0;
            reported = false;
        }
    };

    public ANRWatchDog(int timeoutInterval) {
        super("|ANR-WatchDog|");
        this.timeoutInterval = timeoutInterval;
        setDaemon(true);
    }

    public ANRWatchDog setANRListener(ANRListener listener) {
        this.anrListener = listener;
        return this;
    }

    @Override
    public void run() {
        long interval = timeoutInterval;
        while (!isInterrupted()) {
            // A new ticker is posted only after the last one ran, so a blocked main thread does
            // not pile up tickers.
            boolean needPost = tick == 0;
            tick += interval;
            if (needPost) {
                uiHandler.post(ticker);
            }
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            // With a timeout of 5000, a main thread stuck for 12 s leaves tick at 5000 after the
            // first sleep, reported once as 5000 ms. Later rounds raise tick to 10000 and 15000
            // but report nothing until the ticker runs.
            if (tick != 0 && !reported) {
                reported = true;
                if (anrListener != null) {
                    anrListener.onAppNotResponding(ANRError.onMainThread(tick));
                }
                interval = timeoutInterval;
            }
        }
    }
}
