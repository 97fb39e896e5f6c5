/*
 * Holds the H5 server host and setting name for one environment; get() builds four candidates and
 * lets the SDK's build type select the one for the current build. The setters are private and
 * chain by returning this, so values can only be set inside get().
 */
package com.lanvitor.android.h5.configs;

import com.lanvitor.android.sdk.sdkbase.Sdk;

public final class Host {

    private String h5ServerHost;
    private String h5Setting;

    /**
     * Builds new Host objects on every call; the first two candidates carry identical values.
     */
    public static Host get() {
        return Sdk.getHostInfo().getBuildType().select(
                new Host()
                        .setH5ServerHost("http://h5.example")
                        .setH5Setting("test"),

                new Host()
                        .setH5ServerHost("http://h5.example")
                        .setH5Setting("test"),

                new Host()
                        .setH5ServerHost("http://h5.example/prepub")
                        .setH5Setting("prepub"),

                new Host()
                        .setH5ServerHost("https://h5-assets.example")
                        .setH5Setting("online"));
    }

    public String getH5Setting() {
        return h5Setting;
    }

    private Host setH5Setting(String h5Setting) {
        this.h5Setting = h5Setting;
        return this;
    }

    public String getH5ServerHost() {
        return h5ServerHost;
    }

    private Host setH5ServerHost(String h5ServerHost) {
        this.h5ServerHost = h5ServerHost;
        return this;
    }


}
