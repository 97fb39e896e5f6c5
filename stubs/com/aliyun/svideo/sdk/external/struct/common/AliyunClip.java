package com.aliyun.svideo.sdk.external.struct.common;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public abstract class AliyunClip {
    protected int id;
    protected String source;

    public int getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    /** The clip's length on the timeline, in milliseconds. */
    public abstract long getDurationMillis();
}
