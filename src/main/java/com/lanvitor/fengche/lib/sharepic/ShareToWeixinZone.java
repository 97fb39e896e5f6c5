/*
 * Shares local images to a messaging app's timeline activity, the component named by PACKAGE_NAME
 * and ACTIVITY_NAME. share first checks that this activity resolves. It then has
 * PictureCompression shrink the images on its worker thread, and finally starts the activity with
 * an ACTION_SEND_MULTIPLE intent holding the returned URIs and the description. Results reach the
 * caller through a ShareListener plus a toast: onStart before compression, onSuccess just before
 * the launch, and onFailure when the app is missing, no images come back, or the launch throws.
 */
package com.lanvitor.fengche.lib.sharepic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lanvitor.fengche.lib.sharepic.listener.PictureCompressedListener;
import com.lanvitor.fengche.lib.sharepic.listener.ShareListener;
import com.lanvitor.fengche.lib.sharepic.utils.PictureCompression;

import java.util.ArrayList;

public class ShareToWeixinZone {
    
    private static final String PACKAGE_NAME = "com.tencent.mm";
    private static final String ACTIVITY_NAME = PACKAGE_NAME + ".ui.tools.ShareToTimeLineUI";
    
    /**
     * Asks the package manager to resolve an explicit intent for this exact component, so the
     * check fails if the package is present but the activity is not.
     */
    private static boolean isInstalled(Context context, String packageName, String activityName) {
        Intent intent = new Intent();
        intent.setClassName(packageName, activityName);
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }
    
    /**
     * 分享图片到微信朋友圈
     *
     * @param context 上下文
     * @param description 描述
     * @param uris 图片
     * @param quality 目标宽度（0 按默认规则压缩，负数不压缩）
     * @param size 目标大小（单位 KB）
     */
    public static void share(final Context context, final String description, ArrayList<Uri> uris, int quality, 
                             int size, final ShareListener listener) {
        
        String logOld = "Old => " + uris;
        // 如果安装微信
        if (isInstalled(context, PACKAGE_NAME, ACTIVITY_NAME)) {
            
            // 压缩照片
            PictureCompression.compressPictures(uris, quality, size, new PictureCompressedListener() {

                @Override
                public void onStart(ArrayList<Uri> uris) {
                    listener.onStart(uris);
                }

                @Override
                public void onSuccess(ArrayList<Uri> uris) {

                    String logNew = "New => " + uris;
                    // onSuccess fires before the intent is built, so if startActivity throws, the
                    // listener receives onSuccess and then onFailure.
                    try {
                        listener.onSuccess(uris);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.putExtra("Kdescription", description);
                        intent.setType("image/*");
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        intent.setClassName(PACKAGE_NAME, ACTIVITY_NAME);
                        // Runs on the main thread, because compressPictures posts its callbacks to
                        // the main looper.
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailure("分享失败，请重试！");
                        Toast.makeText(context, "分享失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(String message, Throwable throwable) {
                    listener.onFailure("分享失败，请重试！");
                    Toast.makeText(context, "分享失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            });
            
        } else {
            // Here failure is reported synchronously on the calling thread, not through the main
            // looper.
            listener.onFailure("您还没有安装微信");
            Toast.makeText(context, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
        }
    }
    
    public static boolean isInstalled(Context context) {
        return isInstalled(context, PACKAGE_NAME, ACTIVITY_NAME);
    }
}
