/*
 * Tells a native caller, keyed by nativeData, whether write access to external storage is granted,
 * and asks the user only when it is not already held. Every path ends in one invokeCallback
 * carrying a single "hasPermission" boolean entry.
 */
package com.belmera.project.router;

import android.Manifest;
import android.content.Context;

import com.belmera.project.utils.permission.ACPermissionUtils;
import com.lanvitor.android.router.core.Router;

import java.util.Collections;

public class PermissionRouter {
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static void requestWriteExternalStorage(final Context ctx, final int nativeData) {
        if (ACPermissionUtils.verifyHasPermission(ctx, WRITE_EXTERNAL_STORAGE)) {
            // The Object cast makes singletonMap produce a Map<String, Object> rather than a
            // Map<String, Boolean>.
            Router.invokeCallback(nativeData, Collections.singletonMap("hasPermission", (Object) true));
        } else {
            ACPermissionUtils.requestPermissions(ctx, new String[]{WRITE_EXTERNAL_STORAGE}, new ACPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionDenied() {
                    Router.invokeCallback(nativeData, Collections.singletonMap("hasPermission", (Object) false));
                }

                @Override
                public void onPermissionGranted() {
                    Router.invokeCallback(nativeData, Collections.singletonMap("hasPermission", (Object) true));
                }
            });
        }
    }
}
