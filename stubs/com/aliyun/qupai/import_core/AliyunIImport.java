package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public interface AliyunIImport {
    void setVideoParam(AliyunVideoParam param);

    void addMediaClip(AliyunClip clip);

    /** @return the path of the project file */
    String generateProjectConfigure();

    void release();
}
