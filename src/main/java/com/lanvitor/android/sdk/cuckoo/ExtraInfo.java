/*
 * Read-only settings over a Builder. build wraps the Builder object itself, not a copy, and each
 * getter reads the Builder's field when it is called. Setter calls made on the Builder after
 * build, directly or through getBuilder, show up in the ExtraInfo already built.
 */
package com.lanvitor.android.sdk.cuckoo;

/**
 * Cuckoo's optional settings: app channel, a custom server host, the size a log may have to go
 * up off Wi-Fi, crash and ANR collection, and the debug dialogs after an upload.
 */
public final class ExtraInfo {

    /**
     * Shared with whoever holds the Builder.
     */
    private final Builder builder;

    private ExtraInfo(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public String getAppChannel() {
        return builder.appChannel;
    }

    public String getCustomHost() {
        return builder.customHost;
    }

    public long getUploadThreshold() {
        return builder.uploadThreshold;
    }

    public boolean isCrashCollectEnable() {
        return builder.crashCollectEnable;
    }

    public boolean isANRCollectEnable() {
        return builder.anrCollectEnable;
    }

    public boolean isDebugExceptionDialogEnable() {
        return builder.debugExceptionDialogEnable;
    }

    public boolean isSettingNative() {
        return builder.settingIsNative;
    }

    public static final class Builder {
        /**
         * Defaults to an empty string, not null.
         */
        private String appChannel = "";
        /**
         * Null unless set.
         */
        private String customHost;
        /**
         * Defaults to UploadManager.DEFAULT_UPLOAD_THRESHOLD.
         */
        private long uploadThreshold = UploadManager.DEFAULT_UPLOAD_THRESHOLD;
        /**
         * Crash and ANR collection and the debug dialog are all on unless turned off.
         */
        private boolean crashCollectEnable = true;
        private boolean anrCollectEnable = true;
        private boolean debugExceptionDialogEnable = true;
        /**
         * False unless enableSettingIsNative gets true.
         */
        private boolean settingIsNative;

        public Builder setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder setCustomHost(String customHost) {
            this.customHost = customHost;
            return this;
        }

        public Builder setUploadThreshold(long uploadThreshold) {
            this.uploadThreshold = uploadThreshold;
            return this;
        }

        public Builder enableCrashCollect(boolean enable) {
            this.crashCollectEnable = enable;
            return this;
        }

        public Builder enableANRCollect(boolean enable) {
            this.anrCollectEnable = enable;
            return this;
        }

        public Builder enableDebugExceptionDialog(boolean enable) {
            this.debugExceptionDialogEnable = enable;
            return this;
        }

        public Builder enableSettingIsNative(Boolean isNative) {
            // A null argument counts as false, which also avoids the exception that unboxing null
            // would throw.
            this.settingIsNative = isNative != null && isNative;
            return this;
        }

        public ExtraInfo build() {
            // No checks here: every value is taken as set, including a null channel or a negative
            // threshold.
            return new ExtraInfo(this);
        }
    }
}
