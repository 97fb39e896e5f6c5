package com.lanvitor.android.sdk.scmedia.api.effect;

/**
 * A picture laid over the video at (x, y) with the given size, from start to end (ms).
 */
public class EffectStaticImage implements BaseEffect {
    public int id;
    public String path;
    public float x;
    public float y;
    public float width;
    public float height;
    public long start;
    public long end;

    @Override
    public int getEffectId() {
        return id;
    }

    @Override
    public EffectType getEffectType() {
        return EffectType.EFFECT_TYPE_STATIC_IMAGE;
    }
}
