/*
 * Holds the server base addresses the app uses, one string per service, filled either by Gson from
 * a hosts JSON file or through the setters. The static INSTANCE is the shared copy: it starts
 * empty, and HostUtils replaces it with a populated object. It is volatile so other threads see
 * the new reference. Getter and setter names differ from the field names, but Gson matches JSON
 * keys to the field names, and @Keep stops shrinkers from renaming them.
 */
package com.belmera.project.host;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * 域名
 */
@Keep
public class Host {

    /**
     * Starts with every field null, so isEmptyHost is true until HostUtils assigns a filled
     * instance.
     */
    public static volatile Host INSTANCE = new Host();

    private String azeroth;
    private String cashier;
    private String datacenterLogCenter;
    private String f2e;
    private String file;
    private String H5Setting;
    private String msgcenter;
    private String ReactNative;
    private String baseUrl;
    private String sso;
    private String xiwangmu;

    // app 版本更新地址
    private String versionUpdateUrl;



    public String getAzeroth() {
        return azeroth;
    }

    public String getCashierHost() {
        return cashier;
    }

    public String getDatacenterLogCenter() {
        return datacenterLogCenter;
    }

    public String getF2e() {
        return f2e;
    }

    public String getFileServerHost() {
        return file;
    }

    public String getH5Setting() {
        return H5Setting;
    }

    public String getLoginHost() {
        return sso;
    }

    public String getMsgCenterServerHost() {
        return msgcenter;
    }

    public String getReactNativeHost() {
        return ReactNative;
    }

    public String getServerHost() {
        return baseUrl;
    }

    public String getVersionUpdate() {
        return versionUpdateUrl;
    }

    public String getXiwangmuHost() {
        return xiwangmu;
    }

    /**
     * Only H5Setting decides emptiness: a Host with every other address set but no H5Setting still
     * counts as empty, which makes HostUtils.getHost rebuild it.
     */
    public boolean isEmptyHost() {
        return TextUtils.isEmpty(H5Setting);
    }

    public void setAzeroth(String azeroth) {
        this.azeroth = azeroth;
    }

    public void setCashierHost(String cashier) {
        this.cashier = cashier;
    }

    public void setDatacenterLogCenter(String datacenterLogCenter) {
        this.datacenterLogCenter = datacenterLogCenter;
    }

    public void setF2e(String f2e) {
        this.f2e = f2e;
    }

    public void setFileServerHost(String file) {
        this.file = file;
    }

    public void setH5Setting(String h5Setting) {
        H5Setting = h5Setting;
    }

    public void setLoginHost(String sso) {
        this.sso = sso;
    }

    public void setMsgCenterServerHost(String msgcenter) {
        this.msgcenter = msgcenter;
    }

    public void setReactNativeHost(String reactNative) {
        ReactNative = reactNative;
    }

    public void setServerHost(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setVersionUpdate(String versionUpdateUrl) {
        this.versionUpdateUrl = versionUpdateUrl;
    }

    public void setXiwangmu(String xiwangmu) {
        this.xiwangmu = xiwangmu;
    }
}
