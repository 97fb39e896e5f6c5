/*
 * Exposes upload cancel, pause, status query and upload as static entry points that report back
 * through Router.invokeCallback under the caller's requestCode. Each method uses key as the task
 * key when it is non-null and localUrl otherwise, then calls the SCMediaUploaderManager singleton.
 * It wraps the outcome in a map with "id" (present only when a key exists), "localUrl", and either
 * "isSuccess" or "statusInfo". upload keeps an Activity's screen on while a task runs and clears
 * the flag once a status other than 1 arrives.
 */
package com.lanvitor.android.sdk.scmedia.api.uploader;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.scmedia.uploader.ISCUploadCallback;
import com.lanvitor.android.sdk.scmedia.uploader.SCUploadStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SCMediaUploaderRouter {

    /**
     * 取消一个上传任务
     *
     * @param key      视频上传任务标识，一般传视频本地的文件地址即可
     * @param localUrl 视频本地路径
     */
    public static void cancel(Context context, @Nullable String key, String localUrl, int requestCode) {
        // Example: key null and localUrl "/v/a.mp4" cancel task "/v/a.mp4", and the result map
        // then holds only localUrl and isSuccess, with no "id" entry.
        final boolean cancel = SCMediaUploaderManager.getInstance(context).cancel(key != null ? key : localUrl, localUrl);
        final HashMap<String, Object> wrap = new HashMap<>(4);
        if (key != null) {
            wrap.put("id", key);
        }
        wrap.put("localUrl", localUrl);
        wrap.put("isSuccess", cancel);
        Router.invokeCallback(requestCode, wrap);
    }

    /**
     * 暂停一个上传任务
     *
     * @param key      视频上传任务标识，一般传视频本地的文件地址即可
     * @param localUrl 视频本地路径
     */
    public static void pause(Context context, @Nullable String key, String localUrl, int requestCode) {
        final boolean pause = SCMediaUploaderManager.getInstance(context).pause(key != null ? key : localUrl, localUrl);
        final HashMap<String, Object> wrap = new HashMap<>(4);
        if (key != null) {
            wrap.put("id", key);
        }
        wrap.put("localUrl", localUrl);
        wrap.put("isSuccess", pause);
        Router.invokeCallback(requestCode, wrap);
    }

    /**
     * 根据文件的key 查询所有由此key生成的上传任务
     *
     * @param key 文件上传的标识
     */
    public static void queryStateByKey(Context context, @Nullable String key, int requestCode) {
        // The local path passed down is null, so matching is by key alone. Each returned info
        // becomes its own map carrying the same id, and all are collected under "infos". An empty
        // result still invokes the callback, with an empty list.
        final List<SCUploadStatusInfo> result = SCMediaUploaderManager.getInstance(context).queryState(key, null);
        final HashMap<String, Object> wrap = new HashMap<>(4);
        final List<Map<String, Object>> infos = new ArrayList<>();

        for (SCUploadStatusInfo info : result) {
            final Map<String, Object> infoWrap = new HashMap<>();
            if (key != null) {
                infoWrap.put("id", key);
            }
            infoWrap.put("statusInfo", info);
            infos.add(infoWrap);
        }
        wrap.put("infos", infos);
        Router.invokeCallback(requestCode, wrap);
    }

    /**
     * 上传请求
     *
     * @param key         上传文件的标识
     * @param localUrl    上传文件的本地路径
     * @param maxRetry    上传遇到问题时，最多重试次数
     * @param isOverWrite 七牛上的文件已存在时，是否覆盖
     */
    public static void upload(final Context context, String key, final String localUrl, int maxRetry, Boolean isOverWrite, final int requestCode) {

        // With no local path nothing is uploaded, and the callback for this requestCode is never
        // invoked.
        if (localUrl == null) {
            return;
        }
        // Window flags are changed inside runOnUiThread because they belong to the UI thread. A
        // context that is not an Activity skips the keep-screen-on step.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            });
        }
        // The route's "section" is optional: absent means no sectioned upload.
        SCMediaUploaderManager.getInstance(context).upload(key != null ? key : localUrl, localUrl, maxRetry, isOverWrite != null && isOverWrite, new ISCUploadCallback() {
            @Override
            public void onStatusChange(SCUploadStatusInfo statusInfo) {
                final HashMap<String, Object> wrap = new HashMap<>(4);
                // Here the id comes from the status info, not from the key argument given to
                // upload.
                if (statusInfo.key != null) {
                    wrap.put("id", statusInfo.key);
                }
                wrap.put("statusInfo", statusInfo);
                // Status 1 reports through the three-argument invokeCallback with false and leaves
                // the screen flag set. If the Activity is finishing, the task is paused and a null
                // result is sent for the same requestCode.
                if (statusInfo.status == 1) {
                    Router.invokeCallback(requestCode, wrap, false);
                    if (context instanceof Activity && ((Activity) context).isFinishing()) {
                        // 自动上传时，可能现在的页面已经销毁了，需要停止掉上传任务
                        SCMediaUploaderManager.getInstance(context).pause(statusInfo.key != null ? statusInfo.key : statusInfo.localUrl, statusInfo.localUrl);
                        Router.invokeCallback(requestCode, null);
                    }
                } else {
                    // Any other status clears the keep-screen-on flag on the UI thread and reports
                    // through the two-argument invokeCallback.
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            }
                        });
                    }
                    Router.invokeCallback(requestCode, wrap);
                }
            }
        });
    }
}
