/*
 * Stand-in for the Aliyun OSS client fork that Himekaidou uploads through (no registry serves it):
 * only the members Himekaidou calls. It stores each object on this machine, under
 * <oss.fork.storage.dir>/<bucket>/<object key> (default: <java.io.tmpdir>/oss-fork).
 */
package com.alibaba.sdk.android.oss.fork.common.utils;

public final class OSSUtils {
    private OSSUtils() {
    }

    /** Whether the host is one of the service's own (aliyuncs.com) endpoints. */
    public static boolean isOssOriginHost(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        String h = host.toLowerCase(java.util.Locale.US);
        return h.equals("aliyuncs.com") || h.endsWith(".aliyuncs.com");
    }
}
