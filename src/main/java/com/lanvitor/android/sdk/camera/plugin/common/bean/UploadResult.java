package com.lanvitor.android.sdk.camera.plugin.common.bean;

/**
 * The file server's answer to an upload: success 1 and the stored path.
 */
public class UploadResult {
    private int success;
    /**
     * Gson leaves path null when the answer has no such field.
     */
    private String path;

    public int getSuccess() {
        return success;
    }

    public String getPath() {
        return path;
    }
}
