package com.lanvitor.android.sdk.alltrack.lib;

/**
 *    初始化 SDK 时，使用 SAConfigOptions 作为配置的基类
 */
public abstract class AbstractSAConfigOptions {

    /**
     * Defaults to true. Read through SccAllTrackDataAPI.isMultiProcess from the options stored at
     * startup.
     */
    public boolean mEnableMultiProcess = true;//是否开启多进程数据收集
}
