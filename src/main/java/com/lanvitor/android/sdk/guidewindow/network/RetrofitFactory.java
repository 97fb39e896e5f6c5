/*
 * Picks the site server base URL from the SDK build type and uses it for both a page URL and a
 * Retrofit client. Both public helpers get the host from the HostProvider that GuideWindow
 * returns, not from the build type directly.
 */
package com.lanvitor.android.sdk.guidewindow.network;

import com.lanvitor.android.sdk.guidewindow.widget.GuideWindow;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;

import retrofit2.Retrofit;

public class RetrofitFactory {

    private static final String SITE_SERVER_PROD = "https://site.prod.example";
    private static final String SITE_SERVER_PRE = "http://site.pre.example";
    private static final String SITE_SERVER_DEV = "http://site.dev.example";

    public static String getMyShareHomeUrl() {
        String baseHost = GuideWindow.getHostProvider().getSiteHost();
        // Appends the fixed page path to the host, so the PROD build type yields the PROD host
        // followed by /inApp/myshare.html.
        return baseHost + "/inApp/myshare.html";
    }

    public static class HostProvider {
        public String getSiteHost() {
            HostInfo hostInfo = Sdk.getHostInfo();
            // PRE and PROD map to their own hosts, and any other build type falls through to the
            // dev host.
            switch (hostInfo.getBuildType()) {
                case PRE:
                    return SITE_SERVER_PRE;
                case PROD:
                    return SITE_SERVER_PROD;
                default:
                    return SITE_SERVER_DEV;
            }
        }
    }

    public static Retrofit getSiteInstance() {
        // Each call asks the networking module for a client built on the current site host.
        // ShareResultGuideOpenRouter caches the API it creates from one.
        return MarketingFCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(GuideWindow.getHostProvider().getSiteHost());
    }

}
