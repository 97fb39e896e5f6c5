package com.velvimex.socialdetection.testsupport;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** Runs the main looper until a condition holds (answers of a local server arrive on other threads). */
public final class MainLooper {
    public interface Condition {
        boolean holds();
    }

    private MainLooper() {
    }

    /**
     * Up to 500 rounds with a 10 ms sleep, about 5 s plus the looper's time. It returns false
     * instead of failing, and the looper always idles once before the first check.
     */
    public static boolean idleUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
