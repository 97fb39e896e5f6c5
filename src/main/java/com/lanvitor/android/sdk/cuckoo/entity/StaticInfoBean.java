/*
 * Holds the app, device and user snapshot for a crash, along with channel, previous track id, SDK
 * version, session id, registration id, user id and a message. It is Serializable so SpManager can
 * store it across a restart, and CuckooService sends it as the request body when asking for a
 * track id.
 */
package com.lanvitor.android.sdk.cuckoo.entity;

import com.lanvitor.android.sdk.hototogisu.interfaces.IData;

import java.io.Serializable;

public class StaticInfoBean implements IData, Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String registrationId;
    private String userId;
    private String msg;
    private AppInfoBean appInfo;
    private DeviceInfoBean deviceInfo;
    private UserInfoBean userInfo;
    /**
     * The crash handler sets this to 2 before its snapshot is taken.
     */
    private int channel;
    private String preTrackId;
    private String sdkVersion;
    private String sessionId;

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * The accessor names differ from the field names. getMessage and setMessage use msg, and the
     * *InfoBean accessors use appInfo, deviceInfo and userInfo.
     */
    public String getMessage() {
        return msg;
    }

    public void setMessage(String msg) {
        this.msg = msg;
    }

    public AppInfoBean getAppInfoBean() {
        return appInfo;
    }

    public void setAppInfoBean(AppInfoBean appInfo) {
        this.appInfo = appInfo;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfo;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfo;
    }

    public void setUserInfoBean(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getPreTrackId() {
        return preTrackId;
    }

    public void setPreTrackId(String preTrackId) {
        this.preTrackId = preTrackId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }
}
