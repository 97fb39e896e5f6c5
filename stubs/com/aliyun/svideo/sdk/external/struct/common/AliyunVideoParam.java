/*
 * Stores output size and encoder settings through Builder, but only width and height can be read
 * back; build returns the builder's single instance.
 */
package com.aliyun.svideo.sdk.external.struct.common;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public class AliyunVideoParam {
    private int outputWidth;
    private int outputHeight;
    private int gop;
    private int frameRate;
    private VideoQuality videoQuality;
    private VideoDisplayMode scaleMode;

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public static class Builder {
        private final AliyunVideoParam param = new AliyunVideoParam();

        public Builder outputWidth(int outputWidth) {
            param.outputWidth = outputWidth;
            return this;
        }

        public Builder outputHeight(int outputHeight) {
            param.outputHeight = outputHeight;
            return this;
        }

        public Builder gop(int gop) {
            param.gop = gop;
            return this;
        }

        public Builder frameRate(int frameRate) {
            param.frameRate = frameRate;
            return this;
        }

        public Builder videoQuality(VideoQuality videoQuality) {
            param.videoQuality = videoQuality;
            return this;
        }

        public Builder scaleMode(VideoDisplayMode scaleMode) {
            param.scaleMode = scaleMode;
            return this;
        }

        public AliyunVideoParam build() {
            return param;
        }
    }
}
