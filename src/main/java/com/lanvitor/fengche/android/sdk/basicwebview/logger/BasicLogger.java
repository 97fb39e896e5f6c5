/*
 * A single shared logger writes to Android Log under one tag. d, i, w and e print only after
 * debugger(true), because enabled starts false. any always writes a warning.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.logger;

import android.util.Log;

public class BasicLogger {

    private static BasicLogger sInstance = new BasicLogger();

    private String tag = "<-BasicWebView->";

    private boolean enabled;

    public static BasicLogger instance() {
        return sInstance;
    }

    public BasicLogger debugger(boolean enabled) {
        // Sets the flag on the shared instance, not on this, so a call through any reference
        // changes the one global logger. tagger works the same way.
        sInstance.enabled = enabled;
        return sInstance;
    }

    public BasicLogger tagger(String tag) {
        sInstance.tag = tag;
        return sInstance;
    }


    public void d(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public void i(String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public void w(String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public void e(String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public void any(String msg) {
        Log.w(tag, msg);
    }
}
