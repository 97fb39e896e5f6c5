package com.velvimex.socialdetection.basecomponents.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The inspection module's open screens (BaseActivity adds and removes each), so that the module
 * can close them all at once.
 */
public class ActivityController {
    /**
     * Static, so screens stay referenced here until removed.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivities() {
        // Walks a copy so that removals while screens finish do not disturb the loop. Screens
        // already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared here, so later removeActivity calls from those screens find nothing to remove.
        activities.clear();
    }
}
