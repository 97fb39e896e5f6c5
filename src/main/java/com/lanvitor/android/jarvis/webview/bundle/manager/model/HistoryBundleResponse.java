/*
 * Wraps one Code value that is set at construction; the enum's outcome is the only content, so
 * callers branch on code alone.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

/**
 * 历史版本离线包加载的返回信息
 */
public class HistoryBundleResponse {
    public enum Code {
        /**
         * 需要跳转到下载界面
         */
        DOWNLOAD,
        /**
         * 版本切换成功
         */
        SUCCESS,
        /**
         * 版本切换失败
         */
        FAILED,
    }

    public Code code;

    public HistoryBundleResponse(Code code) {
        this.code = code;
    }
}
