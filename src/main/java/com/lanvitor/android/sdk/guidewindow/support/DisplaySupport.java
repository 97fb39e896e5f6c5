/*
 * Keeps a static flag and at most one lifecycle callback registered on the current application.
 * setHasDisplayRequirement arms the flag, registerActivityLifecycleCallbacks installs the watcher,
 * and the first resumed activity that is not a GuideWindow clears the flag and starts the guide
 * over itself. unregisterActivityLifecycleCallbacks removes the watcher and disarms the flag, so a
 * later register starts with nothing pending. Each read and write of the flag takes the class
 * lock.
 */
package com.lanvitor.android.sdk.guidewindow.support;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.os.Bundle;

import com.lanvitor.android.sdk.guidewindow.widget.GuideWindow;

/**
 * Shows the guide window later: once a display requirement is set, the next activity that the user
 * returns to (resumes) opens it, once. The trigger watches the app's activities while registered.
 */
public class DisplaySupport {
    private static boolean sHasDisplayRequirement;
    private static Application.ActivityLifecycleCallbacks sCallbacks;

    public static synchronized void setHasDisplayRequirement(boolean hasDisplayRequirement) {
        sHasDisplayRequirement = hasDisplayRequirement;
    }

    public static synchronized boolean hasDisplayRequirement() {
        return sHasDisplayRequirement;
    }

    public static synchronized void registerActivityLifecycleCallbacks() {
        Application application = ActivityThread.currentApplication();
        // A second register is a no-op while a watcher is held. With no application yet, nothing
        // is registered and sCallbacks stays null, so a later call can try again.
        if (sCallbacks != null || application == null) {
            return;
        }
        sCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Skips the GuideWindow's own resume so it never starts another one. While
                // GuideWindow reports the don't-remind state the flag stays set, and it fires on a
                // later resume once that state ends.
                if (!(activity instanceof GuideWindow) && hasDisplayRequirement() && !GuideWindow.isDontRemindState()) {
                    // Cleared before starting, so one armed flag opens the guide once, even when
                    // the activity resumes again after the guide closes.
                    setHasDisplayRequirement(false);
                    GuideWindow.startInstance(activity);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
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
        };
        application.registerActivityLifecycleCallbacks(sCallbacks);
    }

    public static synchronized void unregisterActivityLifecycleCallbacks() {
        Application application = ActivityThread.currentApplication();
        if (sCallbacks != null && application != null) {
            application.unregisterActivityLifecycleCallbacks(sCallbacks);
        }
        // Reset even when no application was found, so the next register creates a fresh callback.
        sCallbacks = null;
        sHasDisplayRequirement = false;
    }
}
