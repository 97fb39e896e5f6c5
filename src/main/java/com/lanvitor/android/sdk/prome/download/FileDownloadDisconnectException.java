package com.lanvitor.android.sdk.prome.download;

/**
 * 网络链接不可用/断开
 */
public class FileDownloadDisconnectException extends RuntimeException {
}
