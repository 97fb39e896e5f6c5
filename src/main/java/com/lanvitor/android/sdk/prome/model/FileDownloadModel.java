/*
 * Holds one download's state: source url, target directory and file name, bytes received against
 * total, and a status that starts at ST_INIT. The target path is built from path and fileName by
 * FileUtils. The info and temp file paths are in turn derived from that target path, so all three
 * change together when path or fileName is set.
 */
package com.lanvitor.android.sdk.prome.model;

import com.lanvitor.android.sdk.prome.utils.FileUtils;

public class FileDownloadModel {

    /**
     * Values stored in status; the setter accepts any int without checking it against these.
     */
    public static final int ST_INIT = 0;
    public static final int ST_DOWNLOADING = 1;
    public static final int ST_FINISH = 2;

    private long soFar;

    private long total;

    private int status = ST_INIT;

    private String fileName;

    private String url;

    private String path;

    public String getFileName() {
        return fileName;
    }

    public String getInfoFilePath() {
        // A null target path yields null instead of being handed to FileUtils; getTempFilePath
        // does the same.
        if (getTargetFilePath() == null) {
            return null;
        }
        return FileUtils.getInfoFilePath(getTargetFilePath());
    }

    public String getPath() {
        return path;
    }

    public long getSoFar() {
        return soFar;
    }

    public int getStatus() {
        return status;
    }

    public String getTargetFilePath() {
        return FileUtils.getTargetFilePath(getPath(), getFileName());
    }

    public String getTempFilePath() {
        if (getTargetFilePath() == null) {
            return null;
        }
        return FileUtils.getTempFilePath(getTargetFilePath());
    }

    public long getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSoFar(long soFar) {
        this.soFar = soFar;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
