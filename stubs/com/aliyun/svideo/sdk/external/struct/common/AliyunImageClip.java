package com.aliyun.svideo.sdk.external.struct.common;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public class AliyunImageClip extends AliyunClip {
    private long duration;

    public long getDuration() {
        return duration;
    }

    @Override
    public long getDurationMillis() {
        return duration;
    }

    public static class Builder {
        private final AliyunImageClip clip = new AliyunImageClip();

        public Builder id(int id) {
            clip.id = id;
            return this;
        }

        public Builder source(String source) {
            clip.source = source;
            return this;
        }

        public Builder duration(long duration) {
            clip.duration = duration;
            return this;
        }

        public AliyunImageClip build() {
            return clip;
        }
    }
}
