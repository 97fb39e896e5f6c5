/*
 * Shares images to WeChat without its SDK, by sending explicit ACTION_SEND or ACTION_SEND_MULTIPLE
 * intents to WeChat's share activities. Each method first confirms the target activity resolves.
 * It then turns local files into FileProvider content URIs under this package's authority, grants
 * read permission and starts WeChat, or otherwise shows a toast.
 */
package com.lanvitor.android.sdk.shareaction;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

/**
 * 此处使用intent方式进行分享
 */
public class ShareWeChatNoSDK {

    private static final String CIRCLE_ACT_NAME = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    /**
     * Class names of WeChat's timeline and chat share screens; both checkInstalled and the intents
     * target them directly.
     */
    private static final String FRIEND_ACT_NAME = "com.tencent.mm.ui.tools.ShareImgUI";
    // the manifest's ShareFileProvider: another app can't read a file:// URI of this app
    private static final String FILE_PROVIDER = ".shareaction.fileprovider";

    /**
     * 检测第三方应用是否安装
     */
    private static boolean checkInstalled(Context context, String packageName, String actName) {
        // An intent with an explicit class resolves only if that exact activity is installed, so
        // this checks for both the app and the screen.
        Intent intent = new Intent();
        intent.setClassName(packageName, actName);
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
    }

    /**
     * 多图分享到微信朋友圈
     */
    public static void shareMultiImgCircle(final Activity context, String desc, ArrayList<Uri> imgUris) {
        if (checkInstalled(context, "com.tencent.mm", CIRCLE_ACT_NAME)) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.putExtra("Kdescription", desc);
                intent.setType("image/*");//本来就用到了图片
                for (int i = 0; i < imgUris.size(); i++) {
                    if ("file".equals(imgUris.get(i).getScheme())) {
                        imgUris.set(i, FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, new File(imgUris.get(i).getPath())));
                    }
                }
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imgUris);
                // Lets WeChat read the content URIs passed to the started activity.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setClassName("com.tencent.mm", CIRCLE_ACT_NAME);
                context.startActivity(intent);
            } catch (Exception e) {
                String errMsg = e.getMessage();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "shareToWeChat error";
                }
                errMsg = "shareToWeChat error" + " (" + errMsg + ")";
                // The toast goes through runOnUiThread, so it shows even when this method is
                // called off the main thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "分享失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 单图分享到微信朋友圈
     */
    public static void shareSingleImgCircle(final Activity activity, String desc, String imgPath) {
        // Nothing here catches exceptions: getUriForFile throws IllegalArgumentException for a
        // path outside the provider's roots, and a failing startActivity also reaches the caller.
        if (checkInstalled(activity, "com.tencent.mm", CIRCLE_ACT_NAME)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tencent.mm", CIRCLE_ACT_NAME));
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");

            intent.putExtra("Kdescription", desc);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER, new File(imgPath)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } else {
            // Toast.makeText is called directly, so this method must run on a thread with a
            // Looper, normally the main thread.
            Toast.makeText(activity, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 单图分享到微信好友
     * @param imgPath 图片本地路径
     */
    public static void shareSingleToFriend(Context context, String imgPath) {
        if (checkInstalled(context, "com.tencent.mm", FRIEND_ACT_NAME)) {

            Intent intent = new Intent();
            //微信好友分享包名和类名
            intent.setComponent(new ComponentName("com.tencent.mm", FRIEND_ACT_NAME));
            //调用系统意图的动作，响应分享
            intent.setAction(Intent.ACTION_SEND);
            //分享内容的类型
            intent.setType("image/*");
            //添加本地需要分享的文件
            File file = new File(imgPath);
            // A missing file shows a toast and starts nothing; the other two methods build the URI
            // without this check.
            if (file.exists()) {
                intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER, file));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, "您还没有安装微信！", Toast.LENGTH_SHORT).show();
        }
    }
}
