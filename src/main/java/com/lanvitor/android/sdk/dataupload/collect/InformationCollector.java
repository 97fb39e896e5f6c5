package com.lanvitor.android.sdk.dataupload.collect;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Device information for the collected records.
 */
public final class InformationCollector {

    private static final InformationCollector INSTANCE = new InformationCollector();

    private String mDeviceId;

    private InformationCollector() {
    }

    public static InformationCollector getInstance() {
        return INSTANCE;
    }

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same across
     * starts of one install.
     */
    public synchronized String getDeviceId(Context context) {
        // Cached after the first call. Synchronized so that two first callers cannot each create
        // an id.
        if (mDeviceId == null) {
            SharedPreferences sp = context.getSharedPreferences("dataupload_info", Context.MODE_PRIVATE);
            mDeviceId = sp.getString("deviceId", null);
            if (mDeviceId == null) {
                mDeviceId = UUID.randomUUID().toString();
                // apply writes in the background, while the in-memory copy already serves this
                // run. Clearing app data gives a new id.
                sp.edit().putString("deviceId", mDeviceId).apply();
            }
        }
        return mDeviceId;
    }
}
