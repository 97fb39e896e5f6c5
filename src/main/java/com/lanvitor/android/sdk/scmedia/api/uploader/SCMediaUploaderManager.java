/*
 * Process-wide facade over an upload manager implementation that is created by reflection from a
 * fixed class name and cast to ISCUploadManager. The first getInstance call builds the singleton
 * with the application context and initializes the implementation. Later calls ignore their
 * context argument. Every operation forwards to the implementation, and each single-key overload
 * reuses the key as the local path.
 */
package com.lanvitor.android.sdk.scmedia.api.uploader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanvitor.android.sdk.scmedia.core.util.SCClassCreator;
import com.lanvitor.android.sdk.scmedia.uploader.ISCUploadCallback;
import com.lanvitor.android.sdk.scmedia.uploader.ISCUploadManager;
import com.lanvitor.android.sdk.scmedia.uploader.SCUploadStatusInfo;

import java.util.List;

public class SCMediaUploaderManager {

    /**
     * Loaded reflectively through SCClassCreator. If that yields null, the constructor throws a
     * RuntimeException and no instance is stored, so the next getInstance call tries again.
     */
    private static final String className = "com.lanvitor.android.sdk.scmedia.uploader.SCUploadManager";

    private static SCMediaUploaderManager instance;
    private ISCUploadManager uploadManager;

    private SCMediaUploaderManager(Context context) {
        Object instance = SCClassCreator.createInstance(className);
        if (instance == null) {
            throw new RuntimeException("SCMediaUploadManager初始化失败");
        }

        // A created object that does not implement ISCUploadManager fails here with a
        // ClassCastException, before init is called.
        uploadManager = (ISCUploadManager) instance;
        uploadManager.init(context);
    }

    public static SCMediaUploaderManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SCMediaUploaderManager.class) {
                if (instance == null) {
                    // The application context is kept instead of the caller's, so the long-lived
                    // singleton does not hold on to an Activity.
                    instance = new SCMediaUploaderManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 取消上传任务
     */
    public boolean cancel(String key) {
        return cancel(key, key);
    }

    /**
     * 取消上传任务
     */
    public boolean cancel(String key, String localUrl) {
        return uploadManager.cancel(key, localUrl);
    }

    /**
     * 暂停
     */
    public boolean pause(String key) {
        return pause(key, key);
    }

    /**
     * 暂停
     */
    public boolean pause(String key, String localUrl) {
        return uploadManager.pause(key, localUrl);
    }

    /**
     * 查询任务进度以及状态
     *
     * @param key 任务 key
     * @return 任务进度及状态信息
     */
    @Nullable
    public SCUploadStatusInfo queryState(String key) {
        // Example: queryState("a.mp4") asks for key "a.mp4" with local path "a.mp4" and returns
        // only the first match, or null when the list is null or empty.
        List<SCUploadStatusInfo> result = queryState(key, key);
        if (result != null && !result.isEmpty()) {
            return result.get(0);
        }

        return null;
    }

    /**
     * 查询任务进度以及状态
     *
     * @param key      任务 key
     * @param localUrl 视频本地路径
     * @return 任务进度及状态信息
     */
    @NonNull
    public List<SCUploadStatusInfo> queryState(String key, String localUrl) {
        return uploadManager.queryState(key, localUrl);
    }

    /**
     * 上传任务回调
     *
     * @param key      视频上传的 key
     * @param maxRetry 视频上传最大重试次数
     * @param overWrap 当存在同名文件时，是否覆盖
     * @param callback 上传的状态回调
     */
    public boolean upload(String key, int maxRetry,
                          boolean overWrap, @NonNull ISCUploadCallback callback) {
        return this.upload(key, key, maxRetry, overWrap, callback);
    }

    /**
     * 上传任务回调
     *
     * @param key      视频上传的 key
     * @param localUrl 视频本地路径
     * @param maxRetry 视频上传最大重试次数
     * @param overWrap 当存在同名文件时，是否覆盖
     * @param callback 上传的状态回调
     */
    public boolean upload(String key, String localUrl, int maxRetry,
                          boolean overWrap, @NonNull ISCUploadCallback callback) {

        return uploadManager.upload(key, localUrl, maxRetry, overWrap, callback);
    }
}
