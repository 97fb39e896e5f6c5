/*
 * Lets permission code take an Activity, an androidx Fragment or a platform Fragment as one
 * Object: getActivity picks the owning Activity, and shouldShowRequestPermission asks the fragment
 * itself when there is one, else that Activity.
 */
package com.lanvitor.takephoto.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of CheckPermission for a caller that is an Activity or a Fragment of either kind.
 */
public class PermissionUtils {

    /** Runtime permissions exist from Android 6.0 (Marshmallow) on. */
    public static boolean isOverMallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Returns null for any other type, and also when a fragment is not attached to an activity.
     */
    public static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return (Activity) object;
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        }
        return null;
    }

    /**
     * Keeps the given order; with no permissions passed, the list comes back empty.
     */
    public static List<String> findDeniedPemissions(Activity activity, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * Fragments are asked first because they answer for themselves; any object with no Activity
     * gives false.
     */
    public static boolean shouldShowRequestPermission(Object object, String permission) {
        if (object instanceof Fragment) {
            return ((Fragment) object).shouldShowRequestPermissionRationale(permission);
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).shouldShowRequestPermissionRationale(permission);
        }
        Activity activity = getActivity(object);
        return activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(List<String> list) {
        return list == null || list.isEmpty();
    }
}
