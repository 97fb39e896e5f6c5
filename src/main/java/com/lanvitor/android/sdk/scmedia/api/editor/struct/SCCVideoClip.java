/*
 * Holds one video clip's id, source, trim window (startTime, endTime) and rotation. Values are set
 * only through Builder, which fills a single instance and hands it out from build(). The media
 * type is always reported as ANY_VIDEO_TYPE, whatever was stored.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.struct;

/**
 * A video clip: the part between startTime and endTime (ms) of its source, turned by rotation.
 */
public class SCCVideoClip extends SCCClip {
    private long mStartTime;
    private long mEndTime;
    private int mRotation;

    public long getStartTime() {
        return mStartTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public int getRotation() {
        return mRotation;
    }

    /**
     * This overrides the stored field, so setMediaType on a built clip does not change what this
     * returns.
     */
    @Override
    public MediaType getMediaType() {
        return MediaType.ANY_VIDEO_TYPE;
    }

    public static final class Builder {
        /**
         * build() returns this same object every time, so setter calls made after build() change
         * the clip already handed out.
         */
        private final SCCVideoClip mClip = new SCCVideoClip();

        public Builder() {
            mClip.setMediaType(MediaType.ANY_VIDEO_TYPE);
        }

        public Builder id(int id) {
            mClip.setId(id);
            return this;
        }

        public Builder source(String source) {
            mClip.setSource(source);
            return this;
        }

        public Builder startTime(long startTime) {
            mClip.mStartTime = startTime;
            return this;
        }

        public Builder endTime(long endTime) {
            mClip.mEndTime = endTime;
            return this;
        }

        public Builder rotation(int rotation) {
            mClip.mRotation = rotation;
            return this;
        }

        public SCCVideoClip build() {
            return mClip;
        }
    }
}
