/*
 * Declares the panoramic SDK's public contract: setting the environment and app info, opening and
 * closing the capture camera, showing a stored result by id, and reporting whether work is in
 * progress. Two callback interfaces report progress. One is for a capture run and one is for
 * loading a finished task, which PanoramicLoadProcesser drives.
 */
package com.lanvitor.android.sdk.panoramiccamera.manager;

import android.content.Context;

public interface IPanoramicManager {
    /**
     * 初始化操作，请在使用前调用本方法
     */
    void initEnvironment(PanoramicManager.Environment environment);

    void initInfo(String appName, String apiKey);

    /**
     * 打开摄像机，进入全景摄像拍照模式
     */
    void openPanoramicCamera(Context context);

    /**
     * The PanoramicConfig supplies the result size, the directory layout under the app's external
     * files dir, and the BizAttrs flags.
     */
    void openPanoramicCamera(Context context, PanoramicConfig config);

    /**
     * 关闭摄像机，退出全景模式
     */
    void closePanoramicCamera();

    /**
     * 注册全景回调接口
     */
    void registerPanoramicStateCallback(OnPanoramicStateCallback callback);

    /**
     * 进入查看结果界面
     */
    boolean showPanoramicResult(Context context, String id, boolean isCache);

    boolean showPanoramicResult(Context context, String id, PanoramicConfig config, boolean isCached);

    interface OnPanoramicStateCallback {
        /**
         * 开始计算，用于更新UI
         */
        void onStarting();

        /**
         * 发生错误
         */
        void onFailed(int errorCode);

        /**
         * 收集完成
         *
         * @param resultPath 当前全景图存放路径
         */
        void onCompleted(String resultPath);

        /**
         * 过程中出现删除操作
         */
        void onDelete();

        /**
         * 进度
         */
        void onProgress(int progress);
    }

    /**
     * PanoramicLoadProcesser forwards to this callback, reports -1 as the error code for every
     * query or download failure, and emits progress from 0 up to 100.
     */
    interface OnPanoramicLoadStateCallback {
        /**
         * 发生错误
         */
        void onFailed(int errorCode);

        /**
         * 收集完成
         */
        void onCompleted();

        /**
         * 进度
         */
        void onProgress(int progress);
    }

    boolean isProcessing();
}
