/*
 * Configuration variant that replaces every default provider with an anonymous subclass and turns
 * online template checking on. It uses a fixed app type, its own add-on layout and template icon,
 * and a site host picked from the same per-build loki addresses the base getLokiHost uses. Its
 * init registers this variant's car-info and template services on the MultiPicManager singleton,
 * so the manager holds those services only after init has run.
 */
package com.lanvitor.fengche.lib.multipic.config;

import com.lanvitor.android.sdk.sdkbase.HostInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.fengche.lib.multipic.R;
import com.lanvitor.fengche.lib.multipic.manager.MultiPicManager;
import com.lanvitor.fengche.lib.multipic.specimpl.Tgc2bCarInfoService;
import com.lanvitor.fengche.lib.multipic.specimpl.Tgc2bTemplateService;

public class Tgc2bMultiPicConfig extends DefaultMultiPicConfig {
    @Override
    public BaseInfoProvider getBaseInfoProvider() {
        return new BaseInfoProvider() {
            @Override
            public String getAppType() {
                // A fixed value replaces the host app name that the base provider would report.
                return "brace";
            }
        };
    }

    @Override
    public HostProvider getHostProvider() {
        return new HostProvider() {
            @Override
            public String getMarketingHost() {
                return super.getMarketingHost();
            }

            @Override
            public String getSiteHost() {
                // The site host is chosen from the loki addresses per build type, in the same way
                // as the base getLokiHost.
                HostInfo hostInfo = Sdk.getHostInfo();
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
        };
    }

    @Override
    public UIInfoProvider getUIInfoProvider() {
        return new UIInfoProvider() {
            @Override
            public int addOnLayoutId() {
                return R.layout.multipic_item_add_on_tangeche;
            }

            @Override
            public int templateIconResId() {
                return R.drawable.multipic_template_tangeche;
            }
        };
    }

    @Override
    public void init() {
        // Runs the parent's init, which is empty in DefaultMultiPicConfig, before the services are
        // registered.
        super.init();
        MultiPicManager.getInstance().setCarInfoService(new Tgc2bCarInfoService());
        MultiPicManager.getInstance().setTemplateService(new Tgc2bTemplateService());
    }

    @Override
    public boolean enableOnlineTemplateCheck() {
        return true;
    }
}
