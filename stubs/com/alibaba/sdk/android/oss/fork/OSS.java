/*
 * Stand-in for the Aliyun OSS client fork that Himekaidou uploads through (no registry serves it):
 * only the members Himekaidou calls. It stores each object on this machine, under
 * <oss.fork.storage.dir>/<bucket>/<object key> (default: <java.io.tmpdir>/oss-fork).
 */
package com.alibaba.sdk.android.oss.fork;

import com.alibaba.sdk.android.oss.fork.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.fork.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.fork.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.fork.model.PutObjectResult;

public interface OSS {
    OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback);
}
