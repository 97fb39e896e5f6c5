/*
 * Stand-in for the Aliyun OSS client fork that Himekaidou uploads through (no registry serves it):
 * only the members Himekaidou calls. It stores each object on this machine, under
 * <oss.fork.storage.dir>/<bucket>/<object key> (default: <java.io.tmpdir>/oss-fork).
 */
package com.alibaba.sdk.android.oss.fork.callback;

import com.alibaba.sdk.android.oss.fork.ClientException;
import com.alibaba.sdk.android.oss.fork.ServiceException;

public interface OSSCompletedCallback<Request, Result> {
    void onSuccess(Request request, Result result);

    void onFailure(Request request, ClientException clientException, ServiceException serviceException);
}
