/*
 * Holds the base-URL selector for the message-center service, built from fixed production,
 * pre-release and development URLs. It is static state shared by all callers until a setter
 * replaces it.
 */
package com.lanvitor.msgcenter;

import com.lanvitor.android.sdk.sdkbase.BaseUrlSelector;

public final class MsgCenter {
    private static final String PROD_URL = "https://msgcenter.autotrade.example/";
    private static final String PRE_URL = "http://msgcenter.prepub.qaproxy.autotrade.example/";
    private static final String DEV_URL = "http://msgcenter.qaproxy.autotrade.example/";

    private static BaseUrlSelector sBaseUrlSelector = new BaseUrlSelector.Builder()
            .setProdUrl(PROD_URL)
            .setPreUrl(PRE_URL)
            .setDevUrl(DEV_URL)
            .build();

    public static BaseUrlSelector getBaseUrlSelector() {
        return sBaseUrlSelector;
    }

    @Deprecated
    public static void setBaseUrlSelector(BaseUrlSelector baseUrlSelector) {
        sBaseUrlSelector = baseUrlSelector;
    }

    /**
     * Replaces the shared selector with one that keeps the same three URLs and adds the custom
     * one. Every later getBaseUrlSelector call returns this new instance.
     */
    public static void setCustomUrl(String url) {
        sBaseUrlSelector = new BaseUrlSelector.Builder()
                .setProdUrl(PROD_URL)
                .setPreUrl(PRE_URL)
                .setDevUrl(DEV_URL)
                .setCustomUrl(url)
                .build();
    }
}
