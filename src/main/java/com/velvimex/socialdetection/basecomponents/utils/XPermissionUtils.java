/*
 * Asks for runtime permissions and reports one outcome to a listener. The answer comes
 * synchronously when nothing is missing; otherwise it comes from the result callback of a UI-less
 * fragment attached to the activity under a fixed tag. The fragment is reused across requests and
 * holds only the most recent listener.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions for a screen: granted at once when the screen holds them all, else asked
 * through a headless fragment whose result calls the listener.
 */
public class XPermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied();
    }

    private static final String TAG = "XPermissionUtils";

    public static void requestPermissions(FragmentActivity activity, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        PermissionFragment fragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // Committed now so the fragment is attached before requestPermissions is called on it
            // below, which a detached fragment can't do.
            fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        // Replaces the listener of any request still pending, so only the latest caller hears the
        // next result.
        fragment.listener = listener;
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    public static class PermissionFragment extends Fragment {
        OnPermissionListener listener;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (listener == null) {
                return;
            }
            // An empty result array, as when the request is interrupted, counts as denied;
            // otherwise every permission must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            OnPermissionListener l = listener;
            // Cleared before the call so each result reaches the listener once. A listener that
            // starts a new request from its callback keeps the listener it sets.
            listener = null;
            if (granted) {
                l.onPermissionGranted();
            } else {
                l.onPermissionDenied();
            }
        }
    }
}
