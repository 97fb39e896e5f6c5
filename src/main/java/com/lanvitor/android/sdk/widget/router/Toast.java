/*
 * Shows an SCToast and, after a fixed wait, reports "Toast Finish" to the caller under requestCode
 * through Router.invokeCallback.
 */
package com.lanvitor.android.sdk.widget.router;

import android.content.Context;
import android.os.Handler;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.util.HashMap;
import java.util.Map;

public class Toast {

    private static final int LONG_DELAY = 3500; // 3.5 seconds
    private static final int SHORT_DELAY = 2000; // 2 seconds


    public static void showToast(final Context context, final int requestCode, String text, String type, Integer delay, String position) {

        if (delay == null) delay = 0;

        int toastTime = 0;
        // The wait before the callback is rounded to one of two lengths. A delay up to 2000 waits
        // 2000 ms, and anything longer waits 3500 ms, so a delay of 2500 gives 3500. A null delay
        // counts as 0.
        if (delay <= SHORT_DELAY) {
            toastTime = SHORT_DELAY;
        } else if (delay > SHORT_DELAY) {
            toastTime = LONG_DELAY;
        }

        SCToast.toast(context,text,type,delay,position);
        // A Handler built with no Looper binds to the calling thread's looper, so this method must
        // run on a thread that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("action","Toast Finish");
                Router.invokeCallback(requestCode, map);
            }
        }, toastTime);
    }
}
