/*
 * Supplies the app's distribution channel string and keeps it in shared preferences under the key
 * "channel".
 */
package com.velvimex.cypcloudcheck.basecomponents.utils;

import android.text.TextUtils;
import android.util.Log;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.core.base.utils.CypAppUtils;

public class ChannelHelper {
    private static final String TAG = "ChannelHelper";
    private static final String CHANNEL = "channel";

    //优先获取sp中的渠道，如果不存在则存入并返回渠道，渠道默认：gw
    public static String getChannel() {
        String channel = SharedPrefersUtils.getValue(CypAppUtils.getContext(), CHANNEL, "");
        Log.i(TAG, "getChannel: channel:" + channel);
        if (TextUtils.isEmpty(channel)) {
            // An empty stored string counts as missing, the same as null. The fallback order is
            // the AppInfoHelper value first, then "gw".
            channel = AppInfoHelper.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = "gw";
            }
            // Once a value is saved, later calls return it and never ask AppInfoHelper again, even
            // if it would now return something different.
            SharedPrefersUtils.put(CypAppUtils.getContext(), CHANNEL, channel);
            return channel;
        }
        return channel;
    }
}
