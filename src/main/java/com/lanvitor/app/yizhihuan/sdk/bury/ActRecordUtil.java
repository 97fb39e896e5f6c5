/*
 * Keeps a newest-first list of weak references to created activities and a parallel list of their
 * class names, both filled and pruned by one lifecycle callback registered on the Application.
 * init must run first with an Application context. After that, onActivityCreated pushes each new
 * activity to the front and onActivityDestroyed removes it, so getCurrentActivity returns the most
 * recently created activity not yet destroyed. The same callback reports resume and pause of every
 * activity except TowerActivity to MobStat.
 */
package com.lanvitor.app.yizhihuan.sdk.bury;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.lanvitor.android.h5.TowerActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.lanvitor.fengche.ui.activity.login.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 存储App中的Activity到LinkList 中，提供接口，方便获取栈顶Activity
 */
public class ActRecordUtil {
    private static AppActivityLifecycleCallBack lifecycleCallBack;
    /**
     * Weak references keep this list from holding finished activities in memory; entries whose
     * activity was collected are pruned lazily by findReference.
     */
    private static LinkedList<WeakReference<Activity>> activityStack = new LinkedList<>();
    /**
     * Class names in creation order, one entry per live instance, so two open LoginActivity
     * screens give two identical entries.
     */
    private static List<String> activityNames =new ArrayList<>();
    private static boolean isRecording = true;

    /**
     * The context is cast to Application inside register, so passing an Activity or any other
     * Context fails with ClassCastException.
     */
    public static void init(Context context) {
        lifecycleCallBack = AppActivityLifecycleCallBack.getInstance();
        lifecycleCallBack.register(context);
    }

    /**
     * Does nothing if init never ran; only the weak-reference list is cleared here, and
     * activityNames keeps its entries.
     */
    public static void unInstallLifeCallBack(Context context) {
        if (lifecycleCallBack != null) {
            lifecycleCallBack.unregister(context);
            activityStack.clear();
        }
    }

    /**
     * Returns the front entry, which is the last created activity not yet destroyed and not
     * necessarily the one in the foreground; the result is also null when that activity has
     * already been garbage-collected.
     */
    @Nullable
    public static Context getCurrentActivity() {
        if (activityStack == null || activityStack.isEmpty()) {
            return null;
        }
        return activityStack.getFirst().get();
    }

    public static boolean isCurrentInLogin() {
        return (getCurrentActivity() != null && getCurrentActivity() instanceof LoginActivity);
    }

    /**
     * Scans for the reference holding act and drops cleared references as it passes them. When
     * nothing matches, or either argument is null, it returns a fresh empty reference, which
     * equals no list element, so the caller's remove changes nothing.
     */
    @Nullable
    private static WeakReference<Activity> findReference(@Nullable Activity act, @Nullable LinkedList<WeakReference<Activity>> activityList) {
        if (act == null || activityList == null) {
            return new WeakReference<>(null);
        }
        for (Iterator<WeakReference<Activity>> it = activityList.iterator(); it.hasNext(); ) {
            WeakReference<Activity> activityRef = it.next();
            if (activityRef.get() != null && activityRef.get().equals(act)) {
                return activityRef;
            } else if (activityRef.get() == null) {
                // Removing through the iterator keeps pruning legal inside the loop, where
                // removing through the list would throw ConcurrentModificationException.
                it.remove();
            }
        }
        return new WeakReference<>(null);
    }


    /**
     * One shared instance, built in the static block, so register and unregister hand the same
     * object to the Application.
     */
    static final class AppActivityLifecycleCallBack implements Application.ActivityLifecycleCallbacks {
        private static AppActivityLifecycleCallBack instance;

        static {
            instance = new AppActivityLifecycleCallBack();
        }

        private AppActivityLifecycleCallBack() {

        }

        private static AppActivityLifecycleCallBack getInstance() {
            return instance;
        }

        private void register(Context context) {
            ((Application) context).registerActivityLifecycleCallbacks(instance);
        }

        private void unregister(Context context) {
            ((Application) context).unregisterActivityLifecycleCallbacks(instance);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity != null && activityStack != null) {
                activityStack.offerFirst(new WeakReference<>(activity));
            }
            if (activity != null && activityNames != null){
                activityNames.add(activity.getClass().getName());
            }
        }


        @Override
        public void onActivityStarted(@Nullable Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (!(activity instanceof TowerActivity)) {
                MobStat.onResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (!(activity instanceof TowerActivity)) {
                MobStat.onPause(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activityStack != null) {
                activityStack.remove(findReference(activity, activityStack));
            }
            if (activity != null && activityNames != null){
                // List.remove(Object) deletes only the first matching name, so one entry goes per
                // destroyed instance.
                activityNames.remove(activity.getClass().getName());
            }
        }
    }
}
