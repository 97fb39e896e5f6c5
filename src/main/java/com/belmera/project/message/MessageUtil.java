/*
 * Connects the app to the system-message SDK. init points the message center at the configured
 * server. It also installs a listener that reports the current user id and app version, and opens
 * protocol URLs through the router. register and unregister bind the push registration id and the
 * APP_KEY_ALIAS meta value to the message SDK. onReceive passes incoming broadcasts to the SDK's
 * receiver.
 */
package com.belmera.project.message;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.belmera.project.BaseApplication;
import com.belmera.project.host.HostUtils;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;
import com.lanvitor.msgcenter.MsgCenter;
import com.lanvitor.sysmsglib.SysMsgSdk;
import com.lanvitor.sysmsglib.adapter.itemtype.AbstractType;
import com.lanvitor.sysmsglib.entity.CardClickEntity;
import com.lanvitor.sysmsglib.receiver.BaseReceiver;

import java.util.List;
import java.util.Map;

public class MessageUtil {

    public static void init(Application application) {
        //设置服务器地址
        MsgCenter.setCustomUrl(HostUtils.getInstance().getHost().getMsgCenterServerHost());
        SysMsgSdk.init(new SysMsgSdk.MsgSDKListener() {
            @Override
            public String getUserId() {
                AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                // A missing user id is reported as an empty string instead of null; the account
                // info object itself is used without a null check.
                if (null == accountInfo.getUserId()){
                    return "";
                }else {
                    return accountInfo.getUserId();

                }
            }

            @Override
            public String getAppVersion() {
                return Sdk.getHostInfo().getVersionName();
            }

            @Override
            public List<AbstractType> getCustomTypeList() {
                // No custom card types are supplied here.
                return null;
            }

            @Override
            public void onLog(Context context, String s, Map<String, String> map) {

            }

            @Override
            public void onUpdateBadge() {

            }

            @Override
            public void onJumpToUpgrade(Context context) {

            }

            @Override
            public void onHandleProtocol(Context context, String url) {
                try {
                    // Protocol URLs from message cards go through the router; any exception it
                    // throws is caught here and goes no further than this callback.
                    Router.start(context, url);
                }catch (Exception e){
                }
            }

            @Override
            public void onClickCard(Context context, CardClickEntity cardClickEntity) {
                // Card clicks keep the listener's inherited handling.
                super.onClickCard(context, cardClickEntity);
            }
        });
    }

    public static boolean onReceive(Context context, Intent intent) {
        return BaseReceiver.onReceive(context, intent);
    }

    /**
     * 注册
     */
    public static void register() {
        // The push registration id and the APP_KEY_ALIAS meta value are both read fresh on each
        // call.
        SysMsgSdk.register(JPushInterface.getRegistrationID(BaseApplication.getContext()),BaseApplication.readMetaValue("APP_KEY_ALIAS"));

    }

    /**
     * 解注册
     */
    public static void unregister(SysMsgSdk.RegisterCallback registerCallback) {
        // Uses the same id and alias pair as register, and reports the outcome through
        // registerCallback.
        SysMsgSdk.unregisterWithCallback(JPushInterface.getRegistrationID(BaseApplication.getContext()),BaseApplication.readMetaValue("APP_KEY_ALIAS"),registerCallback );
    }


    /**
     * Does nothing; badge updates are not passed on anywhere.
     */
    public static void updateBadge() {
    }
}
