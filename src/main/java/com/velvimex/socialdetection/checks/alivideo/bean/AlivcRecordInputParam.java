/*
 * Holds the settings of one recording, filled through the nested Builder and passed as a
 * Serializable intent extra, so every field type has to stay serializable. Int fields that are
 * never set stay 0, and the recording screen reads 0 as no limit for both durations. Quality
 * defaults to HD and the codec to H264_HARDWARE.
 */
package com.velvimex.socialdetection.checks.alivideo.bean;

import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;

import java.io.Serializable;

/**
 * The settings of one recording (AlivcSvideoRecordActivity): resolution and ratio modes, the
 * shortest and longest clip in milliseconds, quality, key-frame interval and encoder.
 */
public class AlivcRecordInputParam implements Serializable {

    private int resolutionMode;
    private int ratioMode;
    /**
     * Milliseconds; 0 or less sends no duration limit to the recorder.
     */
    private int maxDuration;
    /**
     * Milliseconds; 0 or less turns off the shortest-clip check.
     */
    private int minDuration;
    private VideoQuality videoQuality = VideoQuality.HD;
    private int gop;
    private VideoCodecs videoCodec = VideoCodecs.H264_HARDWARE;

    public int getResolutionMode() {
        return resolutionMode;
    }

    public int getRatioMode() {
        return ratioMode;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getMinDuration() {
        return minDuration;
    }

    public VideoQuality getVideoQuality() {
        return videoQuality;
    }

    public int getGop() {
        return gop;
    }

    public VideoCodecs getVideoCodec() {
        return videoCodec;
    }

    public static class Builder {
        /**
         * One builder fills one instance, and build returns that same instance, so setters called
         * after build change the returned param, and a second build returns the same object.
         */
        private final AlivcRecordInputParam param = new AlivcRecordInputParam();

        public Builder setResolutionMode(int resolutionMode) {
            param.resolutionMode = resolutionMode;
            return this;
        }

        public Builder setRatioMode(int ratioMode) {
            param.ratioMode = ratioMode;
            return this;
        }

        public Builder setMaxDuration(int maxDuration) {
            param.maxDuration = maxDuration;
            return this;
        }

        public Builder setMinDuration(int minDuration) {
            param.minDuration = minDuration;
            return this;
        }

        public Builder setVideoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder setGop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs videoCodec) {
            param.videoCodec = videoCodec;
            return this;
        }

        public AlivcRecordInputParam build() {
            return param;
        }
    }
}
