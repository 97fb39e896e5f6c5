/*
 * Represents an image clip whose media type is fixed to image and which carries a duration. Its
 * fluent Builder writes each value straight into one clip instance.
 */
package com.lanvitor.android.sdk.scmedia.api.editor.struct;

import com.aliyun.Visible;

/**
 * 实现图片剪辑
 */

public class SCCImageClip extends SCCClip {

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long mDuration) {
        this.mDuration = mDuration;
    }

    /**
     * Always reports the image type, whatever value was stored through setMediaType.
     */
    @Override
    public MediaType getMediaType()
    {
        return MediaType.ANY_IMAGE_TYPE;
    }

    @Visible
    public static final class Builder {

        private SCCImageClip mClip;

        public Builder() {
            mClip = new SCCImageClip();
            mClip.setMediaType(MediaType.ANY_IMAGE_TYPE);
        }

        /**
         * Returns the same instance on every call, so builder calls made after build still change
         * that clip.
         */
        public SCCImageClip build() {
            return mClip;
        }

        public Builder duration(long duration) {
            mClip.setDuration(duration);
            return this;
        }

        public Builder id(int id) {
            mClip.setId(id);
            return this;
        }

        public Builder source(String source)
        {
            mClip.setSource(source);
            return this;
        }
    }
}
