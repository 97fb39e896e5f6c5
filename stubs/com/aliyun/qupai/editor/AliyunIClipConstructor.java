package com.aliyun.qupai.editor;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;

import java.util.List;

/* Stand-in for the Aliyun short-video SDK (a native renderer and device engine, not served by a registry): only the members this app calls. */
public interface AliyunIClipConstructor {
    void addMediaClip(AliyunClip clip);

    void addMediaClip(int index, AliyunClip clip);

    void updateAllClips(List<AliyunClip> clips);

    AliyunClip getMediaPart(int index);

    List<AliyunClip> getAllClips();

    void updateMediaClip(int index, AliyunClip clip);

    void deleteMediaClip(int index);
}
