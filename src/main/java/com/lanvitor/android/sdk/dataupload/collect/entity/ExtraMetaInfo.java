/*
 * Immutable project meta info given at SDK setup: app channel, app edition and a third-party
 * device id. Values are collected in the Builder and copied once in the private constructor, where
 * each is trimmed. A null or unset value becomes an empty string, so the getters never return
 * null.
 */
package com.lanvitor.android.sdk.dataupload.collect.entity;

/**
 * SDK 初始化时指定的项目相关元信息。
 */
public final class ExtraMetaInfo {

    private String mAppChannel;

    private String mAppEdition;

    private String mThirdPartyDeviceId;

    private static String trim(String value) {
        // Maps null to an empty string and strips surrounding whitespace, so " 2.1.0 " becomes
        // "2.1.0".
        return null == value ? "" : value.trim();
    }

    /**
     * 获取初始化时指定的 App 渠道标识
     */
    public String getAppChannel() {
        return mAppChannel;
    }

    /**
     * 获取初始化时指定的 App 版本号
     */
    public String getAppEdition() {
        return mAppEdition;
    }

    /**
     * 获取初始化时指定的第三方设备标识
     */
    public String getThirdPartyDeviceId() {
        return mThirdPartyDeviceId;
    }

    private ExtraMetaInfo(Builder builder) {
        mAppChannel = trim(builder.mAppChannel);
        mAppEdition = trim(builder.mAppEdition);
        mThirdPartyDeviceId = trim(builder.mThirdPartyDeviceId);
    }

    /**
     * Each setter stores its raw value and returns this for chaining. build can be called
     * repeatedly, and each call makes a separate trimmed snapshot of the builder's current values.
     */
    public final static class Builder {

        private String mAppChannel;

        private String mAppEdition;

        private String mThirdPartyDeviceId;

        public ExtraMetaInfo build() {
            return new ExtraMetaInfo(this);
        }

        public Builder setAppChannel(String appChannel) {
            this.mAppChannel = appChannel;
            return this;
        }

        public Builder setAppEdition(String appEdition) {
            this.mAppEdition = appEdition;
            return this;
        }

        @Deprecated
        public Builder setThirdPartyDeviceId(String thirdPartyDeviceId) {
            this.mThirdPartyDeviceId = thirdPartyDeviceId;
            return this;
        }
    }
}
