/*
 * Reports basic device facts to the web page: the fixed system name "Android", the OS release
 * string, the device model and a numeric network code. getNetworkState maps the NetUtil network
 * type to that code. dealEvent puts all four values, as strings, into the request's result map.
 */
package com.lanvitor.android.jarvis.webview.bridge.h5bridge.module;

import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.lanvitor.android.jarvis.webview.bridge.JarvisWebviewSystemsHandler;
import com.lanvitor.android.jarvis.webview.bridge.model.JarvisWebviewData;
import com.lanvitor.android.jarvis.webview.bridge.util.NetUtil;
import com.lanvitor.android.jarvis.webview.core.JarvisWebviewFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc: 获取网络状态
 *     method: open/wirelessDeviceData
 *     result:
 *     {
 *          "systemName":"Android",
 *          "systemVersion":"12",
 *          "model":"Pixel",
 *          "network":"1"
 *     }
 * </pre>
 */
public class NetworkStateHandler extends JarvisWebviewSystemsHandler {

    /**
     * Codes are 0 for unknown, 1 for Wi-Fi, 2 for any of 2G, 3G or 4G, and 4 for Ethernet. No
     * network returns -1, and so does every type not checked here.
     */
    public static int getNetworkState(Context context) {
        NetUtil.NetworkType networkType = NetUtil.getNetworkType(context);

        if (networkType == NetUtil.NetworkType.NETWORK_UNKNOWN) {
            return 0;
        }
        if (networkType == NetUtil.NetworkType.NETWORK_WIFI) {
            return 1;
        }

        if (networkType == NetUtil.NetworkType.NETWORK_NO) {
            return -1;
        }
        if (networkType == NetUtil.NetworkType.NETWORK_4G
                || networkType == NetUtil.NetworkType.NETWORK_3G
                || networkType == NetUtil.NetworkType.NETWORK_2G) {
            return 2;
        }

        if (networkType == NetUtil.NetworkType.NETWORK_ETHERNET) {
            return 4;
        }

        return -1;
    }

    private static final String SYSTEM_NAME = "systemName";
    private static final String SYSTEM_VERSION = "systemVersion";
    private static final String MODEL = "model";
    private static final String NET_WORK = "network";

    @Override
    public void dealEvent(JarvisWebviewFragment host, JarvisWebviewData<Map, Map> param) {

        final FragmentActivity activity = host.getActivity();

        // Without an activity no result is set.
        if (activity == null) {
            return;
        }

        Map<String, String> _deviceDataMap = new HashMap<>();
        _deviceDataMap.put(SYSTEM_NAME, "Android");
        _deviceDataMap.put(SYSTEM_VERSION, Build.VERSION.RELEASE);
        _deviceDataMap.put(MODEL, Build.MODEL);
        // Sent as a string: Wi-Fi gives "1" and a 3G connection gives "2".
        _deviceDataMap.put(NET_WORK, String.valueOf(NetworkStateHandler.getNetworkState(activity)));

        param.setResult(_deviceDataMap);
    }

}
