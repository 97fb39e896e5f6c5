/*
 * Keeps static, process-wide state: a cached DataBean and two free-form strings.
 * getLoginUserDataBean rebuilds the bean from SharedPreferences each time through
 * SharedPrefersUtils and CypAppUtils.getContext(). It then stores that bean via
 * setLoginUserDataBean and returns it. saveLoginInfo and clearLoginInfo write the same key names
 * that the reader loads, so keys must stay spelled identically across all three methods.
 */
package com.velvimex.core.base.common;

import android.content.Context;

import com.velvimex.core.base.bean.LoginUserBean;
import com.velvimex.core.base.utils.CypAppUtils;
import com.velvimex.core.base.utils.SharedPrefersUtils;

public class CypGlobalBaseInfo {
    /**
     * Replaced with a freshly built object on every getLoginUserDataBean call, so it only reflects
     * preferences as of the last read.
     */
    private static LoginUserBean.DataBean loginUserDataBean;
    /**
     * Static and null until setAppCallBack runs; this class only stores it and never reads it
     * itself.
     */
    private static String appCallBack;
    private static String appExitFlag;


    /**
     * Each call reads preferences again and returns a new object. A bean passed earlier to
     * setLoginUserDataBean is overwritten before this returns.
     */
    public static LoginUserBean.DataBean getLoginUserDataBean() {
        getLoginInfo();
        return loginUserDataBean;
    }


    public static void setLoginUserDataBean(LoginUserBean.DataBean dataBean) {
        loginUserDataBean = dataBean;
    }


    /**
     * A missing key yields its default: "" for string keys and 0 for ShopId, RId and sourceId. For
     * example, after clearLoginInfo the rebuilt bean's getUid() returns "".
     */
    private static void getLoginInfo() {
        LoginUserBean.DataBean infoBean = new LoginUserBean.DataBean();
        infoBean.setUid(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uid", ""));
        infoBean.setMbCode(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "mbCode", ""));
        infoBean.setSpMbCode(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "SpMbCode", ""));
        // Uses the int overload; the stored value must have been written as an int by
        // saveLoginInfo for the read to match its type.
        infoBean.setShopId(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "ShopId", 0));
        infoBean.setRId(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "RId", 0));
        infoBean.setSourceId(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "sourceId", 0));
        infoBean.setSsionId(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "ssionId", ""));
        infoBean.setUname(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "uname", ""));
        infoBean.setUMobile(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "UMobile", ""));
        infoBean.setStoreName(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "StoreName", ""));
        infoBean.setBusId(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "BusId", ""));
        infoBean.setBusinessId(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "BusinessId", ""));
        infoBean.setPhone(SharedPrefersUtils.getValue(CypAppUtils.getContext(), "Phone", ""));
        setLoginUserDataBean(infoBean);
    }

    /**
     * dataBean must be non-null. Fields whose getters null-check are written as "". uname, Phone,
     * BusId and BusinessId are passed through as returned, which may be null.
     */
    public static void saveLoginInfo(Context context, LoginUserBean.DataBean dataBean) {
        SharedPrefersUtils.putValue(context, "uid", dataBean.getUid());
        SharedPrefersUtils.putValue(context, "mbCode", dataBean.getMbCode());
        SharedPrefersUtils.putValue(context, "SpMbCode", dataBean.getSpMbCode());
        SharedPrefersUtils.putValue(context, "ShopId", dataBean.getShopId());
        SharedPrefersUtils.putValue(context, "RId", dataBean.getRId());
        SharedPrefersUtils.putValue(context, "sourceId", dataBean.getSourceId());
        SharedPrefersUtils.putValue(context, "ssionId", dataBean.getSsionId());
        SharedPrefersUtils.putValue(context, "uname", dataBean.getUname());
        SharedPrefersUtils.putValue(context, "UMobile", dataBean.getUMobile());
        SharedPrefersUtils.putValue(context, "StoreName", dataBean.getStoreName());
        SharedPrefersUtils.putValue(context, "BusinessId", dataBean.getBusinessId());
        SharedPrefersUtils.putValue(context, "BusId", dataBean.getBusId());
        SharedPrefersUtils.putValue(context, "Phone", dataBean.getPhone());
    }

    /**
     * Writes "" to the cleared string keys and 0 to the int keys, matching the defaults
     * getLoginInfo uses.
     */
    public static void clearLoginInfo(Context context) {
        SharedPrefersUtils.putValue(context, "uid", "");
        SharedPrefersUtils.putValue(context, "mbCode", "");
        SharedPrefersUtils.putValue(context, "SpMbCode", "");
        SharedPrefersUtils.putValue(context, "ShopId", 0);
        SharedPrefersUtils.putValue(context, "RId", 0);
        SharedPrefersUtils.putValue(context, "sourceId", 0);
        SharedPrefersUtils.putValue(context, "ssionId", "");
        SharedPrefersUtils.putValue(context, "uname", "");
        SharedPrefersUtils.putValue(context, "UMobile", "");
        SharedPrefersUtils.putValue(context, "StoreName", "");
    }

    public static String getAppCallBack() {
        return appCallBack;
    }

    public static void setAppCallBack(String callback) {
        appCallBack = callback;
    }

    public static String getAppExitFlag() {
        return appExitFlag;
    }

    public static void setAppExitFlag(String exitFlag) {
        appExitFlag = exitFlag;
    }

}
