/*
 * Thin wrapper over MobStat that sets or clears the user id and tag and sends named events.
 */
package com.lanvitor.app.yizhihuan.sdk.bury;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.Map;

/**
 * bury 统计
 */
public class MobStatUtil {

    //mobstat userId set and userTag set
    public static void setUserIdAndTagWhenLogin(String userId, String userTag) {
        MobStat.setUserId(userId);
        MobStat.setUserTag(userTag);
    }
    /**
     * Clearing is done by setting both values to empty strings rather than null.
     */
    public static void clearUserIdAndTagWhenClearAccount() {
        MobStat.setUserId("");
        MobStat.setUserTag("");
    }

    public  static  void addBury(@NonNull String eventId,Map<String,String> params){
        // A null or empty eventId is dropped silently; params, null included, go to MobStat
        // unchanged.
        if (TextUtils.isEmpty(eventId)){
            /**输入参数不全，不触发埋点*/
            return;
        }
        MobStat.onEvent(eventId,params);
    }
}
