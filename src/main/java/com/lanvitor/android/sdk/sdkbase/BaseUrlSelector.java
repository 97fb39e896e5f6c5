/*
 * Chooses a base URL for the current build environment. The builder collects one URL per build
 * type plus an optional custom override, and `build` normalizes each one once through `adjustUri`.
 * `select` then returns the override when it is non-empty, and otherwise asks the host's
 * `BuildType` to pick the matching URL through a `BuildType.Selector`.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.text.TextUtils;

public final class BaseUrlSelector
{
    private final BuildType.Selector<String> mUrlSelector;

    private final String mCustomUrl;

    private static String adjustUri(final String uri, final boolean forceUseHttp)
    {
        if (uri == null || uri.length() == 0)
        {
            return "";
        }
        else
        {
            final String localUri = uri.trim();

            final int colonIndex = localUri.indexOf("://");
            if (colonIndex < 0)
            {
                return "http://" + localUri;
            }
            else
            {
                final String scheme = localUri.substring(0, colonIndex);
                return (forceUseHttp && scheme.equalsIgnoreCase("https"))
                    ? "http" + localUri.substring(colonIndex)
                    : localUri;
            }
        }
    }

    public String select()
    {
        if (!TextUtils.isEmpty(this.mCustomUrl))
        {
            return this.mCustomUrl;
        }
        // This reads the build type from `Sdk.getHostInfo()`, so `Sdk.init` must have run before
        // the first call.
        return Sdk.getHostInfo().getBuildType().select(this.mUrlSelector);
    }

    private BaseUrlSelector(final Builder builder, final boolean forceUseHttp)
    {
        // The URLs are fixed at build time, so changing the builder afterwards does not affect
        // this selector; `forceUseHttp` applies to the custom URL as well.
        final String prodUrl = adjustUri(builder.mProdUrl, forceUseHttp);
        final String preUrl = adjustUri(builder.mPreUrl, forceUseHttp);
        final String testUrl = adjustUri(builder.mTestUrl, forceUseHttp);
        final String devUrl = adjustUri(builder.mDevUrl, forceUseHttp);
        this.mUrlSelector = new BuildType.Selector<String>()
        {
            @Override
            public String onBuildTypeDev()
            {
                return devUrl;
            }

            @Override
            public String onBuildTypeTest()
            {
                return testUrl;
            }

            @Override
            public String onBuildTypePre()
            {
                return preUrl;
            }

            @Override
            public String onBuildTypeProd()
            {
                return prodUrl;
            }
        };
        this.mCustomUrl = adjustUri(builder.mCustomUrl, forceUseHttp);
    }

    public static final class Builder
    {
        private String mProdUrl;

        private String mPreUrl;

        private String mTestUrl;

        private String mDevUrl;

        private String mCustomUrl;

        private boolean mForceUseHttp;

        public BaseUrlSelector build()
        {
            return new BaseUrlSelector(this, this.mForceUseHttp);
        }

        public Builder forceUseHttp(final boolean forceUseHttp)
        {
            this.mForceUseHttp = forceUseHttp;
            return this;
        }

        public Builder setCustomUrl(final String customUrl)
        {
            this.mCustomUrl = customUrl;
            return this;
        }

        public Builder setDevUrl(final String devUrl)
        {
            this.mDevUrl = devUrl;
            return this;
        }

        public Builder setPreUrl(final String preUrl)
        {
            this.mPreUrl = preUrl;
            return this;
        }

        public Builder setProdUrl(final String prodUrl)
        {
            this.mProdUrl = prodUrl;
            return this;
        }

        public Builder setTestUrl(final String testUrl)
        {
            this.mTestUrl = testUrl;
            return this;
        }
    }
}
