/*
 * Callback contract for download progress. onPause receives one of the PAUSE_ codes below,
 * numbered 1 to 6, to say why a download stopped.
 */
package com.lanvitor.android.sdk.prome.download;

public interface DownloadListener {
    /**
     * HTTP错误，如404
     */
    int PAUSE_HTTP_ERROR = 0x1;
    /**
     * wifi模式改变
     */
    int PAUSE_WIFI_CHANGE = 0x2;
    /**
     * 没有网络链接
     */
    int PAUSE_DISCONNECT_NETWORK = 0x3;
    /**
     * 剩余空间不足
     */
    int PAUSE_OUT_OF_SPACE = 0x4;
    /**
     * IO操作异常
     */
    int PAUSE_IO_ERROR = 0x5;
    /**
     * 网络连接异常
     */
    int PAUSE_NETWORK_CONNECTED_ERROR = 0x6;


    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载暂停
     */
    void onPause(int reason);

    /**
     * 下载进度回调
     */
    void onProgress(long progress, long total);

    /**
     * 下载完成
     *
     * @param path 目标文件路径
     */
    void onFinish(String path);
}
