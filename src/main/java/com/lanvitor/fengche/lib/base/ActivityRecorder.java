/*
 * Keeps a static list of weak references to live activities, newest creation first, by listening
 * to the application's activity lifecycle. initialRecorder registers the single lifecycle
 * listener; onActivityCreated pushes each activity onto the front and onActivityDestroyed removes
 * its entry. getTopActivity therefore returns the most recently created activity still recorded.
 * An optional ActivityChecker receives the whole list on every start and stop. Weak references let
 * finished activities be collected, and cleared entries are pruned during lookups.
 */
package com.lanvitor.fengche.lib.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 *@Description:app运行时页面录制
 */
public class ActivityRecorder {
    /**
     * The front holds the most recently created activity, which is not necessarily the one in the
     * foreground.
     */
    private static LinkedList<WeakReference<Activity>> sActivityRecords = new LinkedList<>();
    private static AppActivityLifecycleCallBack sAppActCallBack = new AppActivityLifecycleCallBack();

    public static LinkedList getActivityRecords() {
        return sActivityRecords;
    }

    public static WeakReference findTargetRecord(Activity activity, LinkedList linkedList) {
        return findTargetActivityInfo(activity, linkedList);

    }

    /**
     * Walks from the front, removing entries whose activity was collected, and returns the entry
     * whose activity equals the argument. With no match or null input it returns a fresh empty
     * reference.
     */
    @Nullable
    private static WeakReference<Activity> findTargetActivityInfo(@Nullable Activity activity, @Nullable LinkedList<WeakReference<Activity>> linkedList) {
        if (activity != null && linkedList != null) {
            Iterator<WeakReference<Activity>> iterator = linkedList.iterator();
            while (iterator.hasNext()) {
                WeakReference<Activity> weakReference = iterator.next();
                if (null == weakReference.get()) {
                    iterator.remove();
                    continue;
                }
                if (weakReference.get().equals(activity)) {
                    return weakReference;
                }
            }
        }
        // The fresh reference is in no list, and WeakReference compares by identity, so passing it
        // to remove leaves the list unchanged.
        return new WeakReference<>(null);
    }

    /**
     * 获取当前Activity
     */


    @Nullable
    public static Context getTopActivity() {
        if (sActivityRecords == null || sActivityRecords.isEmpty())
            return null;
        // Returns null when the front entry's activity has already been collected.
        return sActivityRecords.getFirst().get();
    }

    public static void initialRecorder(Context context) {
        initialRecorder(context, null);
    }


    /**
     * Clearing drops all records, so after a later initialRecorder the list holds only activities
     * created from then on.
     */
    public static void unInstallRecorder(Context context) {
        AppActivityLifecycleCallBack.unregisterCallback(sAppActCallBack, context);
        sActivityRecords.clear();
    }

    /**
     * 初始化监听
     */
    public static void initialRecorder(Context context, ActivityChecker ActivityChecker) {
        // Unregistering first means calling init again replaces the checker without registering
        // the same listener twice.
        AppActivityLifecycleCallBack.unregisterCallback(sAppActCallBack, context);
        AppActivityLifecycleCallBack.applyChecker(sAppActCallBack, ActivityChecker);
        AppActivityLifecycleCallBack.registerCallback(sAppActCallBack, context);
    }

    //生命周期的监听
    public final static class AppActivityLifecycleCallBack implements Application.ActivityLifecycleCallbacks {

        private ActivityChecker mActivityChecker;

        public static void unregisterCallback(AppActivityLifecycleCallBack appActivityLifecycleCallBack, Context context) {
            appActivityLifecycleCallBack.unregister(context);
        }


        public static void applyChecker(AppActivityLifecycleCallBack appActivityLifecycleCallBack, ActivityChecker activityChecker) {
            appActivityLifecycleCallBack.injectChecker(activityChecker);
        }

        public static void registerCallback(AppActivityLifecycleCallBack appActivityLifecycleCallBack, Context context) {
            appActivityLifecycleCallBack.register(context);
        }

        private AppActivityLifecycleCallBack() {
        }

        private void injectChecker(ActivityChecker activityChecker) {
            this.mActivityChecker = activityChecker;
        }

        /**
         * The context must be the Application instance itself; any other Context makes the cast
         * throw ClassCastException.
         */
        private void register(Context context) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        }

        private void unregister(Context context) {
            ((Application) context).unregisterActivityLifecycleCallbacks(this);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity == null)
                return;
            if (getActivityRecords() == null)
                return;
            getActivityRecords().offerFirst(new WeakReference<>(activity));
        }

        @Override
        public void onActivityStarted(@Nullable Activity activity) {
            if (mActivityChecker != null)
                mActivityChecker.onStartChecker(getActivityRecords());
        }


        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mActivityChecker != null) {
                mActivityChecker.onStopChecker(getActivityRecords());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getActivityRecords() == null)
                return;
            // The lookup also prunes collected entries on the way; if the activity was never
            // recorded, nothing is removed.
            getActivityRecords().remove(findTargetRecord(activity, getActivityRecords()));
        }


    }

    /**
     *@Description: 页面管理接口
     */
    public interface ActivityChecker {
        /**
         * Both methods receive the recorder's live list as returned by getActivityRecords, so
         * changes made here alter its records.
         */
        void onStartChecker(LinkedList<WeakReference<Activity>> allActivity);

        void onStopChecker(LinkedList<WeakReference<Activity>> allActivity);
    }

}
