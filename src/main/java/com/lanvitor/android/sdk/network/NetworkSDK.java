/*
 * Holds the one NetworkInterface the host registers, in static volatile fields. setup stores it
 * once and installs an Android log adapter. getNetworkInterface hands it out, or throws if setup
 * never ran.
 */
package com.lanvitor.android.sdk.network;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 网络SDK的入口，需要在你的主壳中或者application中进行初始化
 */
public final class NetworkSDK {
    private static volatile NetworkInterface sNetworkInterface;
    private static volatile boolean isSetup = false;

    /**
     * network模块所必须的相关信息
     *
     * @return 用于初始化network模块的实例
     */
    public static NetworkInterface getNetworkInterface() {
        if (sNetworkInterface == null) {
            throw new IllegalArgumentException("The NetworkInterface should be set");
        }
        return sNetworkInterface;
    }

    /**
     * 设置环境信息，必须设置好后才可正常使用开放的所有API。
     *
     * @param networkInterface 当前环境下响应的实例
     * @throws IllegalArgumentException if {@code networkInterface} is null
     */
    public static void setup(NetworkInterface networkInterface) {
        // Only the first successful call takes effect. Later calls return here, even with a
        // different or null argument.
        if (isSetup) return;
        if (networkInterface == null) {
            throw new IllegalArgumentException("The NetworkInterface should be set");
        }

        if (sNetworkInterface == null) {
            isSetup = true;
            sNetworkInterface = networkInterface;
            Logger.addLogAdapter(new AndroidLogAdapter());
        }

    }
}
