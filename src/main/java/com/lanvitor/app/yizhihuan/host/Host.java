/*
 * Plain holder for the service base addresses, filled by Gson from the hosts asset and shared
 * app-wide through the static INSTANCE. Gson matches JSON keys to the private field names, not the
 * getter or setter names. So a key must read "baseUrl" to fill getServerHost and "H5Setting" to
 * fill getH5Setting. The @Keep annotation stops code shrinking from renaming or removing these
 * fields.
 */
package com.lanvitor.app.yizhihuan.host;

import androidx.annotation.Keep;
import android.text.TextUtils;

@Keep
public class Host {
    /**
     * Starts as an empty Host, so isEmptyHost is true until HostUtils replaces it; volatile makes
     * a replacement visible to other threads at once.
     */
    public static volatile Host INSTANCE = new Host();

    /**
     * Only H5Setting is checked. A Host with every other address set but H5Setting null or ""
     * still counts as empty, and HostUtils.getHost then rebuilds it.
     */
    public boolean isEmptyHost() {
        return TextUtils.isEmpty(H5Setting);
    }

    /***
     * 登录
     */
    private String sso;

    /**
     * sso
     */
    public String getLoginHost() {
        return sso;
    }

    /**
     * sso
     */
    public void setLoginHost(String sso) {
        this.sso = sso;
    }

    /***
     * 服务器
     */
    private String baseUrl;

    public String getServerHost() {
        return baseUrl;
    }

    public void setServerHost(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /***
     * H5
     */
    private String H5Setting;

    public String getH5Setting() {
        return H5Setting;
    }

    public void setH5Setting(String h5Setting) {
        H5Setting = h5Setting;
    }

    /**
     * The field name must match the JSON key "ReactNative" exactly, capital letters included.
     */
    private String ReactNative;

    public String getReactNativeHost() {
        return ReactNative;
    }

    public void setReactNativeHost(String reactNative) {
        ReactNative = reactNative;
    }

    /***
     * 消息中心
     */
    private String msgcenter;

    public String getMsgCenterServerHost() {
        return msgcenter;
    }

    public void setMsgCenterServerHost(String msgcenter) {
        this.msgcenter = msgcenter;
    }

    private String azeroth;

    public String getAzeroth() {
        return azeroth;
    }

    public void setAzeroth(String azeroth) {
        this.azeroth = azeroth;
    }

    private String file;

    /**
     * 文件服务器
     */
    public String getFileServerHost() {
        return file;
    }

    public void setFileServerHost(String file) {
        this.file = file;
    }

    private String cashier;

    /**
     * 收银台
     */
    public String getCashierHost() {
        return cashier;
    }

    public void setCashierHost(String cashier) {
        this.cashier = cashier;
    }

    private String datacenterLogCenter;

    public String getDatacenterLogCenter() {
        return datacenterLogCenter;
    }

    public void setDatacenterLogCenter(String datacenterLogCenter) {
        this.datacenterLogCenter = datacenterLogCenter;
    }

    private String xiwangmu;

    public String getXiwangmuHost() {
        return xiwangmu;
    }

    public void setXiwangmu(String xiwangmu) {
        this.xiwangmu = xiwangmu;
    }

    private String f2e;

    public String getF2e() {
        return f2e;
    }

    public void setF2e(String f2e) {
        this.f2e = f2e;
    }
}
