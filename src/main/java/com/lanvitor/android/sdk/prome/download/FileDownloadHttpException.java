package com.lanvitor.android.sdk.prome.download;

/**
 * http请求错误
 */
public class FileDownloadHttpException extends RuntimeException {
}
