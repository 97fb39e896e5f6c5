package com.lanvitor.sysmsglib.receiver;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.sysmsglib.SysMsgSdk;

/**
 * Push broadcasts as the message SDK sees them: a received notification or message means new
 * messages, so the open message lists reload and the host updates its badge.
 */
public class BaseReceiver {
    private static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    /**
     * Returns whether the broadcast told of new messages.
     */
    public static boolean onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the two push actions count; any other action changes nothing.
        if (!ACTION_NOTIFICATION_RECEIVED.equals(action) && !ACTION_MESSAGE_RECEIVED.equals(action)) {
            return false;
        }
        SysMsgSdk.updateSysMsgList();
        // The badge update is skipped when no host listener is set.
        if (SysMsgSdk.getMsgSDKListener() != null) {
            SysMsgSdk.getMsgSDKListener().onUpdateBadge();
        }
        return true;
    }
}
