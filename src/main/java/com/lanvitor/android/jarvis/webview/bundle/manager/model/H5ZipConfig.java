/*
 * Bare holder of public fields with no behavior.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

/**
 * 包的离线资源文件下载信息
 */
public final class H5ZipConfig {
    public String name;

    public String version;

    public String url;

    public String env;

    public String branch;
}
