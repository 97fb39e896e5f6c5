/*
 * Keeps one shared settings object whose session interval is a preference-backed value. The first
 * getInstance(Context, String) call builds it by asking PersistentLoader for that value, so
 * PersistentLoader.initLoader has to run before it. The value reads the preferences once and
 * caches the result, and writes go through it.
 */
package com.lanvitor.android.sdk.alltrack.lib.data;

import android.content.Context;

import com.lanvitor.android.sdk.alltrack.lib.data.persistent.PersistentSessionIntervalTime;

/**
 * The all-track SDK's stored settings; made once by SccAllTrackDataAPI, after PersistentLoader.
 */
public class DbAdapter {

    private static DbAdapter instance;

    private final PersistentSessionIntervalTime mSessionIntervalTime;

    private DbAdapter(Context context, String packageName) {
        // For SESSION_INTERVAL_TIME, loadPersistent returns a PersistentSessionIntervalTime, so
        // this cast holds.
        mSessionIntervalTime = (PersistentSessionIntervalTime) PersistentLoader.loadPersistent(PersistentLoader.SESSION_INTERVAL_TIME);
    }

    /**
     * Synchronized, so two first callers can't both build an instance. Later calls ignore their
     * arguments and return the first instance.
     */
    public static synchronized DbAdapter getInstance(Context context, String packageName) {
        if (instance == null) {
            instance = new DbAdapter(context, packageName);
        }
        return instance;
    }

    /** Null until getInstance(Context, String) has run. */
    public static DbAdapter getInstance() {
        return instance;
    }

    public int getSessionIntervalTime() {
        // The first call reads and parses the stored text, and every call after that returns the
        // cached value.
        return mSessionIntervalTime.get();
    }

    public void commitSessionIntervalTime(int sessionIntervalTime) {
        // Updates the cached value at once, and the stored text is written asynchronously.
        mSessionIntervalTime.commit(sessionIntervalTime);
    }
}
