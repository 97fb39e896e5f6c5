package com.velvimex.socialdetection.basecomponents.utils;

import android.text.TextUtils;

import com.velvimex.core.base.utils.AppInfoHelper;
import com.velvimex.core.base.utils.CypAppUtils;

public class ChannelHelper {
    private static final String TAG = "ChannelHelper";

    private static final String CHANNEL = "channel";

    public static String getChannel() {
        // Nothing stored yet: the app's own channel is looked up, "gw" when it names none.
        String channel = SharedPrefersUtils.getValue(CypAppUtils.getContext(), CHANNEL, "");
        LogComUtil.i(TAG, "getChannel: channel:" + channel);
        if (TextUtils.isEmpty(channel)) {

            // The looked-up channel is saved, so later calls read the stored value.
            channel = AppInfoHelper.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = "gw";
            }
            SharedPrefersUtils.put(CypAppUtils.getContext(), CHANNEL, channel);
        }
        return channel;
    }
}
