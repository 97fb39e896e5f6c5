/*
 * Tracks app-wide activity state once init has registered this singleton as the Application's
 * activity lifecycle callback. It counts activities that are started but not yet stopped to tell
 * whether the app is in the foreground. It also keeps a weak reference to the last resumed
 * activity, so callers can ask whether a given activity is that one.
 */
package com.lanvitor.android.jarvis.webview.core.event;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public class JarvisWebViewAppStatus implements Application.ActivityLifecycleCallbacks {
    private int mActivityCount = 0;
    private WeakReference<Activity> targetActivity = new WeakReference<>(null);

    private static final JarvisWebViewAppStatus INSTANCE = new JarvisWebViewAppStatus();
    private static volatile boolean isInit = false;


    private JarvisWebViewAppStatus() {

    }

    public static JarvisWebViewAppStatus getInstance() {
        return INSTANCE;
    }

    /**
     * Registers only on the first call; later calls do nothing. A non-Application context is
     * reduced to its application context, which is cast to Application. Until this runs, the count
     * stays 0.
     */
    public static synchronized void init(Context app) {
        if (app == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        if (!isInit) {
            isInit = true;
            if (app instanceof Application) {
                ((Application) app).registerActivityLifecycleCallbacks(getInstance());
            } else {
                ((Application) app.getApplicationContext()).registerActivityLifecycleCallbacks(getInstance());
            }
        }
    }

    public boolean isAppForeground() {
        return mActivityCount > 0;
    }

    public boolean isTargetActivityTopResumed(Activity activity) {
        return targetActivity.get() == activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActivityCount += 1;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Not cleared on pause, so it names the last resumed activity until another one resumes or
        // the activity is collected.
        targetActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActivityCount -= 1;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
