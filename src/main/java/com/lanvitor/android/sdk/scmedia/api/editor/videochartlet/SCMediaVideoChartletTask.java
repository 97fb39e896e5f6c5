/*
 * Wraps an inner chartlet task behind a fluent API. Each chaining method writes one field of a
 * single parameter object that the inner task received at construction, so settings reach it
 * through that shared object rather than through start. setCallback installs a relay that re-posts
 * completion, error and progress events onto the main looper before calling the caller's callback.
 * Nothing here checks that fields or the callback were set before start.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.videochartlet;

import android.os.Handler;
import android.os.Looper;

import com.lanvitor.android.sdk.scmedia.editor.videochartlet.SCVideoChartletCallback;
import com.lanvitor.android.sdk.scmedia.editor.videochartlet.SCVideoChartletParam;
import com.lanvitor.android.sdk.scmedia.editor.videochartlet.SCVideoChartletTask;

/**
 * 导出视频任务
 */

public class SCMediaVideoChartletTask {

    /**
     * Created once and shared by reference with innerTask, so later setter calls change what the
     * inner task reads.
     */
    private SCVideoChartletParam mChartletParam;

    //将回调切换到主线程
    private final Handler mEventHandler;

    private SCVideoChartletTask innerTask;

    /**
     * The parameter object is built first because the inner task's constructor takes it.
     */
    public SCMediaVideoChartletTask() {
        mChartletParam = new SCVideoChartletParam();
        innerTask = new SCVideoChartletTask(mChartletParam);
        mEventHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 该视频添加的音频
     * @param bgmPath
     * @return
     */
    public SCMediaVideoChartletTask bgmPath(String bgmPath) {
        mChartletParam.bgmPath = bgmPath;
        return this;
    }

    /**
     * 取消制作操作
     */
    public void cancel() {
        // Forwards directly to the inner task; events already posted to the main thread may still
        // be delivered after this returns.
        innerTask.cancel();
    }
    /**
     * 视频添加的贴纸
     * @param chartletPath
     * @return
     */
    public SCMediaVideoChartletTask chartletPath(String chartletPath) {
        mChartletParam.chartletPath = chartletPath;
        return this;
    }

    /**
     * 输入视频的裁剪高度
     * @param cropHeight
     * @return
     */
    public SCMediaVideoChartletTask cropHeight(int cropHeight) {
        mChartletParam.cropHeight = cropHeight;
        return this;
    }

    /**
     * 输入视频的裁剪宽度
     * @param cropWidth
     * @return
     */
    public SCMediaVideoChartletTask cropWidth(int cropWidth) {
        mChartletParam.cropWidth = cropWidth;
        return this;
    }

    /**
     * 输入原视频地址
     * @param inputVideoPath
     * @return
     */
    public SCMediaVideoChartletTask inputVideoPath(String inputVideoPath) {
        mChartletParam.inputVideoPath = inputVideoPath;
        return this;
    }

    /**
     * 是否镜像
     * @param isMirror
     * @return
     */
    public SCMediaVideoChartletTask isMirror(boolean isMirror) {
        mChartletParam.isMirror = isMirror;
        return this;
    }

    /**
     * 视频类型
     * @param mediaType
     * @return
     */
    public SCMediaVideoChartletTask mediaType(int mediaType) {
        // Takes a raw int rather than the MediaType enum, and stores it unchecked.
        mChartletParam.mediaType = mediaType;
        return this;
    }

    /**
     * 输出视频高度
     * @param outputVideoHeight
     * @return
     */
    public SCMediaVideoChartletTask outputVideoHeight(int outputVideoHeight) {
        mChartletParam.outputVideoHeight = outputVideoHeight;
        return this;
    }

    /**
     * 输出视频地址
     * @param outputVideoPath
     * @return
     */
    public SCMediaVideoChartletTask outputVideoPath(String outputVideoPath) {
        mChartletParam.outputVideoPath = outputVideoPath;
        return this;
    }

    /**
     * 输出视频的宽度
     * @param outputVideoWidth
     * @return
     */
    public SCMediaVideoChartletTask outputVideoWidth(int outputVideoWidth) {
        mChartletParam.outputVideoWidth = outputVideoWidth;
        return this;
    }

    /**
     * Each posted Runnable reads this field when it runs, so a later setCallback redirects events
     * that are still queued.
     */
    private SCVideoChartletCallback statusCallback;

    public SCMediaVideoChartletTask setCallback(final SCVideoChartletCallback callback) {
        this.statusCallback = callback;

        innerTask.setCallback(new SCVideoChartletCallback() {
            @Override
            public void onCompletion(final String url) {
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If setCallback was given null, this throws NullPointerException on the
                        // main thread when the event arrives.
                        statusCallback.onCompletion(url);
                    }
                });
            }

            @Override
            public void onError(final int what) {
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusCallback.onError(what);
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                // One Runnable is queued per update, so progress reaches the main thread in
                // posting order.
                mEventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusCallback.onProgress(progress);
                    }
                });
            }
        });

        return this;
    }

    /**
     * 开始制作视频
     * @return
     */
    public SCMediaVideoChartletTask start() {
        // The relay is already registered on innerTask if setCallback ran earlier, because
        // setCallback installs it immediately.
        innerTask.start();
        return this;
    }

    public SCMediaVideoChartletTask videoDuration(int videoDuration) {
        mChartletParam.videoDuration = videoDuration;
        return this;
    }
}
