/*
 * Holds the app's version and build environment as a single argument object.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager.model;

public final class H5BundleArg {
    /**
     * 当前App版本
     */
    public String version;

    /**
     * 当前App的构建环境
     */
    public String env;
}
