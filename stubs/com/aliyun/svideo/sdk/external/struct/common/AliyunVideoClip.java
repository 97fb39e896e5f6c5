/*
 * Holds a clip's source, trim times and rotation; build hands back the builder's one instance, so
 * reusing a builder alters clips already built.
 */
package com.aliyun.svideo.sdk.external.struct.common;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public class AliyunVideoClip extends AliyunClip {
    private long startTime;
    private long endTime;
    private int rotation;
    private AliyunDisplayMode displayMode = AliyunDisplayMode.DEFAULT;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getRotation() {
        return rotation;
    }

    @Override
    public long getDurationMillis() {
        return Math.max(0, endTime - startTime);
    }

    public static class Builder {
        private final AliyunVideoClip clip = new AliyunVideoClip();

        public Builder displayMode(AliyunDisplayMode displayMode) {
            clip.displayMode = displayMode;
            return this;
        }

        public Builder id(int id) {
            clip.id = id;
            return this;
        }

        public Builder source(String source) {
            clip.source = source;
            return this;
        }

        public Builder startTime(long startTime) {
            clip.startTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            clip.endTime = endTime;
            return this;
        }

        public Builder rotation(int rotation) {
            clip.rotation = rotation;
            return this;
        }

        public AliyunVideoClip build() {
            return clip;
        }
    }
}
