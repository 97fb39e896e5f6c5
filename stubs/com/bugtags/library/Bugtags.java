package com.bugtags.library;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

/**
 * Stand-in for the Bugtags bug-reporting agent (no registry serves it). Pass-through: the
 * lifecycle and touch hooks record nothing; a sent exception is written to the log only.
 */
public class Bugtags {

    private static final String TAG = "Bugtags";

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }

    public static void sendException(Throwable e) {
        Log.w(TAG, "exception reported", e);
    }
}
