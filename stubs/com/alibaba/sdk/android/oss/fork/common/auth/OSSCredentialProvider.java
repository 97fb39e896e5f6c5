/*
 * Stand-in for the Aliyun OSS client fork that Himekaidou uploads through (no registry serves it):
 * only the members Himekaidou calls. It stores each object on this machine, under
 * <oss.fork.storage.dir>/<bucket>/<object key> (default: <java.io.tmpdir>/oss-fork).
 */
package com.alibaba.sdk.android.oss.fork.common.auth;

public interface OSSCredentialProvider {
}
