/*
 * Saves the image at a URL through the "saveimage" route, but only once external storage write
 * permission is held, and requests that permission first when it is missing. A denial shows a
 * short toast asking the user to enable storage permission in settings, and nothing is saved.
 */
package com.belmera.project.router;

import android.Manifest;
import android.content.Context;
import android.widget.Toast;

import com.belmera.project.utils.permission.ACPermissionUtils;
import com.lanvitor.android.router.core.IntellijCall;

public class WrapSaveImageRouter {
    private static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The call passes no callback, so the outcome of the save is not reported back to the caller.
     */
    private static void invokeSaveImage(Context ctx, String url) {
        IntellijCall.create("saveimage", "open").put("url", url).call(ctx);
    }

    public static void mySaveImage(final Context ctx, int nativeData, final String url) {
        if (ACPermissionUtils.verifyHasPermission(ctx, WRITE_EXTERNAL_STORAGE)) {
            //有权限
            invokeSaveImage(ctx, url);
        } else {


            ACPermissionUtils.requestPermissions(ctx, new String[]{WRITE_EXTERNAL_STORAGE}, new ACPermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionDenied() {
                    Toast.makeText(ctx, "如需保存图片，请到设置里打开储存权限", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPermissionGranted() {
                    invokeSaveImage(ctx, url);
                }
            });
        }
    }
}
