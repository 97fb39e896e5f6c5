/*
 * Stand-in for the Aliyun OSS client fork that Himekaidou uploads through (no registry serves it):
 * only the members Himekaidou calls. It stores each object on this machine, under
 * <oss.fork.storage.dir>/<bucket>/<object key> (default: <java.io.tmpdir>/oss-fork).
 */
package com.alibaba.sdk.android.oss.fork.model;

import com.alibaba.sdk.android.oss.fork.callback.OSSProgressCallback;

/** Puts one object, from a local file or from bytes. */
public class PutObjectRequest {
    private final String bucketName;
    private final String objectKey;
    private final String uploadFilePath;
    private final byte[] uploadData;
    private final ObjectMetadata metadata;
    private OSSProgressCallback<PutObjectRequest> progressCallback;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath, ObjectMetadata metadata) {
        this(bucketName, objectKey, uploadFilePath, null, metadata);
    }

    public PutObjectRequest(String bucketName, String objectKey, byte[] uploadData, ObjectMetadata metadata) {
        this(bucketName, objectKey, null, uploadData, metadata);
    }

    private PutObjectRequest(String bucketName, String objectKey, String uploadFilePath, byte[] uploadData, ObjectMetadata metadata) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
        this.uploadData = uploadData;
        this.metadata = metadata;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public byte[] getUploadData() {
        return uploadData;
    }

    public ObjectMetadata getMetadata() {
        return metadata;
    }

    public OSSProgressCallback<PutObjectRequest> getProgressCallback() {
        return progressCallback;
    }

    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }
}
