package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;

/**
 * Stand-in for the JPush callback receiver (see JPushInterface). With no push server nothing calls
 * back; the callbacks the app overrides do nothing here.
 */
public class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Dispatches nothing, unlike the SDK's receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onConnected(Context context, boolean connected) {
    }
}
