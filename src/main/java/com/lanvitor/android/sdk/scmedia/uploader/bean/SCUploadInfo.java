/*
 * Mutable record of one video upload: its status, its source, compressed and temporary file paths,
 * the upload progress, the compression level, the failure code and message, and the list of clip
 * points. It has public fields and no behavior. `sliceInfos` starts as an empty list, so it is
 * never null unless it is reassigned.
 */
package com.lanvitor.android.sdk.scmedia.uploader.bean;

import java.util.ArrayList;
import java.util.List;

public class SCUploadInfo {

    /**
     * 视频状态
     */
    public int status;

    /**
     * 视频文件path
     */
    public String filePath;

    /**
     * 压缩处理后的视频path
     */
    public String compressPath;

    /**
     * 临时文件path
     */
    public String tempFilePath;

    /**
     * 视频名称key
     */
    public String key;

    /**
     * 视频名称videoName
     */
    public String videoName;

    /**
     * 是否是分段视频
     */
    public boolean section;

    /**
     * 上传进度
     */
    public int progress;

    /**
     * 压缩策略
     */
    public int compressLevel;

    /**
     * 失败code错误码
     */
    public int errorCode;

    /**
     * 失败信息
     */
    public String errorMsg;

    /**
     * 上传时长
     */
    public String time;

    /**
     * 截取点
     */
    public List<SliceInfo> sliceInfos = new ArrayList<SliceInfo>();

    /**
     * One clip point of the video: its start and end times, plus the compressed and server
     * addresses recorded for that clip.
     */
    public static class SliceInfo {
        public String name;
        /**
         * 开始时间
         */
        public String startTime;

        /**
         * 结束时间
         */
        public String endTime;

        /**
         * 压缩视频地址
         */
        public String compressUrl;

        /**
         * 服务器地址
         */
        public String remoteUrl;
    }

}
