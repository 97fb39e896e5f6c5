/*
 * Serves upload requests that come through Router. _upload picks the internal or default client
 * and uploads a local file. It then passes the outcome, as a result map, to Router.invokeCallback
 * under the caller's requestCode.
 */
package com.lanvitor.android.himekaidou;

import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过 Router 调用的上传接口
 */
public final class HimekaidouRoute {

    public static void _upload(final int requestCode,
                               String filePath,
                               String remoteDir,
                               String remoteName,
                               String endpoint) {

        // Only the exact string "internal" selects the test client; null and any other value use
        // the default client.
        Himekaidou client = "internal".equals(endpoint)
                ? Himekaidou.getInternal()
                : Himekaidou.getDefault();

        client.uploadFile(
                filePath,
                remoteDir,
                remoteName,
                new Callback<String>() {
                    @Override
                    public void onFailure(Exception e) {
                        // For failures wrapped by uploadFile, the message is the failure prefix
                        // plus the local path. No URL is included.
                        Router.invokeCallback(requestCode, uploadResult(false, e.getMessage(), null));
                    }

                    @Override
                    public void onSuccess(String result) {
                        Router.invokeCallback(requestCode, uploadResult(true, "上传成功", result));
                    }
                });
    }

    /**
     * 生成上传结果
     *
     * @param success 是否上传成功
     * @param msg     错误信息或状态信息
     * @param url     文件链接 当成功时被赋值
     */
    public static Map uploadResult(boolean success, String msg, String url) {
        return uploadResultMap(success, msg, url);
    }

    private static Map<String, Object> uploadResultMap(boolean success, String msg, String url) {
        // "success" is always present, while "msg" and "url" appear only when non-null. A failure
        // whose exception has a null message therefore yields a map with "success" alone.
        Map<String, Object> fuck = new HashMap<>(3);
        fuck.put("success", success);
        if (msg != null) {
            fuck.put("msg", msg);
        }
        if (url != null) {
            fuck.put("url", url);
        }
        return fuck;
    }
}
