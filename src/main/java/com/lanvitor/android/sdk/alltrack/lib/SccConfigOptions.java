/*
 * Adds a debug flag to the inherited multi-process flag. setDebug returns this for chaining, and
 * startWithConfigOptions reads isDebug.
 */
package com.lanvitor.android.sdk.alltrack.lib;

/**
 * 初始化 SDK 时，使用 SccConfigOptions 作为配置项
 */
public final class SccConfigOptions extends AbstractSAConfigOptions {

    public boolean isDebug;

    public boolean isDebug() {
        return isDebug;
    }

    /* 初始化配置相关 */

    public SccConfigOptions setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }


}
