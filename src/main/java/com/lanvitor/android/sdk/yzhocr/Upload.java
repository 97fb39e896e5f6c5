package com.lanvitor.android.sdk.yzhocr;

/**
 * The file server's answer to an upload: success 1 and the stored path.
 */
public class Upload {
    private int success;
    private String path;

    /**
     * Success is 1; any other value, including an absent 0, is not.
     */
    public int getSuccess() {
        return success;
    }

    public String getPath() {
        return path;
    }
}
