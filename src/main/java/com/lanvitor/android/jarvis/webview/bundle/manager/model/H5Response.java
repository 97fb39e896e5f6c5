/*
 * Pairs a Code for the download state of a missing bundle (in progress, succeeded or failed) with
 * a free-form string payload in data.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

public class H5Response {
    public enum Code {
        /**
         * 包缺失正在下载中
         */
        DOING,
        /**
         * 包缺失下载成功
         */
        SUCCESS,
        /**
         * 包缺失下载失败
         */
        FAILED,
    }

    public Code code;

    public String data;

    public H5Response(Code code, String data) {
        this.code = code;
        this.data = data;
    }
}
