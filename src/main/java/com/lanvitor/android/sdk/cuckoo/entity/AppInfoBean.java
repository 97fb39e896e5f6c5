/*
 * A plain holder whose fields are written and read only through the matching accessor pairs, with
 * nothing checked or derived. Being IData and Serializable lets it travel as report data.
 */
package com.lanvitor.android.sdk.cuckoo.entity;

import com.lanvitor.android.sdk.hototogisu.interfaces.IData;
import java.io.Serializable;

/**
 * The host app's identity sent with each report: bundle id, version, name, channel, build uuid, environment (0 prod .. 3 dev, -1 unknown), signing MD5 and time since start.
 */
public class AppInfoBean implements IData, Serializable {
    private String bundleId;
    private String appVersion;
    private String appName;
    private String appChannel;
    private String appUUID;
    /**
     * An int that is never set reads as 0, so an unset bean looks like the first environment in
     * the class comment rather than unknown.
     */
    private int env;
    /**
     * Stored as the caller gives it; no hashing happens here.
     */
    private String signature;
    /**
     * Defaults to 0 when never set; the bean gives no unit of its own.
     */
    private long duration;

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppUUID() {
        return appUUID;
    }

    public void setAppUUID(String appUUID) {
        this.appUUID = appUUID;
    }

    public int getEnv() {
        return env;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
