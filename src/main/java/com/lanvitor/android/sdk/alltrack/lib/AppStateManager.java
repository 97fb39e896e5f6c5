/*
 * A single lifecycle callback that holds a weak reference to the most recently resumed activity.
 * It clears that reference when the same activity pauses. It knows only what reaches it through
 * these callbacks, and it holds no strong reference to any activity.
 */
package com.lanvitor.android.sdk.alltrack.lib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Knows the activity in front, for events that happen outside an activity's own callbacks.
 */
public class AppStateManager implements Application.ActivityLifecycleCallbacks {

    private static final AppStateManager INSTANCE = new AppStateManager();

    /**
     * A weak reference lets a held activity be garbage collected; the reference starts out empty.
     */
    private WeakReference<Activity> mForegroundActivity = new WeakReference<>(null);

    private AppStateManager() {
    }

    public static AppStateManager getInstance() {
        return INSTANCE;
    }

    /** Null when no activity of the app is resumed. */
    public Activity getForegroundActivity() {
        // The result is also null once the held activity has been garbage collected.
        return mForegroundActivity.get();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mForegroundActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The identity check means a pause from a different activity leaves the current reference
        // in place.
        if (mForegroundActivity.get() == activity) {
            mForegroundActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
