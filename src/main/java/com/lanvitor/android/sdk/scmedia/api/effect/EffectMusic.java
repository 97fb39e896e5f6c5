/*
 * Mutable description of a music effect: a path, an id, and duration and weight values set after
 * construction. equals() compares only the id and path, so two instances that differ only in
 * duration or weight are equal.
 */
package com.lanvitor.android.sdk.scmedia.api.effect;

import androidx.annotation.Nullable;

public class EffectMusic implements BaseEffect {
    private int mId;

    private String mPath;
    private long mDuration;
    private long mStreamStartTime;
    private long mStreamDuration;
    private long mStartTime;
    private int mWeight;

    public EffectMusic() {
        // The duration starts at Integer.MAX_VALUE and the weight at 50 until the setters change
        // them.
        mDuration = 0x7fffffff;
        mWeight = 50;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof EffectMusic) {
            EffectMusic other = (EffectMusic) obj;
            // Two unset paths are treated as matching.
            return other.mId == this.mId
                    && (other.getPath() == null ? this.mPath == null : other.getPath().equals(this.mPath));
        }
        // For null or any non-EffectMusic argument this gives false, since Object.equals compares
        // identity.
        return super.equals(obj);
    }

    public long getDuration() {
        return mDuration;
    }

    public int getEffectId() {
        return mId;
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.EFFECT_TYPE_MUSIC;
    }

    public String getPath() {
        return mPath;
    }

    public long getStreamDuration() {
        return mStreamDuration;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setStreamDuration(long streamDuration) {
        this.mStreamDuration = streamDuration;
    }

    public void setWeight(int weight) {
        this.mWeight = weight;
    }
}
