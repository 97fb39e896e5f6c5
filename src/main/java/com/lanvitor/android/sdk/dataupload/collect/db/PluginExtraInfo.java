/*
 * Mutable bookkeeping for a plugin's collect and upload cycle: the last collect time, the last
 * upload time and the count of failed upload retries. Setters store values unchecked, so callers
 * must keep the times in ms.
 */
package com.lanvitor.android.sdk.dataupload.collect.db;

public class PluginExtraInfo {

    private long lastCollectTime; //上次采集时间  ms
    private long lastUploadTime; //上次上传时间  ms
    private int uploadRetryTime;//上传失败重试次数

    public long getLastCollectTime() {
        return lastCollectTime;
    }

    public long getLastUploadTime() {
        return lastUploadTime;
    }

    public int getUploadRetryTime() {
        return uploadRetryTime;
    }

    public void setLastCollectTime(long lastCollectTime) {
        this.lastCollectTime = lastCollectTime;
    }

    public void setLastUploadTime(long lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
    }

    public void setUploadRetryTime(int uploadRetryTime) {
        this.uploadRetryTime = uploadRetryTime;
    }
}
