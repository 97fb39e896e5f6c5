package com.aliyun.svideo.sdk.external.struct.effect;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public class EffectFilter {
    private final String path;

    /** @param path the filter's folder, or null for no filter */
    public EffectFilter(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
