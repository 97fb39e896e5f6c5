/*
 * Answers a router callback with a snapshot of app, account and device data. getAppDataInfo
 * gathers the logged-in account fields, a detection device identity, the host app's name, scheme
 * and version, the brand color and the network IP into one map. It hands that map back through
 * Router.invokeCallback with the caller's callback id.
 */
package com.belmera.project.utils;

import android.content.Context;

import com.velvimex.socialdetection.basecomponents.application.CheckSDKUtils;
import com.belmera.project.BaseApplication;
import com.belmera.project.R;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.velvimex.core.base.utils.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 塔提供的路由
 */

public class TowerRouterUtil {

    public static final String PRIMARY_COLOR = "#FF571A";
    private static final String TAG = "TowerRouterUtil";

    public static final String CHANNEL = "202";
    public static final String KEY_USER_ROLE = "userRoles";
    /**
     * 塔提供的路由方法：回调应用数据
     *
     * @param context    Context
     * @param callbackId 回调 id
     */
    public static void getAppDataInfo(Context context, int callbackId) {
        Map<String, Object> map = new HashMap<>();
        // The account info is dereferenced without a null check, so it must be available before
        // this is called.
        AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();

        map.put("loginAccount", accountInfo.getUserPhone());
        map.put("roles", accountInfo.getExtra(KEY_USER_ROLE));
        map.put("shopCode", accountInfo.getShopNo());
        map.put("detectionDeviceId", CheckSDKUtils.getPhoneUniqueIdentity(BaseApplication.getContext(), "", ""));
        // The channel sent comes from the string resource, not from the CHANNEL constant above.
        map.put("channel", context.getString(R.string.channel));
        map.put("sImageOrigins", new String[]{"//i-ali", "//lanvitor-devqa"});

        map.put("primaryColor", PRIMARY_COLOR);

        // Picks one of the four strings according to the host build type; which build type maps to
        // which slot is decided inside select.
        map.put("env", Sdk.getHostInfo().getBuildType().select(
                new String[]{"0", "0", "2", "1"}));

        map.put("appName", Sdk.getHostInfo().getAppName());
        map.put("appScheme", Sdk.getHostInfo().getScheme());
        map.put("appVersion", Sdk.getHostInfo().getVersionName());

        map.put("iid", accountInfo.getUserId());
        map.put("userToken", accountInfo.getToken());
        map.put("deviceId", AppUtil.getDeviceId());

        map.put("ip", NetUtil.getIP());

        Router.invokeCallback(callbackId, map);
    }

}
