package com.lanvitor.android.sdk.prome.download;

/**
 * 可用存储空间不足，中断下载
 */

public class FileOutOfSpaceException extends RuntimeException {
}
