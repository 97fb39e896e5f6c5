/*
 * Configuration the multi-picture module reads from outside: an implementation supplies an info
 * provider, a UI provider and a host provider, an init hook, and a switch for online template
 * checking. The nested provider classes hold the default behaviour, and implementations subclass
 * them to override single methods. The host getters choose a server address from the build type
 * reported by Sdk.getHostInfo(), so each result follows the host app's build.
 */
package com.lanvitor.fengche.lib.multipic.config;

import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.multipic.R;

/**
 * 多图模块外部配置
 */
public interface MultiPicConfig {

    BaseInfoProvider getBaseInfoProvider();

    UIInfoProvider getUIInfoProvider();

    HostProvider getHostProvider();

    void init();

    boolean enableOnlineTemplateCheck();


    class BaseInfoProvider {
        public String getAppType() {
            // The app type defaults to the app name reported by the host info.
            return Sdk.getHostInfo().getAppName();
        }
    }

    class UIInfoProvider {
        public int addOnLayoutId() {
            // 0 is not a valid Android resource id, so the default supplies no add-on layout.
            return 0;
        }

        public int templateIconResId() {
            return R.drawable.multipic_default_template;
        }
    }

    class HostProvider {
        public String getMarketingHost() {
            HostInfo hostInfo = Sdk.getHostInfo();
            // The production address is the starting value; DEV and PRE replace it, and any other
            // build type keeps it.
            String markingHost = "https://marketing.vendor.example";
            switch (hostInfo.getBuildType()) {
                case DEV:
                    markingHost = "http://marketing.test.vendor-dev.example";
                    break;
                case PRE:
                    markingHost = "http://marketing.prepub.vendor.example";
                    break;
                default:
                    break;
            }
            return markingHost;
        }

        public String getLokiHost() {
            HostInfo hostInfo = Sdk.getHostInfo();
            // Same pattern as the marketing host: the production address is the starting value,
            // and DEV and PRE replace it.
            String lokiHost = "https://loki.vendor.example";
            switch (hostInfo.getBuildType()) {
                case DEV:
                    lokiHost = "http://loki.test.vendor-dev.example";
                    break;
                case PRE:
                    lokiHost = "http://loki.prepub.vendor.example";
                    break;
                default:
                    break;
            }
            return lokiHost;
        }

        public String getSiteHost() {
            HostInfo hostInfo = Sdk.getHostInfo();
            // Unlike the other two hosts, PROD has its own case here, and the starting value is
            // kept only for build types not listed.
            String siteHost = "http://site.vendor-dev.example";
            switch (hostInfo.getBuildType()) {
                case DEV:
                    siteHost = "http://site.test.vendor-dev.example";
                    break;
                case PRE:
                    siteHost = "http://site.prepub.vendor.example";
                    break;
                case PROD:
                    siteHost = "http://site.vendor.example";
                    break;
                default:
                    break;
            }
            return siteHost;
        }
    }

}
