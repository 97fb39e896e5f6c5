package com.belmera.project.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.lanvitor.android.sdk.widget.permissions.RxPermissions;

/**
 * Checks runtime permissions, and asks for them through the calling activity (RxPermissions'
 * headless fragment). A caller that is not an activity cannot ask: it is told the permission is
 * denied.
 */
public class ACPermissionUtils {

    public interface OnPermissionListener {
        void onPermissionDenied();

        void onPermissionGranted();
    }

    /**
     * True only if every permission is granted; an empty list gives true.
     */
    public static boolean verifyHasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Context context, String[] permissions, final OnPermissionListener listener) {
        // Only an activity can host the request; any other context is denied at once, before
        // anything is shown.
        if (!(context instanceof Activity)) {
            listener.onPermissionDenied();
            return;
        }
        // Each emitted value leads to exactly one listener call, granted or denied.
        new RxPermissions((Activity) context).request(permissions).subscribe(granted -> {
            if (granted) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied();
            }
        });
    }
}
