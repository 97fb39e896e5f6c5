package com.lanvitor.android.sdk.prome.download;

/**
 * 网络策略不满足
 */
public class FileDownloadNetworkPolicyException extends RuntimeException {
}
