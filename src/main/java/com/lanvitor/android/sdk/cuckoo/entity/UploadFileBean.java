package com.lanvitor.android.sdk.cuckoo.entity;

import java.io.Serializable;

/**
 * The server's answer to a screenshot upload: where the file now is.
 */
public class UploadFileBean implements Serializable {
    /**
     * Null until set, so a reader should not assume every answer carries a url.
     */
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

}
