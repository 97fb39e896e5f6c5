/*
 * Stand-in for the Aliyun OSS client fork that Himekaidou uploads through (no registry serves it):
 * only the members Himekaidou calls. It stores each object on this machine, under
 * <oss.fork.storage.dir>/<bucket>/<object key> (default: <java.io.tmpdir>/oss-fork).
 */
package com.alibaba.sdk.android.oss.fork.internal;

/** A running request; cancel stops it before its next chunk is written, and it then fails. */
public class OSSAsyncTask<T> {
    private volatile boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void cancel() {
        canceled = true;
    }
}
