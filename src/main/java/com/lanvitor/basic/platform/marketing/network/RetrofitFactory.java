/*
 * Builds Retrofit clients for named backend hosts taken from the SDK config's host map, and picks
 * the Loki host by build type.
 */
package com.lanvitor.basic.platform.marketing.network;

import com.lanvitor.android.sdk.config.SCConfig;
import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.fcmnetwork.MarketingFCNetwork;

import retrofit2.Retrofit;

public class RetrofitFactory {

    public static Retrofit getCannonInstance() {
        // Each call reads the map and asks the network layer for a client. A missing key yields a
        // null host, which is passed on as is.
        String host = SCConfig.with().getHostMap().get("cannon");
        return MarketingFCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(host);
    }

    public static Retrofit getDaVinCiInstance() {
        String host = SCConfig.with().getHostMap().get("da-vinci");
        return MarketingFCNetwork.getFCRetrofitClientImp().getFCRetrofitClient(host);
    }

    public static class HostProvider {
        private static final String LOKI_SERVER_DEV = "http://loki-test.example";
        private static final String LOKI_SERVER_PRE = "http://loki-prepub.example";
        private static final String LOKI_SERVER_PROD = "http://loki.example";

        public String getLokiHost() {

            String host = LOKI_SERVER_DEV;
            HostInfo hostInfo = Sdk.getHostInfo();
            // Any build type other than PRE or PROD keeps the test host.
            switch (hostInfo.getBuildType()) {
                case PRE:
                    host = LOKI_SERVER_PRE;
                    break;
                case PROD:
                    host = LOKI_SERVER_PROD;
                    break;
                default:
                    break;
            }
            return host;
        }
    }
}
