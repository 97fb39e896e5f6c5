/*
 * Decodes base64 images and writes them as files into a folder named after the host app on
 * external storage. It then registers each file with MediaStore and broadcasts a media scan.
 * RouterUtil uses this for router requests: save reports the outcome through a toast and a router
 * callback. share hands the saved file to WeChat and deletes it once the share callback ends. Both
 * methods strip a data-URI prefix and do the work on a new thread. They show toasts on the UI
 * thread, and only when the context is an Activity.
 */
package com.lanvitor.android.sdk.pureshare.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.android.sdk.shareaction.ShareEngine;
import com.lanvitor.android.sdk.shareaction.shareimp.WechatShareActionImp;
import com.lanvitor.android.sdk.widget.toast.SCToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Bitamp 工具类
 */
@NBSInstrumented
public class BitmapUtil {

    /**
     * 解析base64 字符串 生成 BitMap
     */
    public static Bitmap base64ToBitmap(String base64String) {
        byte[] bytes;
        try {
            // Base64 data with bad characters or padding throws IllegalArgumentException, which is
            // turned into a null return.
            bytes = Base64.decode(base64String, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // This returns null when the bytes are not a decodable image, which includes an empty
        // string that decodes to zero bytes.
        return NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 将对应的图片保存到本地相册
     *
     * @return 如果成功保存，返回对应图片的保存路径，如果保存失败，返回null
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // 首先保存图片

        String mAppName = Sdk.getHostInfo().getAppName();
        // mkdir creates only the last folder, so the save fails and returns null if the parent
        // directory is missing.
        File appDir = new File(Environment.getExternalStorageDirectory(), mAppName);
        if (!appDir.exists()) {
            if (!appDir.mkdir()) {
                return null;
            }
        }
        // The name comes from the current time in milliseconds. Two saves within the same
        // millisecond write to the same file.
        String fileName = "IMG_" + System.currentTimeMillis() + ".png";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        String path = file.getAbsolutePath();

        // 最后通知图片库更新
        try {
            // If the file was written but this insert fails, the method still returns null, and
            // the written file is left in place.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), path, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        return path;
    }

    public static class RouterUtil {

        /**
         * The router callback always receives an empty map, so the caller is not told whether the
         * save succeeded. Only the toast shows the result, for 2000 ms.
         */
        private static void callbackSave(Context context, int requestCode, boolean success) {
            final String message = success ? "图片已保存" : "图片保存失败";
            // On success the toast shows the "done" icon, and on failure it shows no icon.
            final String iconSrc = success ? "done" : "";
            Map<String, Object> callbackData = Collections.emptyMap();
            Router.invokeCallback(requestCode, callbackData);
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SCToast.toast(context, iconSrc, message, 2 * 1000);
                    }
                });
            }
        }

        public static void save(final Context context, final int requestCode, String imgData) {
            // This splits off a data-URI prefix. Example: "data:image/png;base64,AAAA" splits into
            // two parts, and the last part "AAAA" is decoded. A string with no comma is used as it
            // is.
            final String[] imgDataSplit = imgData.split(",");
            final String finalBase6 = imgDataSplit.length > 1 ? imgDataSplit[imgDataSplit.length - 1] : imgData;

            // Decoding and file I/O run off the calling thread, so callbackSave and the router
            // callback run on this worker thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Malformed base64 or undecodable image bytes give null.
                    Bitmap bitmap = base64ToBitmap(finalBase6);
                    if (bitmap == null) {
                        callbackSave(context, requestCode, false);
                        return;
                    }
                    String result = saveImageToGallery(context, bitmap);
                    boolean success = !TextUtils.isEmpty(result);
                    callbackSave(context, requestCode, success);
                }
            }).start();
        }


        /**
         * target must be "friend" or "circle". Any other value still saves the image to the
         * gallery but shares nothing and shows no toast.
         */
        public static void share(final Context context, final int requestCode, String imgData, final String target) {
            final String[] imgDataSplit = imgData.split(",");
            final String finalBase6 = imgDataSplit.length > 1 ? imgDataSplit[imgDataSplit.length - 1] : imgData;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = base64ToBitmap(finalBase6);
                    if (bitmap == null) {
                        if (context instanceof Activity) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SCToast.toast(context, "", "分享失败", 2 * 1000);
                                }
                            });
                        }
                        return;
                    }
                    String result = saveImageToGallery(context, bitmap);
                    // An empty path means one of saveImageToGallery's steps failed, and the user
                    // sees the same share-failure toast as for a bad image.
                    if (TextUtils.isEmpty(result)) {
                        if (context instanceof Activity) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SCToast.toast(context, "", "分享失败", 2 * 1000);
                                }
                            });
                        }
                        return;
                    }

                    final File file = new File(result);

                    // This deletes the saved file on cancel, completion or error, after the base
                    // callback has run, so the file lasts only as long as the share.
                    WechatShareActionImp callback = new WechatShareActionImp() {

                        @Override
                        public void onCancel() {
                            super.onCancel();
                            file.delete();
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            file.delete();
                        }

                        @Override
                        public void onError(String error) {
                            super.onError(error);
                            file.delete();
                        }
                    };

                    // With the default branch, the file saved above stays on disk, because no
                    // callback is ever attached to delete it.
                    switch (target) {
                        case "friend":
                            ShareEngine.shareToWeChatFriend(context, result, callback);
                            break;
                        case "circle":
                            ShareEngine.shareToWeChatCircle(context, result, callback);
                            break;
                        default:
                            break;
                    }
                }
            }).start();
        }
    }
}
