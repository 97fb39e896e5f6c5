/*
 * Holds output media settings as a plain mutable bean: each setter stores its argument unchanged
 * with no range checks, and each getter returns it. Frame rate, GOP, CRF and scale rate start at
 * 30, 205, 23 and 1, while the other fields start at zero or null.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.struct;

/**
 * 输出媒体参数
 */

public class MediaConfig {

    // 需要的帧率
    private int mFrameRate = 30;
    // 关键帧间隔，默认205
    private int mGop = 205;
    //压缩质量，默认23
    private int mCrf = 23;

    //输出分辨率，视频
    private int mOutputWidth;
    /**
     * Width and height stay 0 until set, and nothing here ties them to each other or to the scale
     * mode.
     */
    private int mOutputHeight;

    //输出码率
    private int mBitrate;

    //清晰度
    private VideoQuality mVideoQuality;

    //缩放策略，视频
    private VideoDisplayMode mScaleMode;

    //缩放率
    private float mScaleRate = 1;

    public float getScaleRate() {
        return mScaleRate;
    }

    /**
     * No range is enforced, so zero or negative factors are stored as given.
     */
    public void setScaleRate(float scaleRate) {
        this.mScaleRate = scaleRate;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public int getCrf() {
        return mCrf;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public int getGop() {
        return mGop;
    }

    public int getOutputHeight() {
        return mOutputHeight;
    }

    public int getOutputWidth() {
        return mOutputWidth;
    }

    /**
     * Returns null until setScaleMode is called, since the field has no default.
     */
    public VideoDisplayMode getScaleMode() {
        return mScaleMode;
    }

    /**
     * Returns null until setVideoQuality is called.
     */
    public VideoQuality getVideoQuality() {
        return mVideoQuality;
    }

    public void setBitrate(int bitrate) {
        this.mBitrate = bitrate;
    }

    public void setCrf(int crf) {
        this.mCrf = crf;
    }

    public void setFrameRate(int frameRate) {
        this.mFrameRate = frameRate;
    }

    public void setGop(int gop) {
        mGop = gop;
    }

    /**
     * 输出高度
     */
    public void setOutputHeight(int outputHeight) {
        this.mOutputHeight = outputHeight;
    }

    /**
     * 输出资源宽度
     */
    public void setOutputWidth(int outputWidth) {
        this.mOutputWidth = outputWidth;
    }

    /**
     * 画幅缩放策略，适用于source与输出比例不同时
     *
     * @param scaleMode @see VideoDisplayMode
     */
    public void setScaleMode(VideoDisplayMode scaleMode) {
        this.mScaleMode = scaleMode;
    }

    /**
     * 清晰度
     */
    public void setVideoQuality(VideoQuality videoQuality) {
        this.mVideoQuality = videoQuality;
    }

}
