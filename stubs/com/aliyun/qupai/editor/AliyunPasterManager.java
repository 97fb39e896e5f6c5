package com.aliyun.qupai.editor;

import java.util.ArrayList;
import java.util.List;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public class AliyunPasterManager {
    private final List<AliyunPasterController> pasters = new ArrayList<>();
    private int displayWidth;
    private int displayHeight;
    private OnPasterRestored restoreListener;

    /** @throws IllegalArgumentException for a size that is not positive */
    public void setDisplaySize(int width, int height) {
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("display size " + width + "x" + height);
        }
        displayWidth = width;
        displayHeight = height;
    }

    public void setOnPasterRestoreListener(OnPasterRestored listener) {
        this.restoreListener = listener;
    }

    public AliyunPasterController addSubtitle(String text, String fontPath) {
        AliyunPasterController controller = new AliyunPasterController(this, fontPath);
        pasters.add(controller);
        return controller;
    }

    public List<AliyunPasterController> getPasters() {
        return pasters;
    }

    void remove(AliyunPasterController controller) {
        pasters.remove(controller);
    }
}
