/*
 * Keeps one process-wide SettingSdkConfig: init replaces it with a fresh config and returns that
 * config's Editor for chained setup; getConfig returns null until init runs.
 */
package com.lanvitor.swp.setting;

import android.content.Context;

public class SettingSdk {


    private static SettingSdkConfig config;

    /**
     * 初始化。
     *
     * @param context application context
     * @return editor
     */
    public static SettingSdkConfig.Editor init(Context context) {
        SettingSdk.config = new SettingSdkConfig();
        return config.createEditor(context);
    }

    public static SettingSdkConfig getConfig() {
        return config;
    }

    private SettingSdk() {
        throw new UnsupportedOperationException();
    }

}
