package com.velvimex.socialdetection.basecomponents.utils;

import android.text.TextUtils;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.core.base.utils.CypAppUtils;

public class ChannelHelper {
    private static final String TAG = "ChannelHelper";

    private static final String CHANNEL = "channel";

    public static String getChannel() {
        // Because the stored lookup defaults to "gw", the fallback below runs only when an empty
        // string was stored.
        String channel = SharedPrefersUtils.getValue(CypAppUtils.getContext(), CHANNEL, "gw");
        LogComUtil.i(TAG, "getChannel: channel:" + channel);
        if (TextUtils.isEmpty(channel)) {

            // The fallback channel is saved, so later calls read the stored value.
            channel = AppInfoHelper.getChannel();
            SharedPrefersUtils.put(CypAppUtils.getContext(), CHANNEL, channel);
        }
        return channel;
    }
}
