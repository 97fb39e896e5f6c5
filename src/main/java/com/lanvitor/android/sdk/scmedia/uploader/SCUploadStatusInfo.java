/*
 * Public-field snapshot of one upload that the manager fills from an SCUploadInfo record and hands
 * to callers. RemoteInfo groups a name, time and URL for the entries of uploadUrls.
 */
package com.lanvitor.android.sdk.scmedia.uploader;

import java.util.List;

/**
 * 上传任务状态信息.
 */
public class SCUploadStatusInfo {

    public String localUrl;
    public int progress;
    public int status;
    public String time;
    public String videoName;
    /**
     * generateStatusInfo leaves this null.
     */
    public List<RemoteInfo> uploadUrls;
    public int errorCode;
    public String errorMsg;
    /**
     * Also left null by generateStatusInfo.
     */
    public String key;

    public static class RemoteInfo {
        public String videoName;
        public String time;
        public String url;

        @Override
        public String toString() {
            return "RemoteInfo{" +
                    "videoName='" + videoName + '\'' +
                    ", time='" + time + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // key is not part of this text, though uploadUrls is printed through RemoteInfo.toString.
        return "SCUploadStatusInfo{" +
                "localUrl='" + localUrl + '\'' +
                ", progress=" + progress +
                ", status=" + status +
                ", time='" + time + '\'' +
                ", videoName='" + videoName + '\'' +
                ", uploadUrls=" + uploadUrls +
                ", errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}
