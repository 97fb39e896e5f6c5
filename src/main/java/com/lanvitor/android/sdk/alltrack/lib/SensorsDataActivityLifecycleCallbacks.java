/*
 * Sends the app's automatic events. A count of started activities sends $AppStart when it rises
 * from 0 to 1 and $AppEnd, with an event_time, when it falls back to 0. Each resume stores the
 * time and sends a type 1 page event. Each pause sends a type 2 page event whose "during" value is
 * the time in milliseconds since the last stored resume time. Times come from SyncedClock.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lanvitor.android.sdk.clocksync.SyncedClock;

import org.json.JSONObject;

import java.util.Map;

/**
 * The automatic events: $AppStart when the first activity starts, $AppEnd when the last one stops,
 * and a page view (type 1 on resume, type 2 with its duration on pause) for each activity.
 */
public class SensorsDataActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final SccAllTrackDataAPI mSensorsDataInstance;
    private final Context mContext;
    /**
     * Android starts the next activity before it stops the previous one, so moving between
     * activities goes 1, 2, 1 and never reaches 0 in between.
     */
    private int mStartedActivityCount;
    /**
     * There is one value for all activities, so a pause measures from the latest resume of any
     * activity.
     */
    private long mResumeTime;

    public SensorsDataActivityLifecycleCallbacks(SccAllTrackDataAPI instance, Context context) {
        this.mSensorsDataInstance = instance;
        this.mContext = context;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value: on the first start the value is 0, so
        // $AppStart is sent and the count becomes 1.
        if (mStartedActivityCount++ == 0) {
            mSensorsDataInstance.track("$AppStart", startAndEnd(1));
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mResumeTime = SyncedClock.getDefault().currentTimeMillis();
        // Passing -1 leaves the "during" field out of resume events.
        trackPage(activity, 1, -1);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // For example, a resume at 1000 ms and a pause at 4500 ms give a "during" of 3500.
        trackPage(activity, 2, (int) (SyncedClock.getDefault().currentTimeMillis() - mResumeTime));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The > 0 guard stops the count going negative, and stops $AppEnd, for a stop whose start
        // was never counted.
        if (mStartedActivityCount > 0 && --mStartedActivityCount == 0) {
            JSONObject properties = startAndEnd(2);
            try {
                // Only $AppEnd gets event_time; $AppStart carries just its type.
                properties.put("event_time", SyncedClock.getDefault().currentTimeMillis());
            } catch (Exception e) {
                SALog.printStackTrace(e);
            }
            mSensorsDataInstance.track("$AppEnd", properties);
        }
    }

    /**
     * Type 1 marks start and type 2 marks end. A failed put is logged and the object is returned
     * without that field.
     */
    private static JSONObject startAndEnd(int type) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("type", type);
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        return properties;
    }

    private void trackPage(Activity activity, int type, int during) {
        try {
            String pageId = activity.getClass().getName();
            JSONObject properties = new JSONObject();
            // The activity's own properties go in first, so pageId, title, type and during
            // overwrite any keys they share.
            if (activity instanceof ScreenAutoTracker) {
                Map<String, String> trackProperties = ((ScreenAutoTracker) activity).getTrackProperties();
                if (trackProperties != null) {
                    for (Map.Entry<String, String> entry : trackProperties.entrySet()) {
                        properties.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            properties.put("pageId", pageId);
            // prepageId is set only on resume, and only when a last screen is known and is a
            // different page.
            if (type == 1 && SccAllTrackDataAPI.mLastScreenUrl != null && !pageId.equals(SccAllTrackDataAPI.mLastScreenUrl)) {
                properties.put("prepageId", SccAllTrackDataAPI.mLastScreenUrl);
            }
            CharSequence title = activity.getTitle();
            if (title != null) {
                properties.put("title", title.toString());
            }
            properties.put("type", type);
            if (during >= 0) {
                properties.put("during", during);
            }
            mSensorsDataInstance.trackViewScreen(pageId, properties, false);
        } catch (Exception e) {
            // Any failure, for example a JSONException or an exception from getTrackProperties, is
            // logged and the page event is not sent.
            SALog.printStackTrace(e);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
