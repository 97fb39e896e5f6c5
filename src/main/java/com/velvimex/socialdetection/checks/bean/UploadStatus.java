package com.velvimex.socialdetection.checks.bean;

import java.io.Serializable;

/**
 * Expected order for a photo: EMPTY, then WAIT, then UPLOADING, then SUCCESS or FAIL.
 */
public enum UploadStatus implements Serializable{
    EMPTY, // 空照片（还没选择照片）
    WAIT, // 选了照片，还没开始上传
    UPLOADING, // 照片正在上传中
    SUCCESS, // 照片上传成功
    FAIL // 照片上传失败
}
