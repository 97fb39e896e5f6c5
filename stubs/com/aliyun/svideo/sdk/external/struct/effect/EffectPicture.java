package com.aliyun.svideo.sdk.external.struct.effect;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public class EffectPicture {
    public final String path;
    public final float x;
    public final float y;
    public final long start;
    public final long end;
    public final float width;
    public final float height;
    public final float rotation;
    public final boolean mirror;
    public final boolean textOnly;

    public EffectPicture(String path, float x, float y, long start, long end, float width, float height,
                         float rotation, boolean mirror, boolean textOnly) {
        this.path = path;
        this.x = x;
        this.y = y;
        this.start = start;
        this.end = end;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.mirror = mirror;
        this.textOnly = textOnly;
    }
}
