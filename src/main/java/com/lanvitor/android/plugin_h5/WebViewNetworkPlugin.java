/*
 * Turns network exchanges reported by WebView containers into HttpBean records and hands them to
 * the inherited commitManager. getInstance creates the single instance and, on that first call
 * only, registers listeners with JarvisWebviewConfig, TowerConfig or both, depending on the
 * container type. Each listener callback copies request, response and extra fields into a bean and
 * commits it under the "network" config. Later getInstance calls return the existing instance and
 * only log a warning, so the first container type given stays in effect.
 */
package com.lanvitor.android.plugin_h5;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.jarvis.webview.connectors.NetworkNotifier;
import com.lanvitor.android.sdk.cuckoo.entity.HttpBean;
import com.lanvitor.android.sdk.cuckoo.utils.NetUtils;
import com.lanvitor.android.sdk.hototogisu.collect.BasePlugin;
import com.lanvitor.android.sdk.hototogisu.collect.PluginConfig;
import com.lanvitor.android.webview.TowerConfig;

public class WebViewNetworkPlugin extends BasePlugin{

    /**
     * Written only inside the synchronized block of getInstance; volatile so the unlocked first
     * null check can see the reference once it is published.
     */
    private static volatile WebViewNetworkPlugin instance;
    /**
     * Accepted container types: JARVIS and TOWER each register one listener and BOTH registers
     * both; any other non-empty value registers none.
     */
    public static final String JARVIS = "jarvis";
    public static final String TOWER = "tower";
    public static final String BOTH = "both";

    private WebViewNetworkPlugin(Application application) {
        super(application);
    }


    private void enableNetworkListeners(String towerType) {
        //a. jarvis
        if (JARVIS.equals(towerType) || BOTH.equals(towerType)) {
            // Registered on the shared default Jarvis config; this class never removes the
            // listener.
            JarvisWebviewConfig.getDefault().addNetworkNotifyListener(new NetworkNotifier.OnNetworkNotifyListener() {
                @Override
                public void onNotified(NetworkNotifier.Network network) {
                    reportJarvisNetwork(network);
                }
            });
        }


        //b. tower
        if (TOWER.equals(towerType) || BOTH.equals(towerType)) {
            // Fully qualified because the Tower notifier type has the same simple name as the
            // imported Jarvis NetworkNotifier.
            TowerConfig.getDefault().addNetworkNotifyListener(new com.lanvitor.android.webview.NetworkNotifier.OnNetworkNotifyListener() {
                @Override
                public void onNotified(com.lanvitor.android.webview.NetworkNotifier.Network network) {
                    reportTowerNetwork(network);
                }
            });
        }
    }

    private void reportJarvisNetwork(NetworkNotifier.Network network) {
        HttpBean bean = new HttpBean();
        bean.setUrl(network.request.url);
        bean.setMethod(network.request.method);
        // The start date is taken when the callback runs, while the duration comes from
        // network.extra.
        bean.setStartDate(System.currentTimeMillis());
        bean.setRequestHeader(NetUtils.getHeaderMap(network.request.header));
        // The request body is read with a limit of 3 * 1024 = 3072 and the response body with 64 *
        // 1024 = 65536, as passed to NetUtils.readBodyAsString.
        bean.setRequestBody(NetUtils.readBodyAsString(network.request.body, 3 * 1024));
        bean.setVisibleViewName(network.extra.visibleViewName);
        bean.setResponseHeader(NetUtils.getHeaderMap(network.response.header));
        bean.setTotalDuration(network.extra.duration);
        bean.setStatusCode(String.valueOf(network.response.statusCode));
        bean.setResponseBody(NetUtils.readBodyAsString(network.response.body, 64 * 1024));

        commitManager.commitData(bean, new PluginConfig("network"));
    }

    /**
     * Same field mapping as reportJarvisNetwork, applied to the Tower Network type.
     */
    private void reportTowerNetwork(com.lanvitor.android.webview.NetworkNotifier.Network network) {
        HttpBean bean = new HttpBean();
        bean.setUrl(network.request.url);
        bean.setMethod(network.request.method);
        bean.setStartDate(System.currentTimeMillis());
        bean.setRequestHeader(NetUtils.getHeaderMap(network.request.header));
        bean.setRequestBody(NetUtils.readBodyAsString(network.request.body, 3 * 1024));
        bean.setVisibleViewName(network.extra.visibleViewName);
        bean.setResponseHeader(NetUtils.getHeaderMap(network.response.header));
        bean.setTotalDuration(network.extra.duration);
        bean.setStatusCode(String.valueOf(network.response.statusCode));
        bean.setResponseBody(NetUtils.readBodyAsString(network.response.body, 64 * 1024));

        commitManager.commitData(bean, new PluginConfig("network"));
    }

    /**
     * Double-checked locking: once the instance exists, the outer check skips the lock. On the
     * creating call towerType must be non-empty or a RuntimeException is thrown; every later call
     * ignores it.
     */
    public static WebViewNetworkPlugin getInstance(Application application, String towerType) {
        if (null == instance) {
            synchronized (WebViewNetworkPlugin.class) {
                if (null == instance) {
                    instance = new WebViewNetworkPlugin(application);

                    if (TextUtils.isEmpty(towerType)) {
                        throw new RuntimeException("请配置当前主工程H5容器类型!");
                    }

                    instance.enableNetworkListeners(towerType);
                }else {
                    Log.w("Cuckoo-H5NetWorkPlugin","已经初始化，以第一次的初始化配置为准");
                }
            }
        }else {
            Log.w("Cuckoo-H5NetWorkPlugin","已经初始化，以第一次的初始化配置为准");
        }


        return instance;
    }


    @Override
    public PluginConfig getPluginConfig() {
        return new PluginConfig("network-h5");
    }

    @Override
    public void notifyCommitData() {

    }

}
