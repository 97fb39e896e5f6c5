/*
 * Three bundle environments, each carrying a fixed lowercase label that getValue returns.
 */
package com.lanvitor.android.jarvis.webview.bundle.manager;

/**
 * 环境枚举：debug、preview、release
 */
public enum H5BundleEnv {
    DEV("debug"), PREPUB("preview"), RROD("release");


    H5BundleEnv(String value) {
        this.value = value;
    }

    private String value;

    public String getValue() {
        return value;
    }
}
