/*
 * Resolves backend hosts by SDK build type and gets Retrofit clients for them. Each static getter
 * asks ShareSocial.getHostProvider() for its host on every call, so the provider installed there
 * decides the address. HostProvider below gives one mapping: DEV maps to the test host, PRE to the
 * prepub host, and any other build type to the production host. The resulting host string is then
 * passed to FCNetwork, which returns the Retrofit client for it.
 */
package com.lanvitor.android.sdk.pureshare.open.tool;

import com.lanvitor.android.sdk.pureshare.ShareSocial;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcnetwork.FCNetwork;

import retrofit2.Retrofit;

/**
 * 功能介绍<Retrofit 构造类>
 */
public class RetrofitFactory {

    /**
     * The Loki and site constants hold the same address in each build type. Changing one set
     * therefore does not change the other.
     */
    private static final String LOKI_SERVER_DEV = "http://loki.test.example";
    private static final String LOKI_SERVER_PRE = "http://loki.prepub.example";
    private static final String LOKI_SERVER_PROD = "https://loki.example";

    private static final String CANNON_SERVER_DEV = "http://cannon.test.example";
    private static final String CANNON_SERVER_PRE = "http://cannon.prepub.example";
    private static final String CANNON_SERVER_PROD = "https://cannon.example";

    private static final String H5_PAGE_SERVER_DEV = "http://f2e.example";
    private static final String H5_PAGE_SERVER_PRE = "http://f2e.prepub.example";
    private static final String H5_PAGE_SERVER_PROD = "https://f2e-assets.example";

    private static final String SITE_SERVER_DEV = "http://loki.test.example";
    private static final String SITE_SERVER_PRE = "http://loki.prepub.example";
    private static final String SITE_SERVER_PROD = "https://loki.example";


    /**
     * 获取调用cannon 接口实例
     */
    public static Retrofit getCannonInstance() {
        // The host is looked up again on each call rather than stored, so a provider that returns
        // a different host takes effect on the next call.
        Retrofit httpService = FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(ShareSocial.getHostProvider().getCannonHost());
        return httpService;
    }


    /**
     * 获取H5 页面 Host
     */
    public static String getH5PageHost() {
        // H5PageURL reads this once during its class initialization, so a later change of host
        // does not reach that constant.
        return ShareSocial.getHostProvider().getH5PageHost();
    }


    /**
     * 获取loki 接口实例
     */
    public static Retrofit getLokiInstance() {
        Retrofit httpService = FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(ShareSocial.getHostProvider().getLokiHost());
        return httpService;
    }

    /**
     * This works like getLokiInstance but asks the provider for the site host.
     */
    public static Retrofit getSiteInstance() {
        Retrofit httpService = FCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(ShareSocial.getHostProvider().getSiteHost());
        return httpService;
    }

    /**
     * 默认网关地址提供者
     */
    public static class HostProvider {
        /**
         * Switching on a null build type throws NullPointerException, so Sdk.getHostInfo() must
         * already be set up. Example: PRE gives LOKI_SERVER_PRE.
         */
        public String getLokiHost() {
            BuildType buildType = Sdk.getHostInfo().getBuildType();
            String lokiHost;
            switch (buildType) {
                case DEV:
                    lokiHost = LOKI_SERVER_DEV;
                    break;
                case PRE:
                    lokiHost = LOKI_SERVER_PRE;
                    break;
                // Any build type other than DEV and PRE, including one added later, falls back to
                // production.
                default:
                    lokiHost = LOKI_SERVER_PROD;
            }
            return lokiHost;
        }

        /**
         * Resolves by the same rule as getLokiHost, with the same values, but through its own
         * constants.
         */
        public String getSiteHost() {
            BuildType buildType = Sdk.getHostInfo().getBuildType();
            String siteHost;
            switch (buildType) {
                case DEV:
                    siteHost = SITE_SERVER_DEV;
                    break;
                case PRE:
                    siteHost = SITE_SERVER_PRE;
                    break;
                default:
                    siteHost = SITE_SERVER_PROD;
            }
            return siteHost;
        }

        /**
         * DEV and PRE point to plain-http hosts, while every other build type points to the https
         * host.
         */
        public String getCannonHost() {
            BuildType buildType = Sdk.getHostInfo().getBuildType();
            String cannonHost;
            switch (buildType) {
                case DEV:
                    cannonHost = CANNON_SERVER_DEV;
                    break;
                case PRE:
                    cannonHost = CANNON_SERVER_PRE;
                    break;
                default:
                    cannonHost = CANNON_SERVER_PROD;
            }
            return cannonHost;
        }

        /**
         * Its DEV value is not a ".test" host like the others. It follows the same switch rule.
         */
        public String getH5PageHost() {
            BuildType buildType = Sdk.getHostInfo().getBuildType();
            String h5page;
            switch (buildType) {
                case DEV:
                    h5page = H5_PAGE_SERVER_DEV;
                    break;
                case PRE:
                    h5page = H5_PAGE_SERVER_PRE;
                    break;
                default:
                    h5page = H5_PAGE_SERVER_PROD;
            }
            return h5page;
        }
    }

}
