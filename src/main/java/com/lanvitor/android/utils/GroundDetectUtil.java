/*
 * Decides whether the app is in the background by counting activities that are started but not yet
 * stopped, using a single Detector registered on the Application. When the count goes from zero to
 * one, each listener is told the app came to the foreground; when it returns to zero, they are
 * told it went to the background. The detector also keeps a weak reference to the last started
 * activity. init must run before the other static methods, since each of them dereferences
 * sDetector.
 */
package com.lanvitor.android.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 检测APP是否切换到后台的检测器<br/>
 * 需要API 14以上版本<br/>
 */
@TargetApi(14)
public final class GroundDetectUtil {
    /**
     * Blocks instantiation, including through reflection.
     */
    private GroundDetectUtil() { throw new UnsupportedOperationException(); }

    private static Detector sDetector;

    public final static class Detector implements Application.ActivityLifecycleCallbacks {
        /**
         * Last started activity, held weakly so this reference alone does not keep it in memory.
         */
        public WeakReference<android.app.Activity> foregroundActivityRef;
        /**
         * Activities started but not yet stopped; zero means background.
         */
        public final AtomicInteger startedCount = new AtomicInteger(0);
        public final List<OnGroundChangedListener> listeners = new ArrayList<>();

        private Detector() {}

        public boolean isBackground() {
            return startedCount.get() == 0;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Overwritten on every start, so when A opens B the reference already points to B
            // before A stops.
            foregroundActivityRef = new WeakReference<>(activity);
            // Only the step from zero to one notifies: A starts (count 1, listeners told false), B
            // starts (2, silent), A stops (1, silent), and B stops (0, listeners told true).
            if (startedCount.incrementAndGet() == 1) {
                for (OnGroundChangedListener l : new ArrayList<>(listeners)) {
                    // An exception from one listener is printed, and the remaining listeners are
                    // still called.
                    try {
                        l.onGroundChanged(false, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Cleared only when the stopping activity is the one referenced, so A stopping after B
            // has started leaves B in place.
            if (foregroundActivityRef != null && foregroundActivityRef.get() == activity) {
                foregroundActivityRef = null;
            }
            if (startedCount.decrementAndGet() == 0) {
                for (OnGroundChangedListener l : new ArrayList<>(listeners)) {
                    try {
                        l.onGroundChanged(true, activity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    /**
     * 初始化
     */
    public static void init(Application application) {
        // Later calls are ignored, so only the first Application passed in is registered.
        if (sDetector == null) {
            sDetector = new Detector();
            application.registerActivityLifecycleCallbacks(sDetector);
        }
    }

    /**
     * 初始化
     * @param l 后台变化监听器
     * @see #init(Application)
     */
    public static void init(Application application, OnGroundChangedListener l) {
        init(application);
        addListener(l);
    }

    /**
     * APP是否在后台
     */
    public static boolean isInBackground() {
        return sDetector.isBackground();
    }

    /**
     * 添加后台变化监听
     */
    public static void addListener(OnGroundChangedListener l) {
        // Null is ignored; a listener added twice is notified twice, and removeListener drops one
        // occurrence per call.
        if (l != null) {
            // The callbacks iterate over a copy of the list, so a listener may be added or removed
            // from within onGroundChanged.
            sDetector.listeners.add(l);
        }
    }

    /**
     * 移除后台变化监听
     */
    public static void removeListener(OnGroundChangedListener l) {
        if (l != null) {
            sDetector.listeners.remove(l);
        }
    }

    /**
     * 获取当前APP前台Activity
     */
    public static Activity getForeActivity() {
        // Null before any activity has started, after the referenced activity has stopped, or once
        // it has been collected.
        WeakReference<Activity> ref = sDetector.foregroundActivityRef;
        return ref == null ? null : ref.get();
    }


    public interface OnGroundChangedListener {
        /**
         * 回调，当APP切换前后台的时候
         * @param toBackground 是否切到后台
         * @param activity 切换前/后台发生的Activity
         */
        public void onGroundChanged(boolean toBackground, Activity activity);
    }
}
