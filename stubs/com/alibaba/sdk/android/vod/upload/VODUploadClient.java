package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;

/** Stand-in for the Aliyun VOD upload SDK: a queue of files uploaded one after another. */
public interface VODUploadClient {

    void init(VODUploadCallback callback);

    void setRegion(String region);

    void setVodHttpClientConfig(VodHttpClientConfig config);

    void addFile(String filePath, VodInfo vodInfo);

    void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress);

    void start();
}
