/*
 * Opens the all-track SharedPreferences file on a background executor and builds preference-backed
 * values over the resulting Future. initLoader has to run before loadPersistent, which passes the
 * same Future to every value it builds. A value's first read blocks until the file is open.
 */
package com.lanvitor.android.sdk.alltrack.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvitor.android.sdk.alltrack.lib.data.persistent.PersistentIdentity;
import com.lanvitor.android.sdk.alltrack.lib.data.persistent.PersistentSessionIntervalTime;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads the all-track preferences off the calling thread and hands out the values kept there.
 */
public final class PersistentLoader {

    public static final String SESSION_INTERVAL_TIME = "session_interval_time";

    /**
     * Volatile, so the Future set under the class lock in initLoader is visible to loadPersistent,
     * which reads it without the lock.
     */
    private static volatile Future<SharedPreferences> sStoredPreferences;

    private PersistentLoader() {
    }

    public static synchronized void initLoader(final Context context) {
        // Only the first call submits the load. Later calls keep the first Future, even when they
        // pass a different context.
        if (sStoredPreferences == null) {
            sStoredPreferences = Executors.newSingleThreadExecutor().submit(new Callable<SharedPreferences>() {
                @Override
                public SharedPreferences call() {
                    // MODE_PRIVATE keeps the file to this app.
                    return context.getApplicationContext().getSharedPreferences("com.lanvitor.android.sdk.alltrack", Context.MODE_PRIVATE);
                }
            });
        }
    }

    /** Null for a name it doesn't keep. */
    public static PersistentIdentity<?> loadPersistent(String persistentKey) {
        if (SESSION_INTERVAL_TIME.equals(persistentKey)) {
            // Each call builds a new object with its own cache. Two objects for the same key keep
            // separate cached values.
            return new PersistentSessionIntervalTime(sStoredPreferences);
        }
        return null;
    }
}
