package com.aliyun.qupai.editor;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public class AliyunPasterController {
    private final AliyunPasterManager manager;
    private final String fontPath;
    private long duration;
    private long startTime;

    AliyunPasterController(AliyunPasterManager manager, String fontPath) {
        this.manager = manager;
        this.fontPath = fontPath;
    }

    /** microseconds */
    public void setPasterDuration(long duration) {
        this.duration = duration;
    }

    /** microseconds */
    public void setPasterStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getPasterDuration() {
        return duration;
    }

    public long getPasterStartTime() {
        return startTime;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void removePaster() {
        manager.remove(this);
    }
}
